/*
 * Gives push handlers a check for whether an activity class is on top of, or at the root of, any
 * running task.
 */
package com.belvaza.push;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public abstract class AbstractMsgHandler implements	IMsgHandler {
	
	protected boolean isActivityRunning(Context context,Class<?> runningClass){
		  ActivityManager  activityManager   =   (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)  ;    
		  // Only the first 100 tasks returned are examined, and a match on either the top or the
		  // base activity's class name counts.
		  List<ActivityManager.RunningTaskInfo>  runningTaskInfos  =  activityManager.getRunningTasks(100) ;

		  for(ActivityManager.RunningTaskInfo indexRunining : runningTaskInfos) { 
			   if  (indexRunining.topActivity.getClassName().equals(runningClass.getCanonicalName())  ||indexRunining.baseActivity.getClassName().equals(runningClass.getCanonicalName())){   //说明它已经启动了   
			       return  true ;  
			   } 
		  }
	    return false;
	}
	
}
