/*
 * Logging front end for android.util.Log. Every level method does nothing unless enabled is true.
 * Each message goes through formatMessage, which applies String.format and finds the calling class
 * and line from the stack. For callers listed in excludedTags it also passes a line to
 * writeFileAsync, which appends it to a daily file on a new thread through LogWriteTask and
 * writeFile.
 */
package com.belvaza.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class Logger2 {
	/**
	 * Log TAG
	 */
	public static String tag = "";
	public static boolean loggable = Log.isLoggable(tag, Log.VERBOSE);
	/**
	 * 是否开启日志
	 */
	public static boolean enabled = false;

	/**
	 * Directory under the SD card path where writeFile places the daily log files.
	 */
	final static String logDir = DeviceUtils.getSdCardPath() + "" + File.separator;

	/**
	 * Simple class names whose log calls are also copied to the log file.
	 */
	private static final String[] excludedTags = {"BLEJsExecutor", "BLEHelper"};

	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Updates the tag and recomputes loggable, which otherwise keeps the value derived from the
	 * initial tag.
	 */
	public static void setTag(String tag) {
		Logger2.tag = tag;
		loggable = Log.isLoggable(tag, Log.VERBOSE);
	}

	/**
	 * Creates fileForder if it is missing. With append true, the content is added to the file,
	 * which is created first if needed. With append false, an existing file is deleted and
	 * rewritten with only this content.
	 */
	public static void writeFile(String fileForder, String fileName, String fileContent, boolean append) {

		try {
			File path = new File(fileForder);
			if (!path.exists()) {
				path.mkdirs();
			}
			File file = new File(fileForder + "/" + fileName);
			if (!append && file.exists()) {
				file.delete();
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file, append);
				fos.write(fileContent.getBytes());
				fos.close();
			} else if (append && file.exists()) {
				FileOutputStream fos = new FileOutputStream(file, append);
				fos.write(fileContent.getBytes());
				fos.close();
			} else if (append && !file.exists()) {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file, append);
				fos.write(fileContent.getBytes());
				fos.close();
			}
		} catch (Exception e) {
			writeFile(fileForder, fileName, fileContent, append);
			e.printStackTrace();
		}
	}

	public static void verbose(String message, Object... args) {
		if (enabled) {
			Log.v(tag, formatMessage(message, args));
		}
	}

	public static void error(Throwable throwable, String message, Object... args) {
		if (enabled) {
			Log.e(tag, formatMessage(message, args), throwable);
		}
	}

	/**
	 * Each call starts a new thread, so concurrent writes to the same file happen in no fixed
	 * order.
	 */
	public static void writeFileAsync(String fileContent) {
		try {
			new Thread(new LogWriteTask(fileContent)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void debug(String message, Object... args) {
		if (enabled) {
			Log.d(tag, formatMessage(message, args));
		}
	}

	public static void infoWithThrowable(Throwable throwable, String message, Object... args) {
		if (enabled) {
			Log.i(tag, formatMessage(message, args), throwable);
		}
	}

	public static void errorMessage(String message, Object... args) {
		if (enabled) {
			Log.e(tag, formatMessage(message, args));
		}
	}

	public static void wtf(Throwable throwable, String message, Object... args) {
		if (enabled) {
			Log.wtf(tag, formatMessage(message, args), throwable);
		}
	}

	public static void info(String message, Object... args) {
		if (enabled) {
			Log.i(tag, formatMessage(message, args));
		}
	}

	public static void wtfMessage(String message, Object... args) {
		if (enabled) {
			Log.wtf(tag, formatMessage(message, args));
		}
	}

	private static String formatMessage(final String message, Object... args) {
		String format = message;
		// Formatting runs only when arguments are passed, so a message containing % with no args
		// is logged exactly as given.
		if ((args != null) && (args.length > 0)) {
			format = String.format(Locale.US, format, args);
		}

		String caller = "", rawCallerClass = "", callerClass = "<unknown>";
		Throwable throwable = new Throwable().fillInStackTrace();
		StackTraceElement[] traces = throwable.getStackTrace();
		// Frame 0 is formatMessage and frame 1 is the public log method, so frame 2 is that
		// method's caller.
		for (int i = 2; i < traces.length; i++) {
			if (traces[i].getClass().equals(Logger2.class))
				continue;

			callerClass = traces[i].getClassName();
			String simpleName = callerClass.substring(callerClass.lastIndexOf('.') + 1);
			rawCallerClass = simpleName.substring(simpleName.lastIndexOf('$') + 1);
			if (StringUtils.isNumeric(rawCallerClass)) {
				rawCallerClass = simpleName.substring(0, simpleName.lastIndexOf("$"));
			}
			callerClass = rawCallerClass + ".class(" + traces[i].getLineNumber() + ")";
			break;
		}

		long threadId = Thread.currentThread().getId();
		caller = String.format(Locale.US, "", threadId, callerClass, format);

		// Only callers whose class is listed in excludedTags also get a line written to the log
		// file.
		if (StringUtils.isNotBlank(caller) && StringUtils.isNotBlank(rawCallerClass)) {
			for (String excluded : excludedTags) {
				if (rawCallerClass.equals(excluded)) {
					writeFileAsync(new SimpleDateFormat("").format(new Date(System
							.currentTimeMillis())) + ":" + caller + "\n");
				}
			}
		}
		return caller;
	}
}
