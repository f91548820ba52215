/*
 * Turns an epoch-millisecond time into a short Chinese label. formatTime picks a relative label
 * from the gap to the current clock; for anything older than an hour it compares calendar days and
 * years in the default time zone. The string overloads parse the text and take the same path, and
 * format is an alias. formatChatTime uses the same day and year checks without the relative
 * labels.
 */
package com.belvaza.ui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for lists and chats: "刚刚", "N分钟前", "N小时前", "昨天 HH:mm", "MM-dd HH:mm" or
 * "yyyy-MM-dd HH:mm" depending on how long ago the time lies.
 */
public class TimeFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * A new SimpleDateFormat is built on each call, so no formatter is shared between calls or
     * threads.
     */
    private static String pattern(String p, long time) {
        return new SimpleDateFormat(p, Locale.CHINA).format(new Date(time));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Relative time for list rows and "last updated" labels. */
    public static String formatTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time up to one minute old is "刚刚". A time in the future fails both diff checks and
        // falls through to the day comparisons.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            // Whole minutes, truncated: a diff of 150 000 ms gives 150000 / 60000 = 2, so "2分钟前".
            return (diff / MINUTE) + "分钟前";
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (sameDay(target, today)) {
            // Earlier today and at least an hour back gives truncated hours, e.g. 5 400 000 ms is
            // "1小时前". A later time today shows only its clock time.
            return diff >= 0 ? (diff / HOUR) + "小时前" : pattern("HH:mm", time);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(target, yesterday)) {
            return "昨天 " + pattern("HH:mm", time);
        }
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return pattern("MM-dd HH:mm", time);
        }
        return pattern("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Long.parseLong throws NumberFormatException for text that is not a decimal long.
     */
    public static String formatTime(String time) {
        return formatTime(Long.parseLong(time));
    }

    /** Same as {@link #formatTime(long)}. */
    public static String format(long time) {
        return formatTime(time);
    }

    public static String format(String time) {
        return formatTime(Long.parseLong(time));
    }

    /** Chat separator time: "HH:mm" today, "昨天 HH:mm", else the date with the time. */
    public static String formatChatTime(long time) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        if (sameDay(target, today)) {
            return pattern("HH:mm", time);
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(target, today)) {
            return "昨天 " + pattern("HH:mm", time);
        }
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return pattern("MM-dd HH:mm", time);
        }
        return pattern("yyyy-MM-dd HH:mm", time);
    }
}
