/*
 * Receives JPush broadcasts and branches on the intent action. A registration broadcast only logs
 * the new id. A received notification has its extras parsed, and a "type" of "0" or "1" starts a
 * FriendUpdateTask; failures are caught. An opened notification logs its fields and reports the
 * click by message id. It then passes title, content and extras to the shared push handler, or,
 * when extras are empty or "{}", resumes or cold-starts the app. Other actions fall through with
 * only the initial logging.
 */
package com.belvaza.push.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.callback.FriendUpdateTask;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.utils.Logger2;

import java.util.List;

import org.json.JSONObject;

public class JPushReceiver  extends BroadcastReceiver {

	/**
	 * Same resume-or-restart logic as in HuaWeiOnCkickAcivity; FLAG_ACTIVITY_NEW_TASK is needed on
	 * both paths because a receiver's context is not an activity.
	 */
	private void launchMainActivity(Context  context) throws ClassNotFoundException{
		 // 判断app进程是否存活
		
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// At most 20 tasks are checked; the first whose top activity is in this package wins.
			List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am
					.getRunningTasks(20);
			for (int i = 0; i < runningTaskInfoList.size(); i++) {

				if (context.getPackageName().equals(
						runningTaskInfoList.get(i).topActivity.getPackageName())) {

					System.out.println("后台  "
							+ runningTaskInfoList.get(i).topActivity
									.getClassName());
					String className = runningTaskInfoList.get(i).topActivity
							.getClassName();

					Intent intenResume = new Intent();
					intenResume.setAction(Intent.ACTION_MAIN);
					intenResume.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cn = new ComponentName(context,
							Class.forName(className));
					intenResume.setComponent(cn);
					intenResume.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
							|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
							|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intenResume);

					return;
				}
			}
			// Reached when no running task belongs to this package.
			Intent launchIntent = new Intent(context, SplashActivity.class);
			launchIntent.setAction(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(launchIntent);// 进程已死，重新启动app，
		
	}
	
	/**
	 * getString throws when "type" is missing, and the JSON constructor throws on null or
	 * malformed extras; onReceive catches both.
	 */
	private void runPushTask(String extras) throws Exception{
		JSONObject jsonObject = new JSONObject(extras);
		String type = jsonObject.getString("type");
		if("0".equals(type) || "1".equals(type)){
			FriendUpdateTask friendUpdateTask = new FriendUpdateTask();
			// Runs on the shared thread pool rather than the default serial executor, so it does
			// not wait behind other AsyncTasks.
			friendUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.writeFileAsync("PushTest - 收到极光通知");
		// Every branch reads from this bundle without a null check.
		Bundle bundle = intent.getExtras();
		Logger2.writeFileAsync("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle);

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Logger2.writeFileAsync("接收Regstration Id : " + regId);
			        
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			
			try {
				String notiTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
				String notiContent = bundle.getString("cn.jpush.android.ALERT");
				String notiExtras = bundle.getString("cn.jpush.android.EXTRA");
				
				// Title and content are read but unused; only the extras drive the task.
				runPushTask(notiExtras);
			} catch (Exception e) {
				e.printStackTrace();
			} 

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Logger2.writeFileAsync("PushTest - 用户点击打开了极光通知");

		     String notiTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			 String notiContent = bundle.getString("cn.jpush.android.ALERT");
			 String notiExtras = bundle.getString("cn.jpush.android.EXTRA");    
			 String msg_id = bundle.getString("cn.jpush.android.MSG_ID");  
			 
			 
			Log.v("PushTest", "title-------" + notiTitle);
			Log.v("PushTest", "message-------" + notiContent);
			Log.v("PushTest", "extra------" + notiExtras);
			Log.v("PushTest", "messageId------" + msg_id);
			
			// Logged before routing, so the click is recorded even if launching later fails.
			new ClickLogReporter().logPushClick(msg_id);
			
			// An empty or "{}" extras value means no target screen, so the app is just brought
			// forward.
			if (!TextUtils.isEmpty(notiExtras)
					&& !"{}".equals(notiExtras)) {
				PushUtils.getPush().handleMessage(notiTitle, notiContent, notiExtras);
			}else{
				try {
					launchMainActivity(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
	}
}
