package com.belvaza.bbs.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Post times come as milliseconds in a string: the diary list groups posts by their date parts
 * and counts the days browsed; a time that is not a number gives empty parts.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsDateUtilTest {

    @Test
    public void datePartsAndDaysBrowsed() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 8, 10, 30);
        String time = String.valueOf(c.getTimeInMillis());
        assertEquals(2024, BbsDateUtil.parseYear(time));
        assertEquals(3, BbsDateUtil.parseMonth(time));
        assertEquals(8, BbsDateUtil.parseDay(time));
        assertEquals("03/08", BbsDateUtil.formatDate(time));

        String now = String.valueOf(System.currentTimeMillis());
        assertEquals("1", BbsDateUtil.formatTimeStamp(now));
        String threeDaysAgo = String.valueOf(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000 - 1000);
        assertEquals("4", BbsDateUtil.formatTimeStamp(threeDaysAgo));
    }

    @Test
    public void aTimeThatIsNotANumberGivesNothing() {
        assertEquals(0, BbsDateUtil.parseYear("2024-03-08"));
        assertEquals(0, BbsDateUtil.parseDay(null));
        assertEquals("", BbsDateUtil.formatTimeStamp(""));
        assertEquals("", BbsDateUtil.formatIntTime("abc"));
    }
}
