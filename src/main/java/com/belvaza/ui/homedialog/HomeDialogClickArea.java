/*
 * Plain serializable bean holding two strings, a click id and a click area, each with a getter and
 * setter, plus a toString that prints both in quoted form.
 */
package com.belvaza.ui.homedialog;

import java.io.Serializable;

public class HomeDialogClickArea implements Serializable {
    private String clickId;
    private String clickArea;

    public String getClickArea() {
        return clickArea;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    @Override
    public String toString() {
        return "HomeDialogClickArea{" +
                "clickId='" + clickId + '\'' +
                ", clickArea='" + clickArea + '\'' +
                '}';
    }
}
