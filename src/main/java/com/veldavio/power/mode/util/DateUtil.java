/*
 * Formats second counts as six-digit time strings, and turns formatted date strings into epoch
 * milliseconds or a countdown string. getCountTime chains the two: it parses the target, takes the
 * seconds left and formats them.
 */
package com.veldavio.power.mode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {
    /**
     * Three two-digit groups are built: days, hours and minutes above one day, and hours, minutes
     * and seconds otherwise. So 90061 gives 010101 (1 day, 1 hour, 1 minute), and 3661 also gives
     * 010101. Exact boundaries fall to the lower branch: 3600 gives 006000.
     */
    public static String formatTime( int time) {
        String timer = null;
        if (time > 24 * 3600) {
            int day = time / (24 * 3600);
            int dayM = time % (24 * 3600);
            int hour = dayM / 3600;
            int hourM = dayM % 3600;
            int min = hourM / 60;
            int sec = hourM % 60;
            timer = twoDigits(day) + twoDigits(hour) + twoDigits(min);
        } else if (time > 3600) {
            int hour = time / 3600;
            int hourM = time % 3600;
            int min = hourM / 60;
            int sec = hourM % 60;
            timer = twoDigits(hour) + twoDigits(min) + twoDigits(sec);
        } else if (time > 60) {
            int min = time / 60;
            int sec = time % 60;
            timer = "00" + twoDigits(min) + twoDigits(sec);
        } else {
            int sec = time;
            timer = "0000" + twoDigits(sec);
        }
        return timer;
    }

    private static String twoDigits(int v) {
        return (v < 10) ? "0" + v : "" + v;
    }

    public static long formatTime(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getCountTime(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            long times = sdf.parse(date).getTime();
            // A date already past counts down from zero.
            int cha = Math.max(0, (int) ((times - System.currentTimeMillis()) / 1000));
            String time = formatTime(cha);
            // Only the minute and second branches start with 00, so 90 seconds becomes 000130 and
            // then 0130, while an hour or more keeps all six digits.
            if (time.startsWith("00")) {
                time = time.substring(2);
            }
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "000000";
    }

}
