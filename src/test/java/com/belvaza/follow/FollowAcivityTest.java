/*
 * Seeds three accounts, one existing fan relation and a post by the second account, then logs the
 * first account in through ForumSession. The test clicks follow on the post's detail screen and
 * waits until the server lists the author. It then opens the follow screen for its own id and
 * checks the follow and fans fragments by the visible texts their views hold. Last, it unfollows
 * the author from the follow list through the confirm dialog, waiting until both the server and
 * the list drop him. texts and withText walk only visible views; fragment waits for a fragment
 * whose view exists.
 */
package com.belvaza.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaza.bbs.ForumSession;
import com.belvaza.follow.activity.FollowAcivity;
import com.belvaza.follow.fragment.FragmentFollowMy;
import com.belvaza.follow.fragment.FragmentMyFlollow;
import com.belvaza.follow.widget.FragmentObserWidget;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Following: the follow button on a post's detail follows its author; the follow screen (as a home page's
 * follow/fans counters open it) lists whom the user follows and the user's fans, and unfollows after the
 * confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAcivityTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    /**
     * Collects the texts of all visible TextViews under view in depth-first order, for contains
     * checks and failure messages.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped with its whole subtree, so texts of hidden rows
        // are not counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first visible TextView, depth-first, whose text equals text exactly; null when
     * none matches.
     */
    static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls the screen's fragment manager until it holds a fragment of the given type whose view
     * exists; returns null if none appears within the wait.
     */
    private static <T extends Fragment> T fragment(final FollowAcivity screen, final Class<T> type) {
        return ForumSession.waitFor(new ForumSession.Check<T>() {
            public T get() {
                for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    // A fragment without a view cannot be searched for texts yet, so it is passed
                    // over.
                    if (type.isInstance(f) && f.getView() != null) {
                        return type.cast(f);
                    }
                }
                return null;
            }
        });
    }

    @Test
    public void followFromPostThenListsAndUnfollow() {
        long me = campus.server().addAccount("13900000001", "secret1", "张三");
        campus.server().addAccount("13900000002", "secret2", "李四");
        campus.server().addAccount("13900000003", "secret3", "王五");
        // Account 3 follows account 1, which gives account 1 one fan to list.
        campus.server().addFollow("13900000003", "13900000001");
        // The post belongs to account 2, so its detail offers the logged-in account 1 a follow
        // button.
        long postId = campus.server().addPost("13900000002", "有人一起自习吗");
        ForumSession.logIn("13900000001", "secret1");

        // follow the author from the post's detail
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BbsNoteDetailActivity.class);
        open.putExtra("bbsId", postId);
        final BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class, open).setup().get();
        final View followButton = ForumSession.waitFor(new ForumSession.Check<View>() {
            public View get() {
                View b = detail.findViewById(R.id.folloe_view_bt);
                // isShown also needs every ancestor visible, so a button inside a hidden container
                // does not count.
                return b != null && b.isShown() ? b : null;
            }
        });
        assertNotNull("no follow button on the post of another user", followButton);
        followButton.performClick();
        // The follow goes to the server in the background, so its list is polled before the exact
        // content is checked.
        ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return !campus.server().following("13900000001").isEmpty();
            }
        });
        assertEquals(Arrays.asList("13900000002"), campus.server().following("13900000001"));

        // my follows and my fans
        Intent follows = new Intent(RuntimeEnvironment.getApplication(), FollowAcivity.class);
        follows.putExtra("userId", me);
        follows.putExtra("choice", 0);
        final FollowAcivity screen = Robolectric.buildActivity(FollowAcivity.class, follows).setup().get();
        final FragmentMyFlollow mine = fragment(screen, FragmentMyFlollow.class);
        assertNotNull(mine);
        // The assertion message carries the texts found, so a failure shows what the list held
        // instead.
        assertTrue("follow list: " + texts(mine.getView()), ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return texts(mine.getView()).contains("李四");
            }
        }));
        ((ViewPager) screen.findViewById(R.id.follow_viewPager)).setCurrentItem(1);
        final FragmentFollowMy fans = fragment(screen, FragmentFollowMy.class);
        assertNotNull(fans);
        assertTrue("fans list: " + texts(fans.getView()), ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return texts(fans.getView()).contains("王五");
            }
        }));

        // unfollow from my follow list, after confirming
        ((ViewPager) screen.findViewById(R.id.follow_viewPager)).setCurrentItem(0);
        // withText finds the name label; walking up its parents to the FragmentObserWidget reaches
        // that person's row, whose tv_follow button is then used.
        View rowFollow = withText(mine.getView(), "李四");
        while (!(rowFollow instanceof FragmentObserWidget)) {
            rowFollow = (View) rowFollow.getParent();
        }
        rowFollow = rowFollow.findViewById(R.id.tv_follow);
        // Before the click, the row's button must read 已关注, showing the author is still followed.
        assertEquals("已关注", ((TextView) rowFollow).getText().toString());
        rowFollow.performClick();
        // The click is expected to open a dialog; the latest one is taken and its 确认 button
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", confirm);
        withText(confirm.getWindow().getDecorView(), "确认").performClick();
        // The server is polled until the follow is gone, then the list is polled until the name
        // leaves its visible texts.
        ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return campus.server().following("13900000001").isEmpty();
            }
        });
        assertEquals(Collections.<String>emptyList(), campus.server().following("13900000001"));
        assertTrue(ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return !texts(mine.getView()).contains("李四");
            }
        }));
    }
}
