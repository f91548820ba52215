/*
 * TextView that passes every non-empty text through EmojiManager.parseExpressions before display.
 * Null or empty text goes to TextView unchanged.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
	
	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		CharSequence emojiText = text;
		if(!TextUtils.isEmpty(text)){
			// toString drops spans already on the incoming text, so only the spans from
			// parseExpressions are shown.
			emojiText = EmojiManager.getInstance().parseExpressions(getContext(), text.toString());
		}		
		super.setText(emojiText, type);
	}
}
