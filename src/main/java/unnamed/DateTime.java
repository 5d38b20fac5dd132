/*
 * Captures one moment as calendar fields and formats it as month, day, weekday and time of day.
 * Each constructor ends in the private one, which sets a Calendar to the given instant and copies
 * its fields into the object. The fields are not updated after that. The zone name passed in is
 * kept only to choose the weekday language in toString.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 获取系统当前日期时间
 */
public final class DateTime {
    // 星期名
    private static String[] weekNamesEn = {"SUN", "MON", "TUE", "WED", "THU",
                                          "FRI", "SAT"};
    /**
     * Both weekday arrays start on Sunday, so index DAY_OF_WEEK minus one gives the right label.
     */
    private static String[] weekNamesZh = {"周日", "周一", "周二", "周三", "周四",
                                          "周五", "周六"};
    /**
     * Only toString reads this, and only the exact text "GMT-8" selects the English weekday names.
     */
    private String zoneName;

    /** 月 */
    private int month;

    /** 日 */
    private int day;

    /** 一个星期中的每一天 */
    private int weekday;

    /** 时 */
    public final int hour;

    /** 分 */
    public final int minute;

    /** 秒 */
    public final int second;

    /** 毫秒 */
    private int millisecond;

    /** 日历对象，用来处理相关日期的对象 */
    private Calendar calendar;

    private DateTime(Date date, String zoneName) {
        this.zoneName = zoneName;
        // Both branches build the calendar in the JVM's default time zone.
        calendar = (zoneName == null) ? Calendar.getInstance()
                   : Calendar.getInstance(TimeZone.getDefault());

        calendar.setTime(date);
        calendar.get(Calendar.YEAR);
        // Calendar months start at zero (January is 0), which is why toString adds one.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekday - 1 stays within 0..6 for
        // the name arrays.
        weekday = calendar.get(Calendar.DAY_OF_WEEK);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        millisecond = calendar.get(Calendar.MILLISECOND);
    }

    /**
     * 以一个标准的时间戳与时区名创建日期
     * @param timeStamp 时间戳
     * @param zoneName 时区名
     */
    public DateTime(long timeStamp, String zoneName) {
        this(new Date(timeStamp), zoneName);
    }

    /**
     * 以当前时间创建日期
     */
    public DateTime() {
        // "GMT + 16" is not "GMT-8", so objects made this way print Chinese weekday names.
        this(System.currentTimeMillis(), "GMT + 16");
    }

    public final String toString() {
        StringBuffer buffer = null;
        if("GMT-8".equals(zoneName)){
            buffer = new StringBuffer(String.valueOf(month + 1)).append("月").append(day)
            .append("日").append(" [").append(weekNamesEn[weekday - 1]).append(
                "] ");
        }
        else{
            buffer = new StringBuffer(String.valueOf(month + 1)).append("月").append(day)
            .append("日").append(" [").append(weekNamesZh[weekday - 1]).append(
                "] ");
        }

        // Time parts are not zero-padded, so 5 March, a Tuesday, at 09:07:03.045 prints as "3月5日
        // [周二]  9:7:3:45", with two spaces because "] " is followed by this one.
        buffer.append(" ");
        buffer.append(new StringBuffer(String.valueOf(hour)).append(":").append(
            minute).append(":").append(second).append(":").append(millisecond).
                      toString());
        return buffer.toString();
    }

}
