/*
 * Runs the reply flow across two activities by hand. The detail screen is built from an intent,
 * and the editor is built from the intent the detail screen starts for a result, taken from its
 * shadow. The editor's result is then fed back to the detail screen with receiveResult.
 * ForumSession logs in the first user and waits on asynchronous work. The texts helper walks the
 * view tree so the test can wait until a given text is on screen. The server rule holds the post
 * and records the reply.
 */
package com.belvaza.ui.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaza.bbs.ForumSession;
import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replying to a post: the detail screen (opened with the post's id, as the list's comment button opens it)
 * loads the post, its reply bar opens the reply editor, and the text written there is sent as a new floor.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsNoteDetailActivityTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    /**
     * Gathers the text of each visible TextView under view, depth first, in child order; it is
     * package-private, so it is visible to other classes in this package.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped along with all its children, so text inside a
        // hidden part of the screen does not count as shown.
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

    @Test
    public void replyFromTheEditorBecomesANewFloor() {
        campus.server().addAccount("13900000001", "secret1", "张三");
        campus.server().addAccount("13900000002", "secret2", "李四");
        // The post belongs to the second account while the first one logs in, so the reply goes to
        // another user's post; the id addPost returns is what the detail intent carries.
        long postId = campus.server().addPost("13900000002", "周末一起去爬山吗");
        ForumSession.logIn("13900000001", "secret1");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), BbsNoteDetailActivity.class);
        open.putExtra("bbsId", postId);
        open.putExtra("input", 0);
        final BbsNoteDetailActivity detail = Robolectric.buildActivity(BbsNoteDetailActivity.class, open).setup().get();
        // The post is loaded asynchronously; waitFor hands back the check's value, which the
        // assertion then tests.
        boolean loaded = ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return texts(detail.getWindow().getDecorView()).contains("周末一起去爬山吗");
            }
        });
        assertTrue("post not shown: " + texts(detail.getWindow().getDecorView()), loaded);

        detail.findViewById(R.id.ll_note_default).performClick();
        // The reply bar starts the editor for a result; the recorded intent is used both to build
        // the editor and, later, to match the result sent back to the detail screen.
        ShadowActivity.IntentForResult toEditor = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(BbsReplayBottomActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        ActivityController<BbsReplayBottomActivity> editorController =
                Robolectric.buildActivity(BbsReplayBottomActivity.class, toEditor.intent).setup();
        final BbsReplayBottomActivity editor = editorController.get();
        ((EditText) editor.findViewById(R.id.bbs_note_post_edit)).setText("算我一个");
        editor.findViewById(R.id.btnSendContent).performClick();
        ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return editor.isFinishing();
            }
        });
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Robolectric does not pass results between activities it built separately, so the
        // editor's result intent is delivered to the detail screen here.
        shadowOf(detail).receiveResult(toEditor.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        boolean shown = ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return texts(detail.getWindow().getDecorView()).contains("算我一个");
            }
        });
        assertTrue("reply not shown: " + texts(detail.getWindow().getDecorView()), shown);
        // The reply is stored on the second account's latest post; a list holding just this text
        // shows that it was sent once.
        assertEquals("[\"算我一个\"]", campus.server().latestPost("13900000002").getJSONArray("replies").toJSONString());
    }
}
