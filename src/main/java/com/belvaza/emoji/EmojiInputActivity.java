/*
 * Base activity for screens with an emoji panel. The subclass's initInputViews assigns inputEdit,
 * faceLayout and faceButton. onCreate then binds the panel to them, attaches a
 * VisibilityIconListener and hides the panel. A back press closes a visible panel instead of
 * leaving the screen.
 */
package com.belvaza.emoji;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belvaza.ui.common.AppBaseActivity;

public abstract class EmojiInputActivity extends AppBaseActivity {
	protected abstract void initInputViews();
	//input fields
	public EditText inputEdit;
	public FaceRelativeLayout faceLayout;
	public ImageButton faceButton;
	
	@Override
	protected void onCreate(){
		initInputViews();
		if(inputEdit == null || faceLayout == null)
			return;
		
		//config faces
		faceLayout.bindInputEdit(inputEdit);
		faceLayout.bindSendView(faceButton);
		faceLayout.setVisibilityListener(new VisibilityIconListener(this));
		// The listener is already set when this runs, and FaceRelativeLayout.setVisibility
		// notifies it. So faceButton starts with the emoji icon and swipe-back enabled.
		faceLayout.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& faceLayout.getVisibility() == android.view.View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
