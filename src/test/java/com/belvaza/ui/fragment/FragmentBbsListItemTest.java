/*
 * Opens the forum list the way a link does: IndexActivity is set up, then sent a new intent naming
 * the forum tab and a sub-tab, and the test waits for that sub-tab's FragmentBbsListItem to have a
 * view. Two recursive helpers search the view tree, one collecting visible TextView texts and one
 * returning the first visible view of a class, so posts and the like button are found without ids.
 * Like and unlike are checked both on the button text and in the post's likers on the server, and
 * a like of a post removed after listing must show the server's message and leave the button
 * unchanged.
 */
package com.belvaza.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaza.bbs.ForumSession;
import com.belvaza.bbswidget.BbsLikeButton;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.qhus.CampusServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle's post list, opened as the app's forum link/shortcut opens it (home screen, tab 1, sub-tab "all"):
 * it shows the posts the server holds, and the like button of a post likes and unlikes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentBbsListItemTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    static FragmentBbsListItem openForum(int subTab) {
        // setup runs first; the link then arrives through newIntent, as for an activity already
        // running.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        link.putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_BBS);
        link.putExtra(IndexActivity.EXTRA_BBS_SUBTAB_INDEX, subTab);
        controller.newIntent(link);
        final IndexActivity index = controller.get();
        // Maps the sub-tab constant to the type string the fragment reports; any value other than
        // all or hot maps to school.
        final String type = subTab == FragmentBbs.TAB_ALL ? "all" : subTab == FragmentBbs.TAB_HOT ? "hot" : "school";
        return ForumSession.waitFor(new ForumSession.Check<FragmentBbsListItem>() {
            public FragmentBbsListItem get() {
                for (Fragment f : index.getSupportFragmentManager().getFragments()) {
                    // A fragment counts only once its view exists, since the tests read that view
                    // next.
                    if (f instanceof FragmentBbsListItem && type.equals(((FragmentBbsListItem) f).getBbsType())
                            && f.getView() != null) {
                        return (FragmentBbsListItem) f;
                    }
                }
                return null;
            }
        });
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view stops the walk: neither it nor any child is collected, even a visible
        // child.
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

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order; a hidden view of the type is skipped, but its children are
        // still searched.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowsPostsAndLikeButtonLikesAndUnlikes() {
        campus.server().addAccount("13900000001", "secret1", "张三");
        campus.server().addAccount("13900000002", "secret2", "李四");
        campus.server().addPost("13900000002", "今天食堂的饺子不错");
        ForumSession.logIn("13900000001", "secret1");

        final FragmentBbsListItem list = openForum(FragmentBbs.TAB_ALL);
        assertNotNull("the forum's 'all' list did not open", list);
        boolean shown = ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return texts(list.getView()).contains("今天食堂的饺子不错");
            }
        });
        assertTrue("post not listed: " + texts(list.getView()), shown);
        assertTrue(texts(list.getView()).contains("李四"));

        final BbsLikeButton like = find(list.getView(), BbsLikeButton.class);
        // An unliked post shows the label text rather than a count of 0.
        assertEquals("赞", like.getText().toString());
        like.performClick();
        ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                // After one like the button shows the count 1.
                return "1".equals(like.getText().toString());
            }
        });
        assertEquals("1", like.getText().toString());
        // Quote marks are stripped from the JSON array text, so the likers compare as a plain list
        // of mobiles.
        assertEquals("[13900000001]", campus.server().latestPost("13900000002").getJSONArray("likers").toString().replace("\"", ""));

        like.performClick();
        ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return "赞".equals(like.getText().toString());
            }
        });
        assertEquals("赞", like.getText().toString());
        // Unliking removes the account from the post's likers.
        assertTrue(campus.server().latestPost("13900000002").getJSONArray("likers").isEmpty());
    }

    @Test
    public void likeOfAPostDeletedMeanwhileShowsTheServersMessage() {
        campus.server().addAccount("13900000001", "secret1", "张三");
        campus.server().addAccount("13900000002", "secret2", "李四");
        long postId = campus.server().addPost("13900000002", "二手自行车出售");
        ForumSession.logIn("13900000001", "secret1");
        final FragmentBbsListItem list = openForum(FragmentBbs.TAB_ALL);
        ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return texts(list.getView()).contains("二手自行车出售");
            }
        });
        // The post is removed on the server after it is listed, so the list still shows a like
        // button for it.
        campus.server().removePost(postId);

        BbsLikeButton like = find(list.getView(), BbsLikeButton.class);
        like.performClick();
        boolean told = ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return "帖子不存在或已删除".equals(ForumSession.toastText());
            }
        });
        assertTrue("toast: " + ForumSession.toastText(), told);
        // The refused like leaves the button unliked.
        assertEquals("赞", like.getText().toString());
    }
}
