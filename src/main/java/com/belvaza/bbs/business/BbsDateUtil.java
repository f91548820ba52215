package com.belvaza.bbs.business;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parts and labels of a post time, which the service sends as milliseconds in a string.
 * A time that is not a number gives 0 for the parts and "" for the labels.
 */
public class BbsDateUtil {

    private static Calendar toCalendar(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(time.trim()));
            return calendar;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int parseYear(String time) {
        Calendar c = toCalendar(time);
        return c == null ? 0 : c.get(Calendar.YEAR);
    }

    /** Month of the year, 1 to 12. */
    public static int parseMonth(String time) {
        Calendar c = toCalendar(time);
        return c == null ? 0 : c.get(Calendar.MONTH) + 1;
    }

    public static int parseDay(String time) {
        Calendar c = toCalendar(time);
        return c == null ? 0 : c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDay(String time) {
        return parseDay(time);
    }

    private static String format(String time, String pattern) {
        Calendar c = toCalendar(time);
        return c == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** Month and day, as in "03月08日". */
    public static String formatIntTime(String time) {
        return format(time, "MM月dd日");
    }

    /** Month and day for the share card, as in "03/08". */
    public static String formatDate(String time) {
        return format(time, "MM/dd");
    }

    public static String formatYear(String time) {
        return format(time, "yyyy");
    }

    /** Whole days from the time to now, counted from 1 (the same day is day 1). */
    public static String formatTimeStamp(String time) {
        Calendar c = toCalendar(time);
        if (c == null) {
            return "";
        }
        long days = (new Date().getTime() - c.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        return String.valueOf(Math.max(days, 0) + 1);
    }
}
