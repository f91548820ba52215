/*
 * Delivers SchoolSyncTask results on the handler's thread: message code 1 means success, and any
 * other code reports failure to the listener if one is set.
 */
package com.belvaza.ecard.sync;

import android.os.Handler;
import android.os.Message;

class SyncHandler extends Handler{
	
	final SchoolSyncTask task;
	
	SyncHandler(SchoolSyncTask task){
		this.task = task;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (task.listener != null) {
			task.listener.onResult(msg.what == 1);
		}
	}
	
}
