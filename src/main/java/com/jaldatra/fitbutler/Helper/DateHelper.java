/*
 * Date arithmetic starting from the current time that TimeManager gives. getDateFromMonths and
 * getDateFromYears shift now by one Calendar field and keep the time of day. getDateFrom can also
 * move the result to the first or last millisecond of its day.
 */
package com.jaldatra.fitbutler.Helper;

import com.jaldatra.fitbutler.common.TimeManager;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    // getDateFrom: 當天開始 00:00:00.000 / 當天結束 23:59:59.999
    public static final int START_OF_DAY = 1;
    public static final int END_OF_DAY = 2;

    public static Date getNow() {
        return TimeManager.getDateNow();
    }

    public static Date getDateFromMonths(int months) {
        return getDateFrom(getNow(), Calendar.MONTH, months, 0);
    }

    public static Date getDateFromYears(int years) {
        return getDateFrom(getNow(), Calendar.YEAR, years, 0);
    }

    /** Adds amount to the Calendar field of date, then moves it to the start or end of its day as bound says. */
    public static Date getDateFrom(Date date, int field, int amount, int bound) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day of month, so adding one month from the 31st lands on the
        // last day of the shorter month.
        calendar.add(field, amount);
        // Any other bound, such as the 0 that the two shortcuts pass, keeps the time of day.
        // Example: 14:30 plus one MONTH with END_OF_DAY gives 23:59:59.999 on the day a month
        // later.
        if (bound == START_OF_DAY || bound == END_OF_DAY) {
            boolean end = bound == END_OF_DAY;
            calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
            calendar.set(Calendar.MINUTE, end ? 59 : 0);
            calendar.set(Calendar.SECOND, end ? 59 : 0);
            calendar.set(Calendar.MILLISECOND, end ? 999 : 0);
        }
        return calendar.getTime();
    }
}
