/*
 * Handles a tap on a notification delivered through a vendor channel by reading a JSON payload
 * from the intent's data URI, or failing that from the "JMessageExtra" extra. It logs the click by
 * message id, then either hands title, content and extras to the shared push handler and finishes,
 * or brings the app to the front through launchMainActivity. The open is then reported to JPush
 * with the message id and rom type. Any exception, including a failed parse when no payload was
 * found, is printed and swallowed, so the activity then stays open.
 */
package com.belvaza.push.jpush;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.push.PushUtils;
import com.belvaza.service.ClickLogReporter;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.utils.Logger2;

import java.util.List;

import org.json.JSONObject;

/**
 * 华为离线消息点击，一些其他平台的离线消息点击
 */
public class HuaWeiOnCkickAcivity extends BaseActivity {
	private static final String TAG = "HuaWeiOnCkickAcivity";
	
	/**
	 * Keys read from the JSON payload; rom_type is narrowed to a byte before it is reported.
	 */
	private static final String KEY_MSG_ID = "msg_id";
	private static final String KEY_ROM_TYPE = "rom_type";
	private static final String KEY_TITLE = "n_title";
	private static final String KEY_CONTENT = "n_content";
	private static final String KEY_EXTRAS = "n_extras";
	
	/**
	 * Resumes the app's own task if one is running, otherwise cold-starts it through
	 * SplashActivity.
	 */
	private void launchMainActivity(Context  context) throws ClassNotFoundException{
		 // 判断app进程是否存活
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 20 tasks are scanned, so a task of this app further down the list is
		// missed and the splash path is taken.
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
				// Class.forName throws ClassNotFoundException if the top activity class cannot be
				// loaded; it propagates to onCreate's catch, and nothing is launched.
				ComponentName cn = new ComponentName(context,
						Class.forName(className));
				intenResume.setComponent(cn);
				// REORDER_TO_FRONT brings the existing activity forward instead of stacking a new
				// copy on top.
				intenResume.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
						|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						|Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intenResume);

				return;
			}
		}
		Intent launchIntent = new Intent(context, SplashActivity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(launchIntent);// 进程已死，重新启动app，
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Logger2.writeFileAsync(TAG + " - 华为用户点击打开了极光通知");
		String content = null;
        if (getIntent().getData() != null) {
            content = getIntent().getData().toString();
            Logger2.debug(TAG, "华为平台  msg content is " + content);
        }
        // A data URI is used first; the extras bundle is tried only when the URI gave nothing or
        // an empty string.
        if(TextUtils.isEmpty(content)) {
        	if(getIntent().getExtras() != null){
        		content = getIntent().getExtras().getString("JMessageExtra");
        		Logger2.debug(TAG, "oppo平台   msg content is " + content);
        	}
        }
        try {
			JSONObject jsonObject = new JSONObject(content);
			String msgId = jsonObject.optString(KEY_MSG_ID);
			// optInt yields 0 when rom_type is missing or not a number, so the type reported is
			// then 0.
			byte type = (byte)jsonObject.optInt(KEY_ROM_TYPE);
			String notiTitle = jsonObject.optString(KEY_TITLE);
			String notiContent = jsonObject.optString(KEY_CONTENT);
			String notiExtras = jsonObject.optString(KEY_EXTRAS);
			new ClickLogReporter().logPushClick(msgId);
			// An extras value of "{}" counts as no extras, so the app is opened instead of being
			// routed to a target screen.
			if (!TextUtils.isEmpty(notiExtras)
					&& !"{}".equals(notiExtras)) {
				PushUtils.getPush().handleMessage(notiTitle, notiContent, notiExtras);

				// Only this branch finishes the activity; the launch branch leaves it open.
				finish();
			}else{
				launchMainActivity(getApplicationContext());
			}
			// Runs after either branch, but is skipped if parsing or launching threw first.
			JPushInterface.reportNotificationOpened(this, msgId,type);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	

}
