/*
 * Converts and formats message timestamps using the device's default time zone, with a fresh
 * SimpleDateFormat in each call. toMillis lets callers pass seconds or milliseconds. dayDiff turns
 * two calendars into a whole-day distance that only spans a single year boundary. The two relative
 * formatters use that distance to choose between a time, a localized "yesterday" style label, or a
 * date. parseTime accepts either a digit string or a "yyyy-MM-dd HH:mm:ss" text.
 */
package com.chat.base.util;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class TimeFormatUtils {

    /**
     * Returns the message date as "yyyy.MM.dd " with a trailing space, whatever the day.
     */
    static public String formatDate(long msgTime) {
        Date date = new Date(msgTime);
        //获取今天是一年中的第几天
        Calendar calendar1 = Calendar.getInstance();
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar1.get(Calendar.YEAR);

        //获取消息时间是一年中的第几天
        Calendar calendar = Calendar.getInstance();
        Date date1 = new Date(msgTime);
        calendar.setTime(date1);
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
        int year2 = calendar.get(Calendar.YEAR);

        SimpleDateFormat simpleDateFormatHH_mm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String HH_mm = simpleDateFormatHH_mm.format(date);
        SimpleDateFormat simpleDateFormatYYYYMMdd = new SimpleDateFormat("yyyy.MM.dd ", Locale.CHINA);
        String yyyyMMdd = simpleDateFormatYYYYMMdd.format(date);
        return yyyyMMdd;
    }



    /**
     * 秒转毫秒，已是毫秒则原样返回：1659952557 -> 1659952557000
     *
     * @param millis
     * @return
     */
    static public long toMillis(long millis) {
        // Values below 10^10 are treated as seconds. For example, 1659952557 becomes
        // 1659952557000, while 1659952557000 already exceeds the threshold and is returned
        // unchanged.
        if (millis < 10000000000L)
            millis *= 1000;
        return millis;
    }

    /**
     * 得到 N 天前的毫秒数
     *
     * @param days
     * @return
     */
    static public long getMillisDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // The calendar is lenient, so a day number of zero or below rolls into the previous year.
        // The current time of day is kept.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - days);
        return calendar.getTime().getTime();
    }


    static public String formatTimeOrDate(long timeSecond) {
        // Expects seconds, not milliseconds. The input is multiplied by 1000 and compared field by
        // field with today's year, month and day.
        Date date = new Date(timeSecond * 1000);
        Date date1 = new Date();

        if (date1.getYear() == date.getYear() && date1.getMonth() == date.getMonth() && date1.getDate() == date.getDate()) {
            SimpleDateFormat simpleDateFormatHH_mm = new SimpleDateFormat("HH:mm", Locale.CHINA);
            String HH_mm = simpleDateFormatHH_mm.format(date);
            return HH_mm;
        } else {
            SimpleDateFormat simpleDateFormatMM = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String MM = simpleDateFormatMM.format(date);
            return MM;
        }
    }

    static public long parseTime(String data) {
        try {
            // A digit-only string is returned as is, with no seconds-to-milliseconds conversion. A
            // digit string too long for a long throws NumberFormatException.
            if(isNumeric(data)){
                return Long. parseLong(data);
            }else{
                // Parsed in the default locale and time zone. Input that does not match the
                // pattern, such as "", throws ParseException.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = simpleDateFormat.parse(data);
                return date.getTime();
            }
        } catch (Throwable e) {
            // Checked exceptions escape here without being declared or wrapped.
            throw sneakyThrow(e);
        }
    }

    public static boolean isNumeric(String str) {
        // Only ASCII-range \d digits with no sign or spaces match, and an empty string does not.
        Pattern p = Pattern.compile("\\d+");
        return p.matcher(str).matches();
    }


    static public String formatRelativeDate(long msgTime) {
        // Goes through toMillis, so seconds or milliseconds are both accepted.
        Date date = new Date(toMillis(msgTime));
        //获取今天是一年中的第几天
        Calendar calendar1 = Calendar.getInstance();
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar1.get(Calendar.YEAR);

        //获取消息时间是一年中的第几天
        Calendar calendar = Calendar.getInstance();
        Date date1 = new Date(toMillis(msgTime));
        calendar.setTime(date1);
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
        int year2 = calendar.get(Calendar.YEAR);

        SimpleDateFormat simpleDateFormatHH_mm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String HH_mm = simpleDateFormatHH_mm.format(date);
        // A distance of 0 shows only the time. A distance of 1 shows only the "yesterday" label,
        // with no time. Anything else, including a future date, falls through to a date without
        // time.
        int diff = dayDiff(calendar1, calendar);
        if (diff == 0) {
            return HH_mm;
        } else if (diff == 1) {
            return StringUtils.getString(com.chat.base.R.string.yesterday);
        }
        if (year1 == year2) {
            SimpleDateFormat simpleDateFormatMMdd = new SimpleDateFormat("MM/dd", Locale.CHINA);
            String MMAndHH_mm = simpleDateFormatMMdd.format(date);
            return MMAndHH_mm;
        } else {
            SimpleDateFormat simpleDateFormatYYYYMMdd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String yyyyMMddAndHH_mm = simpleDateFormatYYYYMMdd.format(date);
            return yyyyMMddAndHH_mm;
        }

    }

    static public String formatChatTime(long msgTime) {
        Date date = new Date(msgTime);
        //获取今天是一年中的第几天
        Calendar calendar1 = Calendar.getInstance();
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar1.get(Calendar.YEAR);

        //获取消息时间是一年中的第几天
        Calendar calendar = Calendar.getInstance();
        Date date1 = new Date(msgTime);
        calendar.setTime(date1);
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);
        int year2 = calendar.get(Calendar.YEAR);

        SimpleDateFormat simpleDateFormatHH_mm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String HH_mm = simpleDateFormatHH_mm.format(date);
        // Unlike formatRelativeDate, msgTime is used as milliseconds without toMillis.
        int diff = dayDiff(calendar1, calendar);
        if (diff == 0) {
            return HH_mm;
        } else if (diff == 1) {
            // Two spaces separate the label from the time, for example "昨天  09:30" when the label
            // resolves to 昨天.
            return StringUtils.getString(com.chat.base.R.string.yesterday)  + "  " + HH_mm;
        } else if (diff == 2) {
            return StringUtils.getString(com.chat.base.R.string.day_before_yesterday)  + "  " + HH_mm;
        }
        // Reached for distances of 3 or more, for negative distances, or for Integer.MAX_VALUE.
        // Year boundaries at distance 1 or 2 were already handled above.
        if (year1 == year2) {
            SimpleDateFormat simpleDateFormatMMdd = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            String MMAndHH_mm = simpleDateFormatMMdd.format(date);
            return MMAndHH_mm;
        } else {
            SimpleDateFormat simpleDateFormatYYYYMMdd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String yyyyMMddAndHH_mm = simpleDateFormatYYYYMMdd.format(date);
            return yyyyMMddAndHH_mm;
        }

    }

    private static int dayDiff(Calendar now, Calendar msg) {
        int diff = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        int years = now.get(Calendar.YEAR) - msg.get(Calendar.YEAR);
        if (years == 1) {
            // Across one year boundary, the message year's length is added. For example, now on
            // Jan 1 (day 1) and a message on Dec 31 of a 365-day year (day 365) gives 1 - 365 +
            // 365 = 1, which is yesterday.
            return diff + msg.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        // Gaps of two or more years, or a message in a later year, return Integer.MAX_VALUE, so
        // callers fall back to a full date.
        return years == 0 ? diff : Integer.MAX_VALUE;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original throwable is thrown unchanged. The RuntimeException return type only lets
        // callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
