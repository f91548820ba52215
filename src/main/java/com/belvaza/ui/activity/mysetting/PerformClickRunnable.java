package com.belvaza.ui.activity.mysetting;

/**
 * Runnable that simulates a tap on the settings screen's recommendLayout, which runs its click
 * listener whenever the runnable is posted or run.
 */
class PerformClickRunnable implements Runnable {
    final SettingAppActivity activity;

    PerformClickRunnable(SettingAppActivity settingapptivity) {
        activity = settingapptivity;
    }

    public void run() {
        activity.recommendLayout.performClick();
    }
}
