/*
 * Compares timestamps by calendar day, cutting each one down to midnight in the default time zone.
 */
package com.cyvetec.library.gamesdk.utils;

import java.util.Calendar;

public final class DateUtil {
    private DateUtil() {
    }

    /**
     * Local midnight of today, in milliseconds.
     */
    public static long getTodayStart() {
        return dayStart(System.currentTimeMillis());
    }

    public static boolean isSameDay(long time1, long time2) {
        return dayStart(time1) == dayStart(time2);
    }

    /**
     * Zeroing the time fields keeps the date. For example, 14:35:20.500 becomes 00:00:00.000 of
     * the same day, while 23:59 and 00:01 of the following day give different starts.
     */
    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
