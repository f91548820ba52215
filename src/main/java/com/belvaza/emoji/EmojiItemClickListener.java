/*
 * Handles a tap on a cell of the emoji grid of a FaceRelativeLayout. It fetches the tapped
 * ChatEmoji from the adapter of the current page and performs a backspace when that cell is the
 * delete icon. Otherwise it notifies the layout's item listener and inserts the emoji as an image
 * span at the cursor.
 */
package com.belvaza.emoji;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drarara.qhus.R;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final FaceRelativeLayout layout;

	EmojiItemClickListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without an attached input field there is nothing to edit, so the tap is ignored.
		if (layout.inputEdit == null) {
			return;
		}

		// The position is resolved against the adapter of layout.currentPage, so currentPage must
		// match the page actually shown.
		ChatEmoji emoji = (ChatEmoji) ((EmojiGridAdapter) layout.adapters.get(layout.currentPage)).getItem(position);
		if (emoji.getId() == R.drawable.face_del_icon) {
			int start = layout.inputEdit.getSelectionStart();
			String content = layout.inputEdit.getText().toString();
			if (start > 0) {
				// 光标前一个字符是"]"时，整段删除对应的"[...]"表情
				String fragment = content.substring(start - 1, start);
				// Searching back from the character before the cursor finds the nearest "[". For
				// example, in "ab[smile]" with the cursor at 9 the fragment is "]" and end is 2,
				// so delete(2, 9) removes the whole token.
				int end = content.lastIndexOf("[", start - 1);
				if ("]".equals(fragment) && end >= 0) {
					layout.inputEdit.getText().delete(end, start);
					return;
				}
				// Otherwise a single character is removed; with the cursor at 0 nothing is
				// deleted.
				layout.inputEdit.getText().delete(start - 1, start);
			}
		}
		// The delete path also reaches this check, so a cell without a character stops here before
		// any insertion.
		if (TextUtils.isEmpty(emoji.getCharacter())) {
			return;
		}
		if (layout.itemListener != null) {
			layout.itemListener.onEmojiSelected(emoji);
		}
		SpannableString spannable = EmojiManager.getInstance().createEmojiSpan(layout.getContext(), emoji.getId(), emoji.getCharacter());
		int index = layout.inputEdit.getSelectionStart();

		layout.inputEdit.getText().insert(index, spannable);
	}

}
