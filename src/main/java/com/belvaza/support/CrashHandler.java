/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it writes a
 * report and then kills the process. The report holds the time, the stored login user's id and
 * mobile, the OS level, screen, network type, app version and every static Build field, followed
 * by the stack trace and each cause. When external storage is mounted, the report is appended to a
 * per-day file in the crash directory. init must run first so that context is set.
 * collectDeviceInfo fills the singleton's extraInfo map, and saveCrashLog reads it.
 */
package com.belvaza.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.statusbar.NetworkUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * UncaughtException处理类，当程序发生Uncaught异常的时候，有该类来接管程序，并将错误信息记录到文件. <br/>
 * 需要在Application中注册。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
	 */
	private static CrashHandler INSTANCE = new CrashHandler();

	private Context context;

	/**
	 * collectDeviceInfo fills this map, and its entries are written after the fixed header lines
	 * of each report. Keys repeat from call to call, so later values overwrite earlier ones.
	 */
	private Map<String, String> extraInfo = new HashMap<String, String>();
	/**
	 * Gives one file name per day, so every crash on the same date goes into the same
	 * crash-yyyy-MM-dd.log file.
	 */
	private DateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd",  Locale.CHINA);
	private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.CHINA);

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// Keeps the previous handler in defaultHandler, then replaces the default for every thread
		// in the process.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The report is written on this thread before the process is killed.
		handleException(ex);
		//关闭当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 自定义错误处理,收集错误信息并保存到文件
	 *
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable produces no report, and the method returns false.
		if (ex == null) {
			Log.d(TAG, "进入错误收集方法：ex is null");
			return false;
		}
		Log.d(TAG, "进入错误收集方法：" + ex.getMessage());
		// Device info is gathered first so that saveCrashLog can include it from extraInfo.
		collectDeviceInfo(context);
		saveCrashLog(ex);
		return true;
	}

	private String saveCrashLog(Throwable ex) {
		StringBuilder sb = new StringBuilder();
		sb.append("\n---------------------\n");

		sb.append("# DateTime=").append(dateTimeFormat.format(new Date())).append("\n");
		// The user id and mobile lines appear only when BeanFactoryHelper holds a LoginUserResult.
		LoginUserResult PersonalInformationResult =  BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		if(PersonalInformationResult!=null)
		{
			sb.append("# id=").append(PersonalInformationResult.getId()).append("\n");
			sb.append("# mobile=").append(PersonalInformationResult.getMobile()).append("\n");
		}
		sb.append("# os=").append(Build.VERSION.SDK_INT).append("\n");
		sb.append("# screen=").append(DeviceUtils.getDisplayInfo(context, "x")).append("\n");
		sb.append("# network=").append(NetworkUtils.getNetworkType()).append("\n");

		for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append("# ").append(key).append("=").append(value).append("\n");
		}
		sb.append("# StackTrace\n");
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);

		// After the top-level trace, each cause in the chain is printed in turn until a null cause
		// is reached.
		for (Throwable cause = ex.getCause(); cause != null; cause = cause
				.getCause()) {
			cause.printStackTrace(printWriter);
		}
		printWriter.close();
		sb.append(writer.toString());
		String crashFileName = null;
		try {
			// Any exception while writing is logged, and the method then returns null instead of
			// the file name.
			crashFileName = "crash-" + fileDateFormat.format(new Date())  + ".log";
			// 判断是否存在sd卡,同时判断是否挂载读写
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = StorageDirs.getCrashDir();
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The file is opened in append mode, so several crashes on one day pile up in one
				// file, each starting with the dashed separator. The path is built by plain
				// concatenation, so the value from getCrashDir needs a trailing separator.
				FileOutputStream fos = new FileOutputStream(path + crashFileName, true);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
			crashFileName = null;
		}
		return crashFileName;
	}

	/**
	 * 收集设备参数信息
	 *
	 * @param context
	 */
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// If the package is not found, the error is logged and the version entries are left
			// out.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as the text "null".
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				extraInfo.put("versionName", versionName);
				extraInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}
		// Reads every field declared on Build through reflection. A field whose value cannot be
		// read or is null throws inside the try, so it is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				extraInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}
}
