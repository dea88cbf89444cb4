/*
 * Time-formatting helpers. Two methods turn a "yyyy-MM-dd HH:mm:ss" string or an epoch-seconds
 * string into a relative label, checking units from largest to smallest. A month counts as 30 days
 * and a year as 360 days. The other methods format epoch seconds, strip the time part, build an
 * mm:ss string and give today's date.
 */
package com.solvovia.xs.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 12 × 30 × 86,400 = 31,104,000 seconds.
     */
    private static int One_Year = 12 * 30 * 24 * 60 * 60;
    private static int One_Month = 30 * 24 * 60 * 60;
    private static int One_Day = 24 * 60 * 60;
    private static int One_Hour = 60 * 60;
    private static int One_Minute = 60;

    public static String stringToString(String d) {
        Date date = new Date();
        try {
            // On ParseException the date stays at "now", so the elapsed time is about zero and the
            // result is the "just now" label.
            date = formatter.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Elapsed whole seconds. For example, 90,000 gives 90,000 / 86,400 = 1 day. A future date
        // gives a negative value, no quotient is above zero, and the "just now" label is returned.
        int time = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
        if (time / One_Year > 0) {
            return time / One_Year + "年前";
        } else if (time / One_Month > 0) {
            return time / One_Month + "个月前";
        } else if (time / One_Day > 0) {
            return time / One_Day + "天前";
        } else if (time / One_Hour > 0) {
            return time / One_Hour + "个小时前";
        } else if (time / One_Minute > 0) {
            return time / One_Minute + "分钟前";
        } else {
            return "刚刚";
        }
    }

    public static String timestampToString(String d) {

        // d must be epoch seconds. Non-numeric text, or a millisecond value beyond the int range,
        // throws NumberFormatException.
        int time = (int) (System.currentTimeMillis() / 1000) - Integer.parseInt(d);
        if (time / One_Year > 0) {
            return time / One_Year + "年前";
        } else if (time / One_Month > 0) {
            return time / One_Month + "个月前";
        } else if (time / One_Day > 0) {
            return time / One_Day + "天前";
        } else if (time / One_Hour > 0) {
            return time / One_Hour + "个小时前";
        } else if (time / One_Minute > 0) {
            return time / One_Minute + "分钟前";
        } else {
            return "刚刚";
        }
    }

    public static String timestampToString(long timestamp, String formatPattern) {
        // The timestamp is in seconds, hence × 1000 for Date.
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        String d = format.format(date);
        return d;
    }


    public static String stringCut(String s) {
        // Returns the text before the first space, which is the date part of a formatter-style
        // value; a string with no space is returned whole.
        String[] split = s.split(" ");
        s = split[0];
        return s;
    }

    public static String timeTrans(int second) {
        // 125 gives "02:05". Minutes are not folded into hours, so 6000 gives "100:00".
        int minute = second / One_Minute;
        int s = second % One_Minute;
        String min = minute < 10 ? "0" + minute : minute + "";
        String sec = s < 10 ? "0" + s : s + "";
        String showTime = min + ":" + sec;
        return showTime;
    }

    public static String date() {
        // Uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }
}
