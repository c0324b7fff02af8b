package net.ixrito.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. The server writes times as dateFormatYMDHMS; a text that does not parse
 * gives null (Date) or "" (String).
 */
public class TimeUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHMS_f = "yyyyMMddHHmmss";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    /** the pickers' date and time, e.g. 2019-03-01 08:30 */
    public static final String dateFormat = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMD2 = "yyyy.MM.dd";
    public static final String dateFormatYMD3 = "yyyy/MM/dd";
    public static final String dateFormatYMD4 = "yyyy年MM月dd日";
    public static final String dateFormatYMD6 = "yyyy.MM.dd HH:mm";
    public static final String dateFormatY = "yyyy";
    public static final String dateFormatYY = "yy-MM-dd HH:mm";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    public static final String dateFormatMDHM1 = "MM月dd日 HH:mm";
    public static final String dateFormatMDHM_n = "MM/dd HH:mm";
    public static final String dateFormatMDofChinese = "MM月dd日";
    public static final String dateFormatM_D = "MM-dd";
    public static final String dateFormatHM = "HH:mm";
    public static final String DATE_FORMAT_MINUTE = "mm";
    public static final String DATE_FORMAT_SECOND = "ss";

    private static SimpleDateFormat sdf(String format) {
        return new SimpleDateFormat(format, Locale.CHINA);
    }

    /** parses a text in the given format; null when it does not parse */
    public static Date getDateByFormat(String strDate, String format) {
        if (strDate == null || strDate.length() == 0) {
            return null;
        }
        try {
            return sdf(format).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /** a server time (dateFormatYMDHMS, or only its date part) as a Date */
    public static Date toDate(String strDate) {
        Date d = getDateByFormat(strDate, dateFormatYMDHMS);
        if (d == null) {
            d = getDateByFormat(strDate, dateFormatYMDHM);
        }
        if (d == null) {
            d = getDateByFormat(strDate, dateFormatYMD);
        }
        return d;
    }

    public static String getStringByFormat(Date date, String format) {
        return date == null ? "" : sdf(format).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return sdf(format).format(new Date(milliseconds));
    }

    /** a server time (see toDate) written in another format */
    public static String getStringByFormat(String strDate, String format) {
        return getStringByFormat(toDate(strDate), format);
    }

    /** the date moved by offset units of the Calendar field */
    public static Date getDateByOffset(Date date, int calendarField, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, offset);
        return c.getTime();
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    /** now, as the server writes times */
    public static String getCurrentDay2() {
        return getCurrentDate(dateFormatYMDHMS);
    }

    /** now plus the given days, in dateFormat */
    public static String getNextDay(int days) {
        return getNextDayFormat(days, dateFormat);
    }

    public static String getNextDayFormat(int days, String format) {
        return getStringByFormat(getDateByOffset(new Date(), Calendar.DAY_OF_MONTH, days), format);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12 */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** the weekday of a time in the given format: 周一 ... 周日 */
    public static String getWeek1Number(String strDate, String format) {
        Date d = getDateByFormat(strDate, format);
        if (d == null) {
            d = toDate(strDate);
        }
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return names[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Compares two times in dateFormat: 1 when the first is later, -1 when it is earlier, 0 when
     * equal or either does not parse.
     */
    public static int compare_date(String date1, String date2) {
        Date d1 = getDateByFormat(date1, dateFormat);
        Date d2 = getDateByFormat(date2, dateFormat);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Long.compare(d1.getTime(), d2.getTime());
    }

    /** epoch milliseconds of a time in the given format; 0 when it does not parse */
    public static long convertTimeToLong(String time, String format) {
        Date d = getDateByFormat(time, format);
        return d == null ? 0 : d.getTime();
    }

    /** epoch milliseconds of a time in the given format; 0 when it does not parse */
    public static long getDatelongMills(String format, String time) {
        return convertTimeToLong(time, format);
    }

    public static String formatData(String format, long milliseconds) {
        return getStringByFormat(milliseconds, format);
    }

    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static boolean isToday(long millis) {
        return getStringByFormat(millis, dateFormatYMD).equals(getCurrentDate(dateFormatYMD));
    }

    /** seconds as H:mm:ss, or mm:ss under an hour */
    public static String converSecond(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** milliseconds as mm:ss (H:mm:ss from an hour) */
    public static String formatTime(long millis) {
        return converSecond(millis / 1000);
    }

    /** seconds as a duration: 1小时5分, 5分20秒, 20秒 */
    public static String getTimeData(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return h + "小时" + m + "分";
        }
        if (m > 0) {
            return m + "分" + s + "秒";
        }
        return s + "秒";
    }

    /** a span in milliseconds in words: 2天3小时, 1小时30分钟, 5分钟 (under a minute: 1分钟) */
    public static String getFriendTimeOffer(long millis) {
        long minutes = Math.max(0, millis) / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        if (days > 0) {
            return days + "天" + (hours > 0 ? hours + "小时" : "");
        }
        if (hours > 0) {
            return hours + "小时" + (mins > 0 ? mins + "分钟" : "");
        }
        return Math.max(1, mins) + "分钟";
    }

    /**
     * A server time as people say it: 刚刚 (under a minute), n分钟前, n小时前 (today), 昨天 HH:mm,
     * else MM-dd HH:mm, or yyyy-MM-dd HH:mm in another year.
     */
    public static String formatDate(String strDate) {
        Date d = toDate(strDate);
        if (d == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - d.getTime();
        if (diff >= 0 && diff < 60000) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 3600000) {
            return diff / 60000 + "分钟前";
        }
        if (isToday(d.getTime())) {
            return diff / 3600000 + "小时前";
        }
        if (getStringByFormat(d, dateFormatYMD).equals(getNextDayFormat(-1, dateFormatYMD))) {
            return "昨天 " + getStringByFormat(d, dateFormatHM);
        }
        if (getStringByFormat(d, dateFormatY).equals(getCurrentDate(dateFormatY))) {
            return getStringByFormat(d, dateFormatMDHM);
        }
        return getStringByFormat(d, dateFormatYMDHM);
    }

    /** a server time as yyyy-MM-dd HH:mm */
    public static String formatDate2(String strDate) {
        return getStringByFormat(strDate, dateFormatYMDHM);
    }

    /** a server (or yyyy-MM-dd) date as yyyy.MM.dd */
    public static String formatDate3(String strDate) {
        return getStringByFormat(strDate, dateFormatYMD2);
    }

    /** a shown date (yyyy.MM.dd, yyyy/MM/dd or yyyy-MM-dd) as the server writes times */
    public static String formatDate4(String strDate) {
        Date d = getDateByFormat(strDate, dateFormatYMD2);
        if (d == null) {
            d = getDateByFormat(strDate, dateFormatYMD3);
        }
        if (d == null) {
            d = toDate(strDate);
        }
        return getStringByFormat(d, dateFormatYMDHMS);
    }

    /** a time read in one format, written in another */
    public static String formatDate6(String strDate, String fromFormat, String toFormat) {
        return getStringByFormat(getDateByFormat(strDate, fromFormat), toFormat);
    }

    /** a server time written in the given format */
    public static String formatDateCommon(String strDate, String format) {
        return getStringByFormat(strDate, format);
    }
}
