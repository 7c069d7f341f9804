package com.lanmevel.doctorcancer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers; every date is text as yyyy-MM-dd.
 */
public class TimeFormatUitl {

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        return format;
    }

    /** The day of date; an unreadable date throws IllegalArgumentException. */
    public static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format().parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        return calendar;
    }

    public static String toText(Calendar calendar) {
        return format().format(calendar.getTime());
    }

    public static String getToday() {
        return toText(Calendar.getInstance());
    }

    /** The date n months after date. */
    public static String getSpecialMonth(String date, int n) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.MONTH, n);
        return toText(calendar);
    }

    /** The date n days before date; a negative n gives a later date. */
    public static String getSpecifiedNDayBefore(String date, int n) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DATE, -n);
        return toText(calendar);
    }

    /** The date n months after date. */
    public static String getSpecifiedNDayMonth(String date, int n) {
        return getSpecialMonth(date, n);
    }

    /** The seven days, Monday to Sunday, of the week that holds date. */
    public static List<String> getDatasWeekBySpecial(String date) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        List<String> days = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            days.add(toText(calendar));
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** Every day of the month that holds date. */
    public static List<String> getDatasMonthBySpecial(String date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int month = calendar.get(Calendar.MONTH);
        List<String> days = new ArrayList<String>();
        while (calendar.get(Calendar.MONTH) == month) {
            days.add(toText(calendar));
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /** True when date1 is the same day as date2 or later. */
    public static boolean compare_date(String date1, String date2) {
        return !toCalendar(date1).before(toCalendar(date2));
    }
}
