package com.belvaza.ui.activity.guide;

/** Whether the guide pages were shown, and for which app version (kept as JSON in preferences). */
public class GuideInfo {
    private boolean showed;
    private int versionCode;

    public boolean isShowed() { return showed; }
    public void setShowed(boolean showed) { this.showed = showed; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
}
