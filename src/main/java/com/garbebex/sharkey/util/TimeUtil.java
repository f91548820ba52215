/*
 * Converts between calendar times and compact integers, chiefly minutes counted from local
 * midnight at the epoch start, plus day counts and formatted strings. Minute values come from
 * adding minutes to a Calendar set to that local start, so they follow the default zone; the two
 * yyyy-MM-dd parsers use GMT instead. Some helpers shift by 12 hours so a day runs noon to noon.
 */
package com.garbebex.sharkey.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;

public class TimeUtil {

	public static int getDaysSinceEpoch() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1);

		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());

		// set(1970, 0, 1) keeps today's time of day, so the difference is whole days plus any
		// zone-offset change, truncated.
		return (int) ((today.getTimeInMillis() - calendar.getTimeInMillis()) / (1000 * 60 * 60 * 24));

	}
	
	public static int daysBetween(long beginMillis, long endMillis ) { 
		
		Calendar begin = Calendar.getInstance();;
		begin.setTimeInMillis(beginMillis);
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(endMillis);
		
    	// Counts days inclusively: equal instants give 1, and instants 36 hours apart give 2.
    	return (int)((end.getTimeInMillis() - begin.getTimeInMillis()) / (1000 * 60 * 60 * 24)) + 1;//得到天数
	}

	public static int minutesSinceEpochOf(Date anotherDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1, 0, 0, 0);

		Calendar date = Calendar.getInstance();
		date.setTime(anotherDate);

		return (int) ((date.getTimeInMillis() - calendar.getTimeInMillis()) / (1000 * 60));
	}
	
	public static long toMillisFromParts(int year, int month, int day, int hour, int minute) {
		String str = "";
		str += year;
		// Parts below 10 get a leading zero to fit yyyyMMddHHmm; month is 1-based, so month 3, day
		// 7, hour 9, minute 5 append 03070905.
		if (month < 10)
			str += "0" + month;
		else
			str += month;
		if (day < 10)
			str += "0" + day;
		else
			str += day;
		if (hour < 10)
			str += "0" + hour;
		else
			str += hour;
		if (minute < 10)
			str += "0" + minute;
		else
			str += minute;
		
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmm");
		Date date = null;
		try {
			date = sf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}
	
	public static long parseDateTimeMillis(String date) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long dMillis = 0;
		// A null string returns 0; otherwise the text is read as local time.
		if (date != null) {
			Date d = null;
			try {
				d = sf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			dMillis = calendar.getTimeInMillis(); 
		}
		return dMillis;
	}
	
	public static long getDayStartMillis(Calendar calendar) {
		// Calendar months are 0-based, hence the + 1; hour and minute 0 give local midnight.
		return TimeUtil.toMillisFromParts(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
	}

	public static String formatMinutesSinceEpoch(int minutes, String pattern) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1, 0, 0, 0);

		// Formatting in the same default zone shows the local clock time the minutes encode.
		calendar.add(Calendar.MINUTE, minutes);
		SimpleDateFormat format = new SimpleDateFormat(pattern);

		return format.format(calendar.getTime());
	}

	public static String formatMillis(long millis, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(new Date(millis));
	}

	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(date);
	}

	public static Calendar minutesToCalendar(int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1, 0, 0, 0);

		calendar.add(Calendar.MINUTE, value);
		return calendar;
	}

	public static boolean isSameDayMinutes(int firstValue, int secondValue) {
		
		// Both values move forward 720 minutes, so days split at noon: 13:00 on one day and 11:00
		// the next match, while 11:00 and 13:00 of the same day do not.
		Date firstDate = TimeUtil.minutesToDate(firstValue + 12 * 60);
		Date secondDate = TimeUtil.minutesToDate(secondValue + 12 * 60);
		
		return DateUtils.isSameDay(firstDate, secondDate);
	}

	public static int currentMinutesSinceEpoch() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1, 0, 0, 0);

		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(System.currentTimeMillis());

		return (int) ((date.getTimeInMillis() - calendar.getTimeInMillis()) / (1000 * 60));
	}

	public static int parseDateToMinutes(String dateString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Measured in GMT from the Unix epoch, unlike the local minute values elsewhere in this
		// class.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ((date.getTime() - new Date(0).getTime()) / (1000 * 60));
	}

	public static String formatTimeOfDay(int atMinutes) {
		// HH:mm would print 1440 as 00:00, so the end of day is special-cased.
		if (atMinutes == 1440) {
			return "24:00";
		}

		int value = atMinutes < 0 ? 0 : atMinutes;
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		// The lenient Calendar carries minutes into hours: 90 gives 01:30, and negatives are first
		// clamped to 0.
		calendar.set(Calendar.MINUTE, value);

		SimpleDateFormat format = new SimpleDateFormat("HH:mm");

		return format.format(calendar.getTime());
	}

	public static Date minutesToDate(int value) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1, 0, 0, 0);

		calendar.add(Calendar.MINUTE, value);
		return calendar.getTime();
	}

	public static Date parseDate(String dateString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date minutesToHalfDayDate(int value) {

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1, 0, 0, 0);

		calendar.add(Calendar.MINUTE, value);
		// A morning time moves back 12 hours into the previous evening, so 09:30 becomes 21:30 of
		// the day before.
		if(calendar.get(Calendar.HOUR_OF_DAY) < 12) { //上午
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY)-12);
		}
		return calendar.getTime();
	}

	//计算距离下一个中午12点还剩多少个5分钟段，再加1
    public static int toFiveMinuteSlot(int amPmStartMinutes){
        int hour = Integer.parseInt(TimeUtil.formatMinutesSinceEpoch(amPmStartMinutes, "HH"));
        int minute = Integer.parseInt(TimeUtil.formatMinutesSinceEpoch(amPmStartMinutes, "mm"));
        int slots;
        // Before noon, 09:30 gives (2*60 + 30)/5 + 1 = 31; from noon on, 13:00 gives (10*60 + 60 +
        // 720)/5 + 1 = 277. Integer division drops a partial segment.
        if(hour < 12){
            slots = ((11 - hour) * 60 + (60 - minute))/5 + 1;
        }else{
            slots = ((23 - hour) * 60 + (60 - minute) + 60 * 12)/5 + 1;
        }
        return  slots;
    }

    public static int toDayStartMinutes(int dateMin){
        final int hour = Integer.parseInt(TimeUtil.formatMinutesSinceEpoch(dateMin, "HH"));
        final int min = Integer.parseInt(TimeUtil.formatMinutesSinceEpoch(dateMin, "mm"));
        // Subtracting the local hour and minute gives the minute value of that day's local
        // midnight; 13:45 loses 825 minutes.
        return dateMin - hour * 60 - min;
    }
}
