/*
 * Date helpers built on SimpleDateFormat: they format today, or a date some months back, as
 * yyyy-MM-dd, and count whole days since a yyyy-MM-dd string.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * The date is parsed at local midnight, and the elapsed milliseconds are divided by 86400000
     * (one day) with truncation, so yesterday seen at 18:00 gives 1; an unparsable string returns
     * 0.
     */
    public static long getDaysSince(String date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    	try {
			Date oldDate = dateFormat.parse(date);
	    	Date todate = new Date(System.currentTimeMillis());
	    	return (todate.getTime() - oldDate.getTime()) / 86400000;
		} catch (Exception e) {
			return 0;
		}
    }
    
    public static String getToday() {
    	return dayFormat.format(new Date(System.currentTimeMillis()));
    }
    
    public static String getDateMonthsAgo(int months) {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(new Date(System.currentTimeMillis()));
    	// Calendar clamps the day to the shorter target month, so May 31 minus three months gives
    	// the last day of February.
    	calendar.add(Calendar.MONTH, -months);
    	Date date = calendar.getTime();
    	return dayFormat.format(date);
    }

}
