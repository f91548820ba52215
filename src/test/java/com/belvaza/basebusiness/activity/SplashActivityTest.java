/*
 * Runs the splash screen on a first start and checks that it hands off to LandPageActivity. The
 * phone-state permission is granted first, and then setup creates the activity. The test then
 * advances the main looper in 100 ms steps, sleeping 20 ms of real time between them so that work
 * off the main thread can post back. It stops when a next Intent appears or after 100 rounds,
 * which is 10 s of looper time.
 */
package com.belvaza.basebusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvaza.ui.activity.LandPageActivity;
import com.drarara.qhus.ShadowShortcutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The launcher screen: on a first start with no splash pictures and no saved login it shows its
 * views and moves on to the landing page, leaving itself off the back stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")
public class SplashActivityTest {

    @Test
    public void firstStartGoesToLandingPage() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The countdown button is bound during setup; null here would mean the view was never
        // found.
        assertNotNull(splash.countdownButton);

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A real sleep is needed because moving the looper clock alone does not advance other
            // threads.
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LandPageActivity.class.getName(), next.getComponent().getClassName());
        // Finishing keeps the splash off the back stack once the landing page is up.
        assertTrue(splash.isFinishing());
    }
}
