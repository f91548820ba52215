/*
 * Day and week arithmetic on java.util.Date using commons-lang DateUtils. Some helpers convert
 * between the default time zone and GMT+8 by formatting a Date's wall-clock fields in one zone and
 * parsing them in the other, returning null if that fails. Week helpers number Monday 1 through
 * Sunday 7.
 */
package com.garbebex.sharkey.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public final class DateHelper {

	private DateHelper() {
	}

	/**
	 * Starts from the GMT+8 instant of today's local midnight wall clock, then steps back
	 * numberOfDays days and returns epoch millis.
	 */
	public static long getMillisDaysBefore(Date today, int numberOfDays) {
		Date normalized = normalizeToDay(today);
		return DateUtils.addDays(normalized, numberOfDays * -1).getTime();
	}

	/**
	 * duration is in minutes: 125 gives 2+hourLabel+5+minuteLabel, 60 gives only the hour part,
	 * and 0 gives 0+minuteLabel.
	 */
	public static String formatDuration(int duration, String hourLabel, String minuteLabel) {
		StringBuffer formattedValue = new StringBuffer();
		if (duration == 0) {
			formattedValue.append(0).append(minuteLabel);
		} else {
			int[] durationValues = toHourMinute(duration);
			int currentValue = durationValues[0];
			if (currentValue != 0) {
				formattedValue.append(currentValue).append(hourLabel);
			}

			currentValue = durationValues[1];
			if (currentValue != 0) {
				formattedValue.append(currentValue).append(minuteLabel);
			}
		}
		return formattedValue.toString();
	}

	public static Date getAdjustedNow() {
		Date adjustedNow = new Date();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// The lenient Calendar rolls a negative hour back into the previous day, so 09:00 becomes
		// 21:00 of the day before.
		if (hour < 12) {
			calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 12);
			adjustedNow = calendar.getTime();

		}
		return adjustedNow;
	}

	public static Date getDayStartFromMillis(long value) {

		return normalizeToDay(new Date(value));
	}

	public static Date truncateToDay(Date day) {

		return DateUtils.truncate(day, Calendar.DATE);
	}

	public static List<Date> getWeekDatesUntil(Date weekStart, Date end) {
		List<Date> weekDates = new ArrayList<Date>();

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(weekStart);
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if(weekDay == 0) { //Sunday
			weekDay = 7;
		}

		// Walks Monday to Sunday of weekStart's week, keeping its time of day; for a Wednesday
		// (weekDay 3), i = 1 adds -2 days. The list stops early, inclusive, at end's day.
		for (int i = 1; i <= 7; i++) {
			Date currentDate = DateUtils.addDays(weekStart, i - weekDay);
			weekDates.add(currentDate);
			if (DateUtils.isSameDay(end, currentDate)) {
				return weekDates;
			}
		}

		// When end's day is not in the week, the result is null if end falls before Monday,
		// otherwise all seven days.
		if (!DateUtils.isSameDay(end, weekDates.get(0)) && end.before(weekDates.get(0))) {
			return null;
		}
		return weekDates;

	}

	public static int[] toHourMinute(int total) {
		return total == 0 ? new int[]{0, 0} : new int[]{total / 60, total % 60};
	}

	public static long getDayStartDaysAgo(int numberOfDays) {

		Date today = truncateToDay(new Date());
		return DateUtils.addDays(today, numberOfDays * -1).getTime();
	}

	public static Date getWeekStart() {
		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if(weekDay == 0) { //Sunday
			weekDay = 7;
		}

		return DateUtils.addDays(now, 1 - weekDay);
	}

	public static Date reinterpretGmt8Millis(long millis) {
		try {
			String temp = FastDateFormat.getInstance("yyyyMMddHHmmss", TimeZone.getTimeZone("GMT+8")).format(millis);
			return FastDateFormat.getInstance("yyyyMMddHHmmss").parse(temp);
		} catch (Exception e) {
			return null;
		}
	}

	public static Date normalizeToDay(Date day) {

		try {
			Date dayStart = DateUtils.truncate(day, Calendar.DATE);
			String temp = FastDateFormat.getInstance("yyyyMMddHHmmss").format(dayStart);
			return FastDateFormat.getInstance("yyyyMMddHHmmss", TimeZone.getTimeZone("GMT+8")).parse(temp);
		} catch (Exception e) {
			return null;
		}
	}

	public static List<Date> getDatesBetween(Date from, Date to) {
		List<Date> dates = null;
		dates = new ArrayList<Date>();
		// Same day or to before from yields null; otherwise each day keeps from's time of day and
		// the last entry is to itself, so Mon 10:00 to Wed 08:00 gives Mon 10:00, Tue 10:00, Wed
		// 08:00.
		if (DateUtils.isSameDay(from, to) || to.before(from)) {
			return null;
		}

		Date tmp = from;
		dates.add(tmp);
		while (true) {
			tmp = DateUtils.addDays(tmp, 1);
			if (DateUtils.isSameDay(tmp, to)) {
				dates.add(to);
				return dates;
			}
			dates.add(tmp);
		}

	}
}
