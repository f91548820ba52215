/*
 * Concrete timer whose task calls the callback's inBackground on each tick, on the Timer's own
 * thread rather than the UI thread. The callback can be replaced at any time through the setter,
 * and the next tick uses whichever one is set then.
 */
package com.drarara.mobile.virtualcard.timer;

import android.content.Context;

import java.util.TimerTask;

/**
 * 后台定时器
 *
 **/
public class CommTimerTask extends BaseTimer {
	CommTimerCallback commTimerCallback;

	public CommTimerTask(Context context, float period,
			CommTimerCallback commTimerCallback) {
		super(context, period);
		this.commTimerCallback = commTimerCallback;
	}

	@Override
	protected TimerTask createTimeTask() {
		return new TimerTask() {
			
			@Override
			public void run() {
				 // With a null callback, each tick does nothing but the timer keeps running.
				 if (commTimerCallback != null) {
					 commTimerCallback.inBackground();
		            }
			}
		};
	}

	
	
	public void setCommTimerCallback(CommTimerCallback commTimerCallback) {
		this.commTimerCallback = commTimerCallback;
	}



	public static interface CommTimerCallback {
		public void inBackground();	
	}

}
