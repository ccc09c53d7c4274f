package com.pelvonor.chat.refactor.widget.lunarCalendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseCalendarTest {

    /** The way EditProfileActivity names a lunar birthday: zero-based month in, lunar fields out. */
    private static String lunarName(int year, int month, int day) {
        ChineseCalendar calendar = new ChineseCalendar(year, month - 1, day);
        return Util.getLunarNameOfMonth(calendar.get(802)) + "月" + Util.getLunarNameOfDay(calendar.get(803));
    }

    @Test
    public void namesTheLunarDateOfASolarBirthday() {
        assertEquals("正月初一", lunarName(2024, 2, 10));
        assertEquals("腊月三十", lunarName(2024, 2, 9));
        assertEquals("八月十五", lunarName(2023, 9, 29));
        assertEquals("冬月初一", lunarName(2023, 12, 13));
    }
}
