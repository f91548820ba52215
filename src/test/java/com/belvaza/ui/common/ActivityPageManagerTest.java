/*
 * Checks ActivityPageManager's finishAllActivity: it finishes each added activity, skips any
 * removed one, and leaves the manager empty. Running under plain Application keeps the app's own
 * application class out of the test.
 */
package com.belvaza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Leaving the app (logout, exit) finishes every screen still open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityPageManagerTest {

    @Test
    public void finishAllFinishesEveryOpenScreenButNotRemovedOnes() {
        ActivityPageManager manager = ActivityPageManager.getInstance();
        // The manager is a singleton that may still hold activities from earlier tests, so it is
        // emptied first and its size can then be asserted as zero.
        manager.finishAllActivity();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        manager.addActivity(first);
        manager.addActivity(second);
        manager.addActivity(closed);
        // A removed activity must be left alone, even though it is still open.
        manager.removeActivity(closed);

        manager.finishAllActivity();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(closed.isFinishing());
        assertEquals(0, manager.size());
    }
}
