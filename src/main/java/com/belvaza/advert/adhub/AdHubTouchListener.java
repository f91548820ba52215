/*
 * Records where a touch on an ad view went down and came up. It writes both view-relative
 * coordinates (getX/getY) and screen coordinates (getRawX/getRawY) into fields on the shared
 * controller.
 */
package com.belvaza.advert.adhub;

import android.view.MotionEvent;
import android.view.View;

class AdHubTouchListener implements View.OnTouchListener {
	
	final AdHubController controller;
	
	AdHubTouchListener(AdHubController adHubController) {
		this.controller = adHubController;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Only down and up are recorded, so move and cancel leave the fields unchanged and the
		// controller keeps the last press and release.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.controller.adClickDownX = event.getX();
				this.controller.adClickDownY = event.getY();
				this.controller.scrnClickDownX = event.getRawX();
				this.controller.scrnClickDownY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				this.controller.adClickUpX = event.getX();
				this.controller.adClickUpY = event.getY();
				this.controller.scrnClickUpX = event.getRawX();
				this.controller.scrnClickUpY = event.getRawY();
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
	
}
