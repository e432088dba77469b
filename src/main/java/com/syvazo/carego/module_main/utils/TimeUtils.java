/*
 * Formats timestamps, treated as epoch milliseconds, relative to the current time in the default
 * time zone. formatRelativeTime uses isSameDay to choose between a full date-time and a same-day
 * form built from getMinutesAgo.
 */
package com.syvazo.carego.module_main.utils;

import com.syvazo.carego.module_base.local.Translator;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeUtils {
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static long getDayIndex(long time, TimeZone timeZone) {
        // Adding the zone offset before dividing by a day's milliseconds numbers local calendar
        // days.
        return (time + timeZone.getOffset(time)) / (24 * 3600 * 1000);
    }

    public static String formatRelativeTime(long secs) {
        if (!isSameDay(System.currentTimeMillis(), secs, TimeZone.getDefault())) {
            return dateTimeFormat.format(secs);
        }
        long min = getMinutesAgo(secs);
        if (min == 0) {
            return Translator.translate("Now");
        } else if (min < 60) {
            return min + " " + Translator.translate("min(s) ago");
        } else if (min < 24 * 60) {
            return timeFormat.format(secs);
        } else {
            return dateTimeFormat.format(secs);
        }
    }


    public static boolean isSameDay(long firstTimeMs, long secondTimeMs, TimeZone timeZone) {
        long diff = firstTimeMs - secondTimeMs;
        // The 24-hour bound is checked along with the day index: 23:50 and 00:10 local are 20
        // minutes apart but fall on different indexes, so the result is false.
        return diff < 24 * 3600 * 1000 && diff > -24 * 3600 * 1000 && getDayIndex(firstTimeMs, timeZone) == getDayIndex(secondTimeMs, timeZone);
    }

    public static long getMinutesAgo(long timeSec) {
        // Both values are cut to whole seconds before the minute division, so a time 119 seconds
        // ago gives 1.
        return (System.currentTimeMillis() / 1000 - timeSec / 1000) / 60;
    }
}
