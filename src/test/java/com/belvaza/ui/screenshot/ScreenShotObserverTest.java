package com.belvaza.ui.screenshot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Only files the system's screenshot function writes count as screenshots. */
public class ScreenShotObserverTest {

    @Test
    public void screenshotPathsAreRecognised() {
        assertTrue(ScreenShotObserver.isScreenShotPath("/sdcard/Pictures/Screenshots/Screenshot_2026-12-14.png"));
        assertTrue(ScreenShotObserver.isScreenShotPath("/sdcard/DCIM/截屏/1.jpg"));
        assertFalse(ScreenShotObserver.isScreenShotPath("/sdcard/DCIM/Camera/IMG_0001.jpg"));
        assertFalse(ScreenShotObserver.isScreenShotPath(null));
    }
}
