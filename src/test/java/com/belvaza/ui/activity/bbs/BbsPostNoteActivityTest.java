/*
 * Opens the note screen the way the forum does, by calling the home screen's handler and building
 * the activity that call starts. The photo picker itself is never run. Its intent is checked, and
 * a result naming a small file in the cache directory is delivered with receiveResult. A sent note
 * is checked on the fake server's latest post. The two refusals are checked through the last toast
 * text, the screen staying open, and the server having no post.
 */
package com.belvaza.ui.activity.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.bbs.ForumSession;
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

import java.io.File;
import java.io.FileOutputStream;

/**
 * Posting a note from the forum: the post button of the forum opens the note screen; text and a picked photo
 * are sent to the circle (multipart, with the access token) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsPostNoteActivityTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    /**
     * The home screen is built only to capture the intent it starts, and the note screen is built
     * from that intent so it gets whatever extras the home screen adds.
     */
    private ActivityController<BbsPostNoteActivity> openNoteScreen() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.onBbsRefresh();                  // what the forum's post button (Fragment_bbs_postBBs) calls
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(BbsPostNoteActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BbsPostNoteActivity.class, next).setup();
    }

    @Test
    public void postsTextAndPhoto() throws Exception {
        campus.server().addAccount("13900000001", "secret1", "张三");
        ForumSession.logIn("13900000001", "secret1");
        ActivityController<BbsPostNoteActivity> controller = openNoteScreen();
        final BbsPostNoteActivity screen = controller.get();

        ((EditText) screen.findViewById(R.id.bbs_note_post_edit)).setText("图书馆三楼有空位");
        screen.findViewById(R.id.bottom_pic_onclick).performClick();
        // The picture button starts the picker for a result, and its intent is kept so the result
        // can be matched to it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // Only eight bytes are written; the test needs a file to exist at the picked path, not a
        // full picture.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        JSONObject picked = new JSONObject();
        picked.put("path", photo.getAbsolutePath());
        // The picker's answer is the picturePath extra, a JSON array of objects that each carry a
        // path; one element here gives one item in the image adapter.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("picturePath", "[" + picked.toJSONString() + "]"));
        assertEquals(1, screen.imageAdapter.getItems().size());

        screen.findViewById(R.id.activity_head_linea_settig).performClick();
        // The screen closes as soon as send is clicked, before the upload ends, so the server is
        // polled afterwards.
        assertTrue(screen.isFinishing());
        JSONObject post = ForumSession.waitFor(new ForumSession.Check<JSONObject>() {
            public JSONObject get() {
                return campus.server().latestPost("13900000001");
            }
        });
        assertNotNull("the post did not reach the server", post);
        assertEquals("图书馆三楼有空位", post.getString("content"));
        assertEquals(1, post.getIntValue("photoCount"));
        // No sharing option is touched in this test, and the post arrives with shareTo 0.
        assertEquals(0, post.getIntValue("shareTo"));
    }

    @Test
    public void blankOrOverlongTextIsNotSent() {
        campus.server().addAccount("13900000001", "secret1", "张三");
        ForumSession.logIn("13900000001", "secret1");
        BbsPostNoteActivity screen = openNoteScreen().get();

        ((EditText) screen.findViewById(R.id.bbs_note_post_edit)).setText(" \n ");
        screen.findViewById(R.id.activity_head_linea_settig).performClick();
        assertEquals("请输入分享内容", ForumSession.toastText());
        assertFalse(screen.isFinishing());

        // 501 characters is one more than the 500 the toast names; exactly 500 is not tried here.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 501; i++) {
            text.append('字');
        }
        ((EditText) screen.findViewById(R.id.bbs_note_post_edit)).setText(text);
        screen.findViewById(R.id.activity_head_linea_settig).performClick();
        assertEquals("发帖字数不要超过500字哟~", ForumSession.toastText());
        assertFalse(screen.isFinishing());
        // Neither refused attempt reached the server.
        assertNull(campus.server().latestPost("13900000001"));
    }
}
