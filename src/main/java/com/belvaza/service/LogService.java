/*
 * Runs log uploads on a repeating alarm. scheduleAlarm and cancelAlarm build matching
 * PendingIntents, so a cancel stops the alarm that was set. Each alarm fires onStartCommand, which
 * starts a new LogUploadTask thread. That task reads the local stores through the build and query
 * methods. loginUser must be set before those methods run, since each of them except
 * buildAdLogJson reads its id.
 */
package com.belvaza.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.belvaza.advert.log.AdLogInfo;
import com.belvaza.db.LogDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.splashscreen.Log.AdLogDatabase;
import com.belvaza.support.SystemApplication;
import com.drarara.mobile.ncp.im.entities.LogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志上传服务：由闹钟定时启动，把本地的点击日志、广告请求日志与广告曝光/点击日志上传。
 */
public class LogService extends Service {

	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, or half an hour.
	 */
	private static final long DEFAULT_INTERVAL = 30 * 60 * 1000L;
	private static final long TEST_INTERVAL = 60 * 1000L;

	/**
	 * Static and shared by every caller. scheduleAlarm reads it when called, so switch modes
	 * before scheduling; an alarm that is already set keeps its old period until it is
	 * rescheduled.
	 */
	private static long interval = DEFAULT_INTERVAL;

	LoginUserResult loginUser;
	LogDao logDb;
	AdLogDatabase adLogDb;

	public static void useDefaultIntervals() {
		interval = DEFAULT_INTERVAL;
	}

	public static void useTestIntervals() {
		interval = TEST_INTERVAL;
	}

	private static PendingIntent pendingIntent(Context context) {
		Intent intent = new Intent(context, LogService.class);
		// Request code 0 and the same explicit intent each time yield an equal PendingIntent,
		// which is what lets cancelAlarm match the scheduled one; FLAG_UPDATE_CURRENT reuses an
		// existing one rather than adding another.
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** 定时启动上传 */
	public static void scheduleAlarm() {
		Context context = SystemApplication.getInstance();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			// ELAPSED_REALTIME counts from boot and does not wake the device. The first run comes
			// one full interval from now, not at once.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval,
					pendingIntent(context));
		}
	}

	public static void cancelAlarm() {
		Context context = SystemApplication.getInstance();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			am.cancel(pendingIntent(context));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created here so that both stores exist before any onStartCommand uses them.
		logDb = new LogDao();
		adLogDb = new AdLogDatabase();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The upload runs on its own thread to keep network and database work off the main thread;
		// every start, and so every alarm, launches a new one.
		new Thread(new LogUploadTask(this), "log-upload").start();
		// If the process is killed, the service is not restarted with a null intent; the next
		// alarm starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 该时间之前当前用户的点击日志（类型不小于 0），没有时为 null
	 */
	String buildLogJson(long time) {
		// Passing -1 keeps rows whose type is above -1. Returning null for no rows lets the caller
		// skip the upload altogether.
		List<LogInfo> logs = logDb.queryLogsByUserAndTypeAbove(time, String.valueOf(loginUser.getId()), -1);
		return logs == null || logs.isEmpty() ? null : JSON.toJSONString(logs);
	}

	/** 广告请求日志，没有时为 null */
	String buildAdLogJson() {
		// Reads every row up to now; an empty result becomes null, as in buildLogJson.
		List<?> logs = adLogDb.queryAll(System.currentTimeMillis());
		return logs == null || logs.isEmpty() ? null : JSON.toJSONString(logs);
	}

	/**
	 * 广告曝光（-1）或点击（-2）日志，日志内容是 AdLogInfo 的 json
	 */
	List<AdLogInfo> queryAdLogs(int type) {
		// Never null: with no rows, or with none that parse, the result is an empty list.
		List<AdLogInfo> result = new ArrayList<AdLogInfo>();
		List<LogInfo> logs = logDb.queryLogsBeforeByType(System.currentTimeMillis(), String.valueOf(loginUser.getId()), type);
		if (logs != null) {
			for (LogInfo log : logs) {
				try {
					// A row whose content fails to parse is skipped, and so is one that parses to
					// null, so a single bad row does not stop the rest.
					AdLogInfo info = JSON.parseObject(log.getTypeContent(), AdLogInfo.class);
					if (info != null) {
						result.add(info);
					}
				} catch (Exception e) {
					// 内容不是广告日志，跳过
				}
			}
		}
		return result;
	}
}
