/*
 * Appends timestamped text to one log file per day in a BelvaZaLK folder under the app storage
 * path, and deletes old day files. writeLog returns the file name written, or null. cleanOldLogs
 * reads the date back out of each file name, so both methods depend on the LK_<yyyy-MM-dd>_log.txt
 * naming.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
	private static final DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/**
	 * cleanOldLogs removes files whose name date is this many days or more before today.
	 */
	private static int maxLogAgeDays = 2;
	
	public static String writeLog(Context context, String text) {
		String path = DeviceUtil2.getAppStoragePath(context);

		return writeLogFile(path, text);
	}
	
	private static String writeLogFile(String path, String text) {
		String fileName = null;
		if(!StringUtil.isEmpty(path) && !StringUtil.isEmpty(text)) {
			try {
				Date date = new Date(System.currentTimeMillis());
				StringBuffer sBuffer = new StringBuffer();
				// Each entry is two blank lines, then the timestamp line, then the text, so
				// entries stay separated in the file.
				sBuffer.append("\n\n").append(timeFormat.format(date)).append("\n");
				sBuffer.append(text).append("\n");

				// The date sits between the first and second underscores; cleanOldLogs splits on
				// "_" and parses index 1, so changing this pattern breaks cleanup.
				fileName = "LK_" + dayFormat.format(date) + "_log.txt";

				File file = new File(path + File.separator + "BelvaZaLK", fileName);
				if(!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				} else {
					if(file.length() >= 1*1024*1024){
						file.deleteOnExit();
					}
				}

				try {
					// Append mode lets all entries written on the same day accumulate in one file.
					FileWriter fileWriter = new FileWriter(file, true);
					BufferedWriter bw = new BufferedWriter(fileWriter);
					bw.write(sBuffer.toString());
					bw.newLine();
					bw.close();
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				fileName = null;
				Log.e("SdcardLog", "an error occured while writing file...", e);
			}
		}

		return fileName;
	}
	
	public static void cleanOldLogs(Context context) {
		String path = DeviceUtil2.getAppStoragePath(context);
		if(!StringUtil.isEmpty(path)) {
			try {
				// log files are written into the "BelvaZaLK" subdirectory
				File dir = new File(path + File.separator + "BelvaZaLK");
				if(dir.exists() && dir.isDirectory() && dir.listFiles().length > 0) {
					for (File file : dir.listFiles()) {
						if(!file.isDirectory()) {
							String[] fileNames = file.getName().split("_");
							// A file dated two days back gives 2 and is deleted; a name whose
							// second part does not parse gives 0 and is kept.
							if(fileNames.length > 1 && DateUtil.getDaysSince(fileNames[1]) >= maxLogAgeDays) {
								file.delete();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
