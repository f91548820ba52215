/*
 * Turns an "HH:mm" string into a Date for today at that hour and minute with seconds set to 0;
 * parseTimeMillis returns that Date's epoch milliseconds.
 */
package com.belvaza.ui.activity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 解析日期:“HH:mm”
     *
     * @param dateSrt  日期
     * @return 返回当前日期设置的时间
     */
    public static Date parseTime(String dateSrt) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date newDate = null;
        // Starts from now, so the date part is today in the default time zone and only hours,
        // minutes and seconds are overwritten.
        Date date = new Date(System.currentTimeMillis());
        try {
            newDate = sdf.parse(dateSrt);
            date.setHours(newDate.getHours());
            date.setMinutes(newDate.getMinutes());
            date.setSeconds(0);
        } catch (ParseException e) {
            // On a parse failure, the current date and time is returned unchanged.
            e.printStackTrace();
        }
        return date;
    }

    public static long parseTimeMillis(String dateSrt) {
        return parseTime(dateSrt).getTime();
    }
}
