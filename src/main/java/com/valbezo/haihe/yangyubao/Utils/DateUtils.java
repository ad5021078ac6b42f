/*
 * Converts between epoch timestamps, date strings in Chinese-unit, hyphen and slash patterns, and
 * weekday labels, all through SimpleDateFormat and Calendar in the default time zone. Most methods
 * that take a String read it as epoch seconds and multiply by 1000. timedate,
 * getDateTimeByMillisecond, times(long) and the two hour methods take milliseconds instead. The
 * parsers go the other way and return whole seconds as text, or null after printing the stack
 * trace when parsing fails. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between calls or threads.
 */
package com.valbezo.haihe.yangyubao.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //2017-11-03 15:05:12
    public static String getTodayDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }


    /**
     * Instance method, unlike most here. It parses text in the Chinese-unit pattern and returns
     * epoch seconds as text; if parse throws, the exception is caught and null is returned.
     */
    public String data(String times) {
        String timStmp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
        try {
            long l = sdf.parse(times).getTime();
            // The millisecond value divided by 1000, e.g. 1509692712000 -> "1509692712".
            timStmp = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timStmp;
    }

    public static String getTodayDateTimes() {
        // Month and day only, with the 月 and 日 suffixes and no year or time.
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime_Today() {
        // Same hyphenated pattern that dataOne and weekOne parse, so its output can be passed
        // straight back to them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = format.format(curDate);
        return str;
    }


    /**
     * Inverse of getCurrentTime_Today and timesOne: parses yyyy-MM-dd-HH-mm-ss and returns whole
     * seconds as text, or null if parsing throws.
     */
    public static String dataOne(String times) {
        String timStmp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        try {
            long l = sdf.parse(times).getTime();
            timStmp = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timStmp;
    }

    /**
     * 传入不同的时间格式, 返回对应的时间戳
     * 时间格式：(1)"yyyy-MM-dd-HH-mm-ss"
     * (2)"yyyy-MM-dd"
     * (3)"yyyyMMdd HH:mm"
     * (4)"yyyy/MM/dd,HH:mm"
     */
    public static String getTimestamp(String times, String format) {
        String timStmp = null;
        // The pattern comes from the caller. An invalid pattern throws IllegalArgumentException
        // here, before the try block, so it is not caught. Any sub-second part is lost by the
        // division by 1000.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA); // 此处需匹配上一行传入的格式
        try {
            long l = sdf.parse(times).getTime();
            timStmp = String.valueOf(l / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timStmp;
    }

    /**
     * Input is epoch seconds. Integer.parseInt caps it at 2147483647 and throws
     * NumberFormatException for larger or non-numeric text. The 1000L literal makes the product
     * long, so 2147483647 becomes 2147483647000 ms without int overflow.
     */
    public static String times(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }


    /**
     * Unlike times, the input here is already milliseconds and goes to Date unscaled. Passing
     * seconds such as 1509692712 gives an instant only about 17 days after the epoch.
     */
    public static String timedate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long times = Long.valueOf(time);
        long timestamp = Long.parseLong(time);
        String date = format.format(new Date(timestamp));
        return date;
    }

    //yyyy年MM月dd日 HH:mm
    public static String timet(String time) {
        // Two spaces separate date and time in the output. Same seconds input and int limit as
        // times(String).
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }

    public static String timeslash(String time) {
        // Pattern matches format (4) of getTimestamp, so the two convert back and forth at minute
        // precision.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd,HH:mm");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }

    public static String timeslashData(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // Read as a long, so unlike the int-based siblings it accepts second values above
        // 2147483647.
        long timestamp = Long.valueOf(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }

    public static String timeMinute(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }

    public static String tim(String time) {
        // Pattern matches format (3) of getTimestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }

    //yyyy-MM-dd HH:mm
    public static String time(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }


    public static String times(long timestamp) {
        // Input is milliseconds. '#' is not a pattern letter, so SimpleDateFormat copies it
        // literally; replaceAll then swaps it for the weekday that getWeek computes from the same
        // instant.
        return new SimpleDateFormat("MM月dd日  #  HH:mm").format(new Date(timestamp)).replaceAll("#", getWeek(timestamp));
    }


    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), to a short Chinese
     * label in the default time zone.
     */
    private static String getWeek(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        int week = cal.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
            default:
                break;
        }
        return null;
    }

    /**
     * Instance method producing the hyphenated text that dataOne and weekOne parse back.
     */
    public String timesOne(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }

    //yyyy-MM-dd
    public static String timesTwo(String time) {
        // Pattern matches format (2) of getTimestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        return date;
    }

    public static String[] timestamp(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        Long times = Long.valueOf(time);
        int timestamp = Integer.parseInt(time);
        String date = format.format(new Date(timestamp * 1000L));
        // Splitting on any of the six unit characters yields year, month, day, hour, minute and
        // second as six strings. The empty piece after the final 秒 is dropped by String.split.
        String[] str = date.split("[年月日时分秒]");
        return str;
    }

    public static String getDateTimeByMillisecond(String millisecond, String sjc) {
        // Input is milliseconds and sjc is the output pattern; an invalid pattern throws
        // IllegalArgumentException.
        Date date = new Date(Long.valueOf(millisecond));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sjc);
        return simpleDateFormat.format(date);
    }

    public String[] division(String date) {
        // Same split as timestamp, but applied to text that is already formatted. A string without
        // any of those characters comes back as a single element.
        String[] str = date.split("[年月日时分秒]");
        return str;
    }

    //获取时间戳对应的星期
    public static String changeweek(String data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        Long times = Long.valueOf(data);
        int timestamp = Integer.parseInt(data);
        String date = format.format(new Date(timestamp * 1000L));
        int week = 0;
        try {
            // Formatting at second precision and parsing back yields the same instant, so the
            // weekday is that of the input timestamp. If parsing fails, week stays 0, no case
            // matches and null is returned.
            Date date1 = format.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            week = cal.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (week) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                break;
        }
        return null;
    }


    public static String getDateAndWeek(String data, String type) {
        // Appends "000" to turn seconds into milliseconds, so "1509692712" becomes
        // "1509692712000". changeweekOne still receives the original seconds. type is the date
        // pattern, and two spaces precede the weekday.
        return DateUtils.getDateTimeByMillisecond(data + "000", type) + "  " + DateUtils.changeweekOne(data);
    }

    //获取时间戳对应的星期
    public static String changeweekOne(String data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Long times = Long.valueOf(data);
        int timestamp = Integer.parseInt(data);
        String date = format.format(new Date(timestamp * 1000L));
        int week = 0;
        try {
            // Same format-then-parse round trip as changeweek, using the hyphenated pattern.
            Date date1 = format.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            week = cal.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (week) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                break;
        }
        return null;
    }

   public static String getCurrentTime(){
        // Minute precision in the default locale, the same pattern time(String) produces.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date();
        String str = fmt.format(curDate);
        return str;
   }


    public String week(String data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        int week = 0;
        try {
            // Expects the Chinese-unit pattern. On a parse failure week stays 0 and the method
            // returns null.
            Date date = format.parse(data);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            week = cal.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (week) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                break;
        }
        return null;
    }

    public String weekOne(String data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        int week = 0;
        try {
            // Expects yyyy-MM-dd-HH-mm-ss text such as getCurrentTime_Today or timesOne produce;
            // anything else yields null.
            Date date = format.parse(data);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            week = cal.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (week) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                break;
        }
        return null;
    }

    /**
     * 将毫秒时间戳转换为小时
     */
    public static int timestampToHour(String data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc = Long.valueOf(data);
        Date date = new Date(lcc);
        // Input is milliseconds; Date.getHours gives the hour of day, 0 to 23, in the default time
        // zone.
        int hours = date.getHours();
        return hours;
    }

    public static float timestampToHourFloat(long data) {
        Calendar calendar = Calendar.getInstance();
        long lcc = Long.valueOf(data);
        Date date = new Date(lcc);
        calendar.setTime(date);

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Minutes become a fraction of an hour, so 14:30 gives 14 + 30/60 = 14.5. Seconds are
        // ignored.
        float per_minute = minutes / 60.f;
        return hours + per_minute;
    }


    public static String formatTime(String day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date data = null;
        String date = "";
        try {
            // Lenient parsing accepts one-digit month or day, ignores trailing text such as a time
            // part, and rolls over out-of-range fields (month 13 becomes January of the next
            // year). Reformatting therefore normalises the text, and unparsable input leaves the
            // empty string.
            data = simpleDateFormat.parse(day);
            date = simpleDateFormat.format(data.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    // 两个日期之间相差的月数（按30天计），出错时返回12
    public static int days(String date1, String date2) {
        try {
            // Only the first 10 characters (yyyy-MM-dd) are compared, so any time part is dropped.
            // Shorter input, or dates that fail to parse, fall through to the 12 fallback.
            date1 = date1.substring(0, 10);
            date2 = date2.substring(0, 10);
            int days = 0;
            long time1, time2;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date3 = sdf.parse(date2);
            Date date4 = sdf.parse(date1);
            time1 = date3.getTime();
            time2 = date4.getTime();
            // Counts date2 minus date1 in 30-day blocks of 2592000000 ms, truncated toward zero:
            // 59 days gives 1. A date2 earlier than date1 gives zero or a negative count.
            long between_days = (time1 - time2) / (1000L * 60 * 60 * 24 * 30);
            days = (int) between_days;
            return days;
        } catch (Exception e) {
            return 12;
        }
    }
}
