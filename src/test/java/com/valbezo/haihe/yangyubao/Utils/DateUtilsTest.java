/*
 * Checks that DateUtils.getTimestamp, read as a count of seconds, puts two consecutive days
 * exactly 86400 apart, both for a 1990 day and for a 1960 day.
 */
package com.valbezo.haihe.yangyubao.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    private static long seconds(String day) {
        return Long.parseLong(DateUtils.getTimestamp(day, "yyyy-MM-dd"));
    }

    @Test
    public void daysBefore2001AndBefore1970AreOneDayOfSecondsApart() {
        assertEquals(86400L, seconds("1990-01-02") - seconds("1990-01-01"));
        assertEquals(86400L, seconds("1960-01-02") - seconds("1960-01-01"));
    }
}
