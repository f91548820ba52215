/*
 * Drives the home screen against a fake campus server that the rule supplies. Each test first logs
 * in through the real login screen to get the intent that starts the home screen. It then opens
 * the screen with that intent and advances the main looper so that delayed work runs. The helpers
 * open, visible and idle are shared by the tests. The screen field keeps the last controller so
 * closeScreen can destroy it after each test. The tests cover tab switching, the tab an intent
 * extra names, and leaving on a double back press, and they follow the unread poll thread's life
 * through each.
 */
package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.db.CacheStore;
import com.belvaza.rest.callback.UnreadPollThread;
import com.belvaza.ui.widget.TitleView;
import com.drarara.qhus.R;
import com.belvaza.ui.fragment.FragmentHomeNew;
import com.belvaza.ui.fragment.FragmentMessageNoBbs;
import com.belvaza.ui.fragment.FragmentMyNew2;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.ShadowShortcutHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home screen of a user who has just logged in with the login screen: it opens on its home tab,
 * and its bottom tabs switch to the message and my-page tabs and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")
public class IndexActivityTest {

    /**
     * The fake server that logIn adds its account to and that answers the requests the home screen
     * makes.
     */
    @Rule
    public CampusServerRule campus = new CampusServerRule();

    /**
     * Set by open and read by closeScreen.
     */
    private ActivityController<IndexActivity> screen;

    @After
    public void closeScreen() {
        // The screen keeps its receivers in a static list that only onDestroy empties.
        if (screen != null && !screen.get().isDestroyed()) {
            // Skipped when a test has already destroyed the screen, as
            // opensOnHomeTabAndSwitchesTabs does, so destroy runs at most once per screen.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Stores the controller before returning the activity, so the screen is closed after the test
     * even if an assertion fails.
     */
    private IndexActivity open(Intent intent) {
        screen = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void opensOnHomeTabAndSwitchesTabs() {
        IndexActivity index = open(logIn());
        idle(1500);   // the startup task (shortcuts, unread counts...) runs 1 s after create
        assertTrue("startup task did not reach the unread counts", UnreadPollThread.getInstance().isAlive());

        assertTrue(visible(index) instanceof FragmentHomeNew);
        // the home tab asked for its home page (SY001) and keeps the answer in the app's cache table
        String home = null;
        // The home page answer comes from the server on another thread, so the cache is polled for
        // up to 200 rounds of 50 ms; the loop stops as soon as a URL is stored.
        for (int i = 0; i < 200 && home == null; i++) {
            idle(50);
            home = CacheStore.getInstance().getHomeUrl();
        }
        assertNotNull("home page not cached", home);
        assertTrue(home, home.contains("schoolInfo"));

        index.findViewById(R.id.tv_msg).performClick();
        idle(300);
        assertTrue(visible(index) instanceof FragmentMessageNoBbs);
        assertEquals(IndexActivity.TAB_MESSAGE, index.currentTab);

        index.findViewById(R.id.tv_my).performClick();
        idle(300);
        assertTrue(visible(index) instanceof FragmentMyNew2);

        index.findViewById(R.id.tv_home).performClick();
        idle(300);
        assertTrue(visible(index) instanceof FragmentHomeNew);

        // Destroying the screen must also stop the unread poll thread that the startup task
        // started.
        screen.pause().stop().destroy();
        assertFalse(UnreadPollThread.getInstance().isAlive());
    }

    @Test
    public void opensTheTabItsIntentNames() {
        Intent intent = logIn().putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_MY);
        IndexActivity index = open(intent);
        // Right after setup the home tab is shown even though the intent names the my-page tab;
        // the switch only happens when the delayed startup task reads the extra.
        assertTrue(visible(index) instanceof FragmentHomeNew);
        idle(1500);   // the startup task reads the intent's extras
        assertTrue(visible(index) instanceof FragmentMyNew2);
        assertEquals(IndexActivity.TAB_MY, index.currentTab);
    }

    @Test
    public void backOnceStaysAndBackTwiceWithinTwoSecondsLeaves() {
        IndexActivity index = open(logIn());
        idle(1500);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Both presses come with no time passing in between. The first is consumed but the screen
        // stays; the second falls inside the two-second window and finishes the screen, which also
        // stops the poll thread.
        assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(index.isFinishing());

        assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(index.isFinishing());
        assertFalse(UnreadPollThread.getInstance().isAlive());
    }

    /** Logs in as the login screen does (password login) and returns the intent it starts. */
    private Intent logIn() {
        // The phone field below gets this same number written with spaces, as a user would type
        // it.
        campus.server().addAccount("13900000021", "secret21", "王五");
        LoginAndRegistActivity login = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        ((TitleView) login.findViewById(R.id.tv_titleView)).getRightText().performClick();   // password login
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).getPhoneEdit().setText("139 0000 0021");
        ((EditText) login.findViewById(R.id.etPwd)).setText("secret21");
        login.findViewById(R.id.bt_login).performClick();
        Intent next = null;
        // The login answer is asynchronous, so the started activity is polled for up to 200 rounds
        // of 50 ms; if none appears, the assertion below fails with its message.
        for (int i = 0; i < 200 && next == null; i++) {
            idle(50);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("login did not go on", next);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the fragment in the main content container that is added and not hidden. If several
     * match, the last one in the manager's list is returned; null means none is shown.
     */
    private static Fragment visible(IndexActivity index) {
        Fragment shown = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.Activity_index_main_content && f.isAdded() && !f.isHidden()) {
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Moves the main looper's clock forward by millis, running every task due by then. It then
     * sleeps for at most 50 ms of real time so background threads, such as those waiting on server
     * replies, can post their results. The cap keeps an idle of 1500 ms from costing real seconds.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        try {
            Thread.sleep(Math.min(millis, 50));
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
