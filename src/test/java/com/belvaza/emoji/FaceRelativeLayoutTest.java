/*
 * Inflates the reply bottom layout and binds its emoji keyboard to a fresh EditText holding "hi"
 * with the cursor at the end. An EmojiItemClickListener then clicks items of the current page:
 * item 0 inserts its code. The page's last item deletes, first removing the whole code and then a
 * single character.
 */
package com.belvaza.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.drarara.qhus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The emoji keyboard: a picked emoji writes its code at the cursor, and the delete key removes a
 * whole code ("[...]") before the cursor, or else one character.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRelativeLayoutTest {

    @Test
    public void pickedEmojiIsWrittenAndDeletedWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.bbs_activity_replay_bottom, null);
        FaceRelativeLayout face = (FaceRelativeLayout) root.findViewById(R.id.layout_keyboard_container);
        EditText edit = new EditText(activity);
        face.bindInputEdit(edit);
        edit.setText("hi");
        // The cursor sits at index 2, the end of "hi", so the inserted code lands after it.
        edit.setSelection(2);

        EmojiGridAdapter page = face.adapters.get(face.currentPage);
        ChatEmoji first = (ChatEmoji) page.getItem(0);
        assertEquals("[微笑]", first.getCharacter());
        EmojiItemClickListener keys = new EmojiItemClickListener(face);
        keys.onItemClick(null, null, 0, 0);
        assertEquals("hi[微笑]", edit.getText().toString());

        // The delete key is the page's last item, at index getCount() - 1.
        int deleteKey = page.getCount() - 1;
        keys.onItemClick(null, null, deleteKey, 0);
        assertEquals("hi", edit.getText().toString());
        // With no code before the cursor, a second delete removes only the 'i'.
        keys.onItemClick(null, null, deleteKey, 0);
        assertEquals("h", edit.getText().toString());
    }
}
