package cn.drarara.hce.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of cached keys and server clock differences.
 */
public class CacheTimeUtil {
    /** Format of cache times ("yyyy-MM-dd HH:mm:ss"). */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** Format of the server time in key responses ("yyyyMMddHHmmss"). */
    private static final String SERVER_TIME_PATTERN = "yyyyMMddHHmmss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Local time minus the given server time in milliseconds. */
    public static long calcTimeDiff(long serverTimeMillis) {
        return System.currentTimeMillis() - serverTimeMillis;
    }

    /** Local time minus a server time given as "yyyyMMddHHmmss"; 0 when it cannot be read. */
    public static long calcTimeDiff(String serverTime) {
        if (StringUtils.isBlank(serverTime)) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(SERVER_TIME_PATTERN, Locale.CHINA).parse(serverTime);
            return calcTimeDiff(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /** The current time as "yyyyMMddHHmmss". */
    public static String currentTime() {
        return new SimpleDateFormat(SERVER_TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /** The current time in whole seconds since the epoch, as text. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * Whole days from a cache time (see {@link #format}) to now; negative for a time in the future.
     * A time that cannot be read counts as far in the past, so the cache is treated as stale.
     */
    public static long daysFromNow(String cacheTime) {
        try {
            Date date;
            synchronized (format) {
                date = format.parse(cacheTime);
            }
            return (System.currentTimeMillis() - date.getTime()) / DAY_MILLIS;
        } catch (Exception e) {
            e.printStackTrace();
            return Long.MAX_VALUE / 2;
        }
    }

    public static long daysFrom(String cacheTime) {
        return daysFromNow(cacheTime);
    }

    public static long getDayDiff(String cacheTime) {
        return daysFromNow(cacheTime);
    }
}
