package com.pelvonor.chat.refactor.widget.lunarCalendar;

import java.util.GregorianCalendar;

/**
 * A Gregorian date that also answers its Chinese lunar date: get(CHINESE_YEAR), get(CHINESE_MONTH)
 * (1..12; a leap month has the number of the month it repeats) and get(CHINESE_DATE) (1..30).
 */
public class ChineseCalendar extends GregorianCalendar {

    public static final int CHINESE_YEAR = 801;
    public static final int CHINESE_MONTH = 802;
    public static final int CHINESE_DATE = 803;

    /** month is zero-based, as in Calendar (0 is January). */
    public ChineseCalendar(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }

    @Override
    public int get(int field) {
        if (field < CHINESE_YEAR || field > CHINESE_DATE) {
            return super.get(field);
        }
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        lunar.setTimeInMillis(getTimeInMillis());
        switch (field) {
            case CHINESE_YEAR:
                return lunar.get(android.icu.util.Calendar.EXTENDED_YEAR) - 2637;
            case CHINESE_MONTH:
                return lunar.get(android.icu.util.Calendar.MONTH) + 1;
            default:
                return lunar.get(android.icu.util.Calendar.DAY_OF_MONTH);
        }
    }
}
