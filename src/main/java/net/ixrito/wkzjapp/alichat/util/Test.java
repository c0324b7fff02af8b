/*
 * Builds and prints a time-range label for a sample timestamp by joining its day, its start time
 * and an end time sixty minutes later.
 */
package net.ixrito.wkzjapp.alichat.util;

import java.util.Calendar;
import java.util.Date;

public class Test {
    public static void main(String[] args) {
        String time = "2020-02-01 12:12:12";
        Date d = TimeUtil.getDateByFormat(time, TimeUtil.dateFormat);
        // The end is offset from the parsed Date rather than the string.
        Date endtime = TimeUtil.getDateByOffset(d, Calendar.MINUTE, 60);
        String liveDay = TimeUtil.getStringByFormat(time, TimeUtil.dateFormatYMD);
        String starthour = TimeUtil.getStringByFormat(time, TimeUtil.dateFormatHM);
        // Takes the Date overload, since endtime exists only as a Date.
        String endhour = TimeUtil.getStringByFormat(endtime, TimeUtil.dateFormatHM);
        String result = liveDay + " " + starthour + "-" + endhour;
        System.out.println(result);
    }
}
