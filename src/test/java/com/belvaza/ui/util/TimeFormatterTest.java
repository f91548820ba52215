package com.belvaza.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** List and chat times: relative for recent ones, dated for old ones. */
public class TimeFormatterTest {

    @Test
    public void recentTimesAreRelative() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeFormatter.formatTime(now - 10 * 1000L));
        assertEquals("5分钟前", TimeFormatter.formatTime(now - 5 * 60 * 1000L));
        assertEquals("5分钟前", TimeFormatter.format(String.valueOf(now - 5 * 60 * 1000L)));
    }

    @Test
    public void oldTimesCarryTheYear() {
        long longAgo = System.currentTimeMillis() - 400L * 24 * 60 * 60 * 1000;
        assertTrue(TimeFormatter.formatTime(longAgo).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertTrue(TimeFormatter.formatChatTime(longAgo).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void chatTimeOfTodayIsTheClockTime() {
        assertTrue(TimeFormatter.formatChatTime(System.currentTimeMillis()).matches("\\d{2}:\\d{2}"));
    }
}
