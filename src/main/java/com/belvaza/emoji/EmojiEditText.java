/*
 * EditText that intercepts the context-menu paste. The clipboard text is run through
 * EmojiManager.parseExpressions and inserted at the cursor, or appended. The whole field is then
 * parsed and set again, and the cursor is moved past the pasted text. Every other menu item goes
 * to EditText unchanged.
 */
package com.belvaza.emoji;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {
	private Context context;
    private static final int pasteId = android.R.id.paste;

    public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);		
		this.context = context;
	}
	
	public EmojiEditText(Context context) {
		super(context);		
		this.context = context;
	}
	
	@Override
    public boolean onTextContextMenuItem(int id) {
        if (id == pasteId) {
            ClipboardManager clipboard = (ClipboardManager) 
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is turned into a plain String before parsing, so any spans it carried are
            // dropped.
            SpannableString emojiText = EmojiManager.getInstance().parseExpressions(context, clipboard.getText().toString());

            int selectionStart = getSelectionStart();
            Editable editableText = getEditableText();
            // A cursor at the very end (selectionStart == length) falls to the append branch. Both
            // branches then parse the full text again.
            if(selectionStart >= 0 && selectionStart < editableText.length()){
                editableText.insert(selectionStart, emojiText);
                setText(EmojiManager.getInstance().parseExpressions(context, editableText.toString()));
            }else{
                editableText.append(emojiText);
                setText(EmojiManager.getInstance().parseExpressions(context, editableText.toString()));
            }

            // The new cursor is the old start plus the parsed paste length. For example, start 4
            // with a 6-character parsed paste gives 10.
            setSelection(selectionStart + emojiText.length()  );
            
            // super is not called for paste, so EditText does not insert the clip a second time.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }


}
