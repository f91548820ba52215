/*
 * Records which tree group's search box was last touched, so that ContactTreeAdapter can give it
 * focus again when the row is rebuilt.
 */
package com.belvaza.im.activity;

import android.view.MotionEvent;
import android.view.View;

class GroupTouchListener implements View.OnTouchListener{

	 final ContactTreeAdapter adapter;
	 final int groupIndex;

	 GroupTouchListener(ContactTreeAdapter adapter, int idx){
		 this.adapter = adapter;
		 groupIndex = idx;
	 }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			adapter.focusedGroup = groupIndex;
		}
		// Returning false leaves the touch unconsumed, so the EditText still handles it normally.
		return false;
	}

}
