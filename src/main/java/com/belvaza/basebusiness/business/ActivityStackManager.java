/*
 * Keeps a list of the app's live activities in creation order. Registered as lifecycle callbacks,
 * it appends each created activity and removes each destroyed one, and ignores every other
 * lifecycle event. The shared instance from getInstance lets other code finish every listed
 * activity or find the one below the newest.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedList;

/**
 * 实现ActivityLifecycleCallbacks接口，记录当前Activity栈
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
	public static ActivityStackManager instance;
	public LinkedList<Activity> activities = new LinkedList<Activity>();
	
	private void addActivity(Activity activity) {
		Log.d("SwipeBack", "" + activity);
		activities.add(activity);
	}

	private void removeActivity(Activity park){
		Log.d("SwipeBack", "" + park);
		activities.remove(park);
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static ActivityStackManager getInstance(){
		if (instance == null) instance = new ActivityStackManager();
		return instance;
	}

	/**
	 * Empties the record without finishing any activity.
	 */
	public void clearActivities() {
		Log.d("SwipeBack", "---清空Activity");
		activities.clear();
	}

	/**
	 * Only calls finish on each entry; entries leave the list later, when onActivityDestroyed
	 * fires for each of them.
	 */
	public void finishAll(){
		for (Activity activity : activities){
			activity.finish();
		}
	}

	/**
	 * Returns the second-to-last entry, the activity created just before the newest live one: with
	 * [A, B, C] it returns B, and fewer than two entries give null.
	 */
	public Activity getPreviousActivity() {
		if (activities.size() < 2 ) return null;
		return activities.get(activities.size() - 2);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		addActivity(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		removeActivity(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}
}
