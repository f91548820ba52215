/*
 * Splits a byte series of 5-minute activity readings into sleep periods and totals their deep and
 * light minutes. findSleepIndexes scans the bytes for a quiet window, follows it to the next
 * sustained burst of activity or to the end of data, and keeps the span if its share of zero
 * readings and its length pass limits picked by type. fillSleepDetails then turns each kept span
 * of slot indexes into start and end dates and minute counts on the bean. Both methods read each
 * byte as unsigned, 0 to 255.
 */
package com.garbebex.sharkey.sdk.api.sleep;

import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDetailBean;
import com.garbebex.sharkey.sdk.api.sleep.bean.SleepIndex;
import com.garbebex.sharkey.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepAnalyzer {

	public static final int SLEEP_TYPE_1 = 1;
	public static final int SLEEP_TYPE_0 = 0;

	private static final int ZERO_VALUE = 0;
	private static final int SHORT_WINDOW_LEN = 6;
	private static final int SLOT_MINUTES = 5;
	/**
	 * The limit is in slots, not minutes: 12 hours of 60 minutes divided by 5 gives 144 slots.
	 */
	private static final float MAX_SLEEP_LEN = 12F * 60F / SLOT_MINUTES;
	private static final float STRICT_DEEP_RATIO = 0.95F;
	private static final float DEEP_RATIO = 0.8F;
	private static final int ACTIVITY_THRESHOLD = 5;
	private static final int SLEEP_THRESHOLD = 5;
	private static final int NIGHT_START_HOUR = 7;
	private static final int NIGHT_END_HOUR = 20;
	/**
	 * Window lengths are in slots: 12 slots here, and 6 for the shorter window below.
	 */
	private static final int NIGHT_WINDOW_LEN = (int) (60F / SLOT_MINUTES);// 60
																			// minutes
	private static final int DAY_WINDOW_LEN = SHORT_WINDOW_LEN;// 30 minutes
	private static final int IDLE_THRESHOLD = 50;
	private static final int ACTIVE_THRESHOLD = 150;
	/**
	 * This is 3 slots, and an active run needs at least this many readings left from its first
	 * byte.
	 */
	private static final int ACTIVE_RUN_LEN = (int) (15F / SLOT_MINUTES);// 15
																			// minutes

	public static SleepDataBean fillSleepDetails(SleepDataBean bean,
			List<SleepIndex> indexes) {
		// With no spans the three totals are zeroed and the detail list keeps whatever it already
		// held.
		if (indexes == null || indexes.size() <= 0) {
			bean.setSleep_time_deep(ZERO_VALUE);
			bean.setSleep_time_light(ZERO_VALUE);
			bean.setSleep_time_total(ZERO_VALUE);
			return bean;
		}

		byte rawdata[] = bean.getRawData();
		List<SleepDetailBean> details = new ArrayList<SleepDetailBean>();
		int deepsum = ZERO_VALUE;
		int lightsum = ZERO_VALUE;
		for (int i = 0; i < indexes.size(); i++) {
			SleepIndex index = indexes.get(i);
			SleepDetailBean detail = new SleepDetailBean();
			// Each slot covers 5 minutes from the bean's start, so a span 10..13 runs from +50 to
			// +70 minutes; the end is the start of the slot after endIndex.
			Date startTime = TimeUtil.minutesToDate(TimeUtil
					.minutesSinceEpochOf(bean.getStartMinutes())
					+ index.startIndex * SLOT_MINUTES);
			Date endTime = TimeUtil.minutesToDate(TimeUtil
					.minutesSinceEpochOf(bean.getStartMinutes())
					+ (index.endIndex + 1) * SLOT_MINUTES);
			detail.setSleepStartMinutes(startTime);
			detail.setSleepEndMinutes(endTime);
			int deep = ZERO_VALUE;
			int count = 0;
			int zeroCount = 0;
			// Zero readings count as deep and any other reading as light: for bytes 0,0,3,0 deep
			// is 15 minutes and light is 5.
			for (int j = index.startIndex; j <= index.endIndex; j++) {
				if ((rawdata[j] & 0XFF) <= ZERO_VALUE)
					zeroCount++;
				else
					count++;
			}
			deep = zeroCount * SLOT_MINUTES;
			detail.setDeep(deep);
			details.add(detail);

			deepsum += deep;
			lightsum += (count * SLOT_MINUTES);
		}

		bean.setDetailList(details);
		bean.setSleep_time_deep(deepsum);
		bean.setSleep_time_light(lightsum);
		bean.setSleep_time_total(deepsum + lightsum);

		return bean;
	}

	/**
	 * Returns spans as inclusive slot indexes into rawdata; startTime is in minutes as TimeUtil
	 * reads it and only picks the quiet-window length by hour of day.
	 */
	public static List<SleepIndex> findSleepIndexes(int startTime, byte[] rawdata, int type) {
		List<SleepIndex> sleepIndex = new ArrayList<SleepIndex>();
		int currentIndex = 0;
		while (currentIndex < rawdata.length) {
			// A reading above 5 cannot start a span.
			if ((rawdata[currentIndex] & 0XFF) > SLEEP_THRESHOLD) {
				currentIndex++;
				continue;
			}
			int hour = Integer.valueOf(TimeUtil.formatMinutesSinceEpoch(
					startTime + currentIndex * SLOT_MINUTES, "HH"));
			// Hours 7 to 20 use the 12-slot window and other hours the 6-slot one.
			int smallWindowLen = ((hour >= NIGHT_START_HOUR)
					&& (hour <= NIGHT_END_HOUR) ? NIGHT_WINDOW_LEN
					: DAY_WINDOW_LEN);

			// Too few slots left for a whole window ends the scan.
			if (rawdata.length - currentIndex < smallWindowLen)
				break;
			int activity = 0;
			int j = currentIndex;
			for (; j < currentIndex + smallWindowLen; j++) {
				activity += (rawdata[j] & 0XFF);
			}
			// Integer mean: a 6-slot sum of 35 gives 5 and passes, while 36 gives 6 and fails.
			if ((activity / smallWindowLen) <= ACTIVITY_THRESHOLD) {
				int activeIndex = j;
				int endIndex = 0;
				boolean found = false;
				int i = activeIndex;
				// From the end of the quiet window, the first byte above 50 whose 3-slot mean
				// exceeds 150 ends sleep: for i = 40, endIndex becomes 39 and the scan resumes at
				// 43.
				for (; i < rawdata.length; i++) {
					if ((rawdata[i] & 0XFF) > IDLE_THRESHOLD) {
						if (rawdata.length - i >= ACTIVE_RUN_LEN) {
							int aveActivity = 0;
							int k = i;
							for (; k < i + ACTIVE_RUN_LEN; k++) {
								aveActivity += (rawdata[k] & 0XFF);
							}
							if ((int) (aveActivity / ACTIVE_RUN_LEN) > ACTIVE_THRESHOLD) {
								endIndex = k - ACTIVE_RUN_LEN - 1;
								activeIndex = k;
								found = true;
								break;
							}
						} else {
							// Fewer than 3 slots remain, so i stops at length-1 or length-2.
							break;
						}
					}
				}

				// not found out a active end index
				if (!found) {// scan stopped at the end of data: sleep lasts until the end
					// The scan reached or nearly reached the end, so the span runs to the last
					// slot.
					if ((i == rawdata.length - 1)
							|| (i == rawdata.length - 2)
							|| (i == rawdata.length)) {
						endIndex = rawdata.length - 1;
						activeIndex = i - 1;
						found = true;
					} else {
						activeIndex = j;
						found = false;
					}
				}
				if (found) {
					int sleepLen = endIndex - currentIndex + 1;
					int zeroCount = 0;
					for (int m = currentIndex; m < currentIndex + sleepLen; m++) {
						if ((rawdata[m] & 0XFF) == ZERO_VALUE)
							zeroCount++;
					}

					float deepRatio = DEEP_RATIO;
					float maxLen = MAX_SLEEP_LEN;
					if (type == SLEEP_TYPE_0) {
						deepRatio = STRICT_DEEP_RATIO;
						maxLen = 60F * 60F / SLOT_MINUTES;
					}

					// Type 1 keeps spans under 80% zeros and under 144 slots; type 0 allows under
					// 95% and under 720 slots. A 20-slot span with 17 zeros (0.85) passes only for
					// type 0.
					if ((((float) zeroCount / sleepLen) < deepRatio)
							&& (sleepLen < maxLen)) {
						SleepIndex index = new SleepIndex();
						index.startIndex = currentIndex;
						index.endIndex = endIndex;
						sleepIndex.add(index);
					}
				}

				// The next search starts past the active burst whether or not the span was kept.
				currentIndex = activeIndex;
			} else {
				currentIndex++;
			}
		}

		return sleepIndex;
	}

}
