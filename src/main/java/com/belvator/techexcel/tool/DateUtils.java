package com.belvator.techexcel.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * Epoch milliseconds as date and time, e.g. "2020-05-01 14:30".
     */
    public static String formatData(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Epoch milliseconds as hours and minutes, e.g. "14:30".
     */
    public static String formatLongHM(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
