/*
 * Converts between java.sql date and time values and the engine's integer forms. Dates are day
 * numbers with 1970-01-01 as day 1, times are ten-thousandths of a second since midnight, and
 * timestamps are a day and time pair. The Calendar forms read and write wall-clock values in that
 * calendar's zone.
 */
package com.evnotro.rdm.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateTimeConverterTest {

    /**
     * Date.valueOf and Time.valueOf build their values in the default zone, so round trips through
     * this calendar come back equal.
     */
    private static final Calendar LOCAL = Calendar.getInstance();

    @Test
    void datesAroundDayOneRoundTrip() throws Exception {
        assertEquals(1, DateTimeConverter.RDateFromDate(Date.valueOf("1970-01-01")));
        assertEquals(0, DateTimeConverter.RDateFromDate(Date.valueOf("1969-12-31")));
        // 1969-01-01 is 365 days before day 1, so it is day -364.
        assertEquals(-364, DateTimeConverter.RDateFromDate(LOCAL, Date.valueOf("1969-01-01")));
        assertEquals(19783, DateTimeConverter.RDateFromDate(Date.valueOf("2024-02-29")));
        for (String d : new String[] { "1969-01-01", "1970-01-01", "2024-02-29" }) {
            Date date = Date.valueOf(d);
            assertEquals(date, DateTimeConverter.DateFromRDate(LOCAL, DateTimeConverter.RDateFromDate(date)));
        }
    }

    @Test
    void timeFractionsAreTenThousandthsOfASecond() throws Exception {
        Time t = new Time(Time.valueOf("12:30:15").getTime() + 250);
        // 12:30:15 is 45015 s, and times 10000 that is 450150000; the 250 ms add 2500, giving
        // 450152500.
        assertEquals(450152500, DateTimeConverter.RTimeFromTime(t));
        assertEquals(t, DateTimeConverter.TimeFromRTime(LOCAL, 450152500));

        // Nanoseconds are cut to 1/10000 s.
        Timestamp ts = Timestamp.valueOf("2021-06-15 23:59:59.123456789");
        int[] r = DateTimeConverter.RTimestampFromTimestamp(ts);
        // 2021-06-15 is day 18794. 23:59:59 is 86399 s, or 863990000, and the nanoseconds add
        // 1234, so the digits 56789 are lost.
        assertArrayEquals(new int[] { 18794, 863991234 }, r);
        assertEquals(Timestamp.valueOf("2021-06-15 23:59:59.1234"),
                DateTimeConverter.TimestampFromRTimestamp(LOCAL, r[0], r[1]));
    }

    @Test
    void calendarFormsUseTheCalendarsZone() throws Exception {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar minus5 = Calendar.getInstance(TimeZone.getTimeZone("GMT-05:00"));
        Timestamp epoch = new Timestamp(0);
        assertArrayEquals(new int[] { 1, 0 }, DateTimeConverter.RTimestampFromTimestamp(utc, epoch));
        // The epoch is 1969-12-31 19:00 in GMT-05:00, which gives day 0 and 19 h, that is 68400 s
        // times 10000.
        assertArrayEquals(new int[] { 0, 684000000 }, DateTimeConverter.RTimestampFromTimestamp(minus5, epoch));
        assertEquals(0, DateTimeConverter.TimestampFromRTimestamp(minus5, 0, 684000000).getTime());
        // Midnight of day 1 in GMT-05:00 is 05:00 UTC.
        assertEquals(5 * 3600000L, DateTimeConverter.DateFromRDate(minus5, 1).getTime());
        assertEquals(19 * 3600000L, DateTimeConverter.TimeFromRTime(utc, 684000000).getTime());
        assertEquals(684000000, DateTimeConverter.RTimeFromTime(minus5, new Time(0)));
    }
}
