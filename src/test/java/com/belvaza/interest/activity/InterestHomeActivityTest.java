/*
 * Tests a circle's home page against the test server: joining from the header row's button,
 * leaving from the detail page, posting through the editor, and the owner being refused when
 * leaving. Most tests build a circle owned by a second account, optionally add the first account
 * as a member, and log the first one in. They then open the home page and wait until the circle
 * and its posts have loaded. Results are checked on the adapter's freshly built rows, the loaded
 * interestDetail, and the server's member and post lists. An @After step waits for background
 * requests to drain so that none answers into the next test.
 */
package com.belvaza.interest.activity;

import static com.belvaza.interest.CircleTestSupport.logIn;
import static com.belvaza.interest.CircleTestSupport.toastText;
import static com.belvaza.interest.CircleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** A circle's home page: joining it, posting in it, and leaving it from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class InterestHomeActivityTest {

    /**
     * A fresh server per test; circleId below comes from it and feeds openHome and openDetail.
     */
    @Rule
    public CampusServerRule campus = new CampusServerRule();

    private long circleId;

    /**
     * Account 002 owns 篮球队, member decides whether 001 starts in the circle, and 001 is the
     * account logged in.
     */
    private void givenCircleOfOtherUserAndLogin(boolean member) throws Exception {
        campus.server().addAccount("13900000001", "secret1", "张三");
        campus.server().addAccount("13900000002", "secret2", "李四");
        circleId = campus.server().addCircle("13900000002", "篮球队");
        if (member) {
            campus.server().addMember(circleId, "13900000001");
        }
        logIn("139 0000 0001", "secret1");
    }

    private InterestHomeActivity openHome() throws Exception {
        // Opened with the circleId set by the test and the circle's name, as createIntent builds
        // it.
        final InterestHomeActivity home = Robolectric.buildActivity(InterestHomeActivity.class,
                InterestHomeActivity.createIntent(RuntimeEnvironment.getApplication(), circleId, "篮球队"))
                .setup().get();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The circle, then its pinned and its latest posts have loaded (the list load ends the progress).
                return home.interestDetail != null && home.loadingProgress.getVisibility() == View.GONE;
            }
        }));
        return home;
    }

    /** The join button in the circle's header row, as the list shows it now. */
    private static Button joinButton(InterestHomeActivity home) {
        // Binds row 0 into a new view on each call, so the text and enabled state reflect the
        // adapter's data at that moment rather than an older view.
        return (Button) home.bbsAdapter.getView(0, null, new FrameLayout(home)).findViewById(R.id.btn_interest_add);
    }

    /** The home page's detail button opens the detail page with the loaded circle. */
    private static InterestDetailDataActivity openDetail(InterestHomeActivity home) {
        // Empties the started-intent queue so the intent read after the click is the detail
        // page's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before: not this job's
        }
        home.findViewById(R.id.iv_detail).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(InterestDetailDataActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is built from the very intent the home page started, which carries the
        // loaded circle.
        return Robolectric.buildActivity(InterestDetailDataActivity.class, detail).setup().get();
    }

    /** Requests still running would answer into the next test, whose app has no logged-in user. */
    @After
    public void letRequestsFinish() throws Exception {
        // AsyncTask's shared pool is cast to ThreadPoolExecutor so its active and queued work can
        // be read.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // At most 400 rounds of 25 ms, about 10 s, ending early once nothing runs and nothing
        // waits.
        for (int i = 0; i < 400 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle delivers results posted by tasks that finished during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joinsCircleFromItsHomePage() throws Exception {
        givenCircleOfOtherUserAndLogin(false);
        final InterestHomeActivity home = openHome();
        assertEquals("+  加入", joinButton(home).getText().toString());

        joinButton(home).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Joining ends with a dialog, found as the latest one shown.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.findViewById(R.id.btn_ok) != null);
        // The owner stays first and the joiner is appended.
        assertEquals(Arrays.asList("13900000002", "13900000001"), campus.server().circleMembers("篮球队"));
        // User type 0 is what the loaded circle holds after joining; leaving sets it to -1.
        assertEquals(0, home.interestDetail.getUserType());
        assertEquals("已加入", joinButton(home).getText().toString());
        assertFalse(joinButton(home).isEnabled());
    }

    @Test
    public void leavesCircleFromItsDetailPage() throws Exception {
        givenCircleOfOtherUserAndLogin(true);
        final InterestHomeActivity home = openHome();
        assertEquals("已加入", joinButton(home).getText().toString());

        final InterestDetailDataActivity detail = openDetail(home);
        // Leaving asks first, and the confirm dialog's negative button, labelled 退出, is the one
        // that leaves.
        detail.findViewById(R.id.bt_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) confirm.findViewById(R.id.dialog_nagetivebutton)).getText().toString());
        confirm.findViewById(R.id.dialog_nagetivebutton).performClick();

        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the detail page closes and the home page's circle records -1.
                return detail.isFinishing() && home.interestDetail.getUserType() == -1;
            }
        }));
        assertEquals(Arrays.asList("13900000002"), campus.server().circleMembers("篮球队"));
        // The home page hears of it and offers to join again.
        assertEquals("+  加入", joinButton(home).getText().toString());
    }

    @Test
    public void postsInCircleFromItsHomePage() throws Exception {
        // The publishing worker is a process-wide singleton holding the Application it was made with;
        // Robolectric makes a new Application per test but keeps statics, so start as a new process would.
        AsynPublishBbs.instance = null;
        givenCircleOfOtherUserAndLogin(true);
        final InterestHomeActivity home = openHome();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before: not this job's
        }
        // The edit icon opens the post editor with this circle's id as EXTRA_INTEREST_ID.
        home.findViewById(R.id.iv_bbs_edit).performClick();
        Intent write = shadowOf(home).getNextStartedActivity();
        assertEquals(BbsPostNoteActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(circleId, write.getLongExtra(BbsPostNoteActivity.EXTRA_INTEREST_ID, 0));

        BbsPostNoteActivity editor = Robolectric.buildActivity(BbsPostNoteActivity.class, write).setup().get();
        ((EditText) editor.findViewById(R.id.bbs_note_post_edit)).setText("周六下午三点打球");
        // This header view sends the post; the editor finishes at once while publishing carries
        // on, so the home list is polled afterwards.
        editor.findViewById(R.id.activity_head_linea_settig).performClick();
        assertTrue(editor.isFinishing());

        boolean replaced = waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The editor's stand-in row (its id is the time) is replaced by the server's post.
                return home.bbsAdapter.getCount() > 1 && home.bbsAdapter.getItem(0).getId() < 1000000000L;
            }
        });
        // On timeout the message shows what the server stored and the row's failure text, telling
        // a lost request from a failed one.
        assertTrue("posts on the server: " + campus.server().circlePosts("篮球队") + ", row failed with: "
                + (home.bbsAdapter.getCount() > 1 ? home.bbsAdapter.getItem(0).getAsyncPublishFailesMsg() : "no row"),
                replaced);
        assertEquals(Arrays.asList("周六下午三点打球"), campus.server().circlePosts("篮球队"));
        assertEquals("周六下午三点打球", home.bbsAdapter.getItem(0).getContent());
        // The loaded circle's share count rises to 1 for the single post.
        assertEquals(1, home.interestDetail.getShareCount());
    }

    @Test
    public void ownerCannotLeaveAndIsTold() throws Exception {
        campus.server().addAccount("13900000001", "secret1", "张三");
        // Here the logged-in account owns the circle, so leaving must be refused.
        circleId = campus.server().addCircle("13900000001", "篮球队");
        logIn("139 0000 0001", "secret1");
        InterestDetailDataActivity detail = openDetail(openHome());

        detail.findViewById(R.id.bt_logout).performClick();
        // Confirms leaving through the dialog's negative button, as in the member case.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "圈主不能退出兴趣圈".equals(toastText());
            }
        }));
        // The refusal keeps the detail page open and leaves the server's member list unchanged.
        assertFalse(detail.isFinishing());
        assertEquals(Arrays.asList("13900000001"), campus.server().circleMembers("篮球队"));
    }
}
