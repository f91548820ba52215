package com.belvaza.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public final class DateFormatUtils2 {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private DateFormatUtils2() {
	}

	/**
	 * @param date yyyy-MM-dd 开头的日期
	 * @return 星期几；无法解析时返回空串
	 */
	public static String getWeekDay(String date) {
		if (date == null || date.length() < 10) {
			return "";
		}
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.substring(0, 10));
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}
}
