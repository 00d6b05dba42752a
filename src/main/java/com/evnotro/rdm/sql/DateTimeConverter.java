package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts between the java.sql date and time classes and the engine's internal forms. A date is
 * a day number, day 1 being 1970-01-01 (day 0 is 1969-12-31). A time is a count of 1/10000
 * seconds since midnight, so 12:30:15.25 is 450152500. A timestamp is an int[2] holding the date
 * and then the time. The Calendar forms read and build the wall-clock fields in that calendar's
 * time zone; the others use the default time zone.
 */
public class DateTimeConverter
{
	public static int RDateFromDate (Date date) throws RDMException
	{
		return rdate(fields(TimeZone.getDefault(), date.getTime()));
	}

	public static int RDateFromDate (Calendar cal, Date date) throws RDMException
	{
		return rdate(fields(cal.getTimeZone(), date.getTime()));
	}

	public static int RTimeFromTime (Time time) throws RDMException
	{
		return RTimeFromTime(TimeZone.getDefault(), time);
	}

	public static int RTimeFromTime (Calendar cal, Time time) throws RDMException
	{
		return RTimeFromTime(cal.getTimeZone(), time);
	}

	private static int RTimeFromTime (TimeZone zone, Time time)
	{
		// java.sql.Time carries milliseconds at most.
		GregorianCalendar c = fields(zone, time.getTime());
		return rtime(c) + c.get(Calendar.MILLISECOND) * 10;
	}

	public static int[] RTimestampFromTimestamp (Timestamp ts) throws RDMException
	{
		return RTimestampFromTimestamp(TimeZone.getDefault(), ts);
	}

	public static int[] RTimestampFromTimestamp (Calendar cal, Timestamp ts) throws RDMException
	{
		return RTimestampFromTimestamp(cal.getTimeZone(), ts);
	}

	private static int[] RTimestampFromTimestamp (TimeZone zone, Timestamp ts)
	{
		// The fraction comes from the nanoseconds, cut to 1/10000 seconds.
		GregorianCalendar c = fields(zone, ts.getTime());
		return new int[] { rdate(c), rtime(c) + ts.getNanos() / 100000 };
	}

	public static Date DateFromRDate (Calendar cal, int date) throws RDMException
	{
		return new Date(wallClock(cal.getTimeZone(), date, 0).getTimeInMillis());
	}

	/**
	 * The time of day on 1970-01-01, the date that java.sql.Time.valueOf gives.
	 */
	public static Time TimeFromRTime (Calendar cal, int time) throws RDMException
	{
		return new Time(wallClock(cal.getTimeZone(), 1, time).getTimeInMillis());
	}

	public static Timestamp TimestampFromRTimestamp (Calendar cal, int date, int time) throws RDMException
	{
		Timestamp ts = new Timestamp(wallClock(cal.getTimeZone(), date, time).getTimeInMillis());
		ts.setNanos(time % 10000 * 100000);
		return ts;
	}

	/**
	 * The wall-clock fields of the instant millis in zone.
	 */
	private static GregorianCalendar fields (TimeZone zone, long millis)
	{
		GregorianCalendar c = new GregorianCalendar(zone);
		c.setTimeInMillis(millis);
		return c;
	}

	private static int rdate (GregorianCalendar c)
	{
		int year = c.get(Calendar.YEAR);
		if (c.get(Calendar.ERA) == GregorianCalendar.BC) {
			year = 1 - year;
		}
		return (int) LocalDate.of(year, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).toEpochDay() + 1;
	}

	private static int rtime (GregorianCalendar c)
	{
		return ((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 10000;
	}

	/**
	 * A calendar in zone set to the wall-clock fields of the internal date and time.
	 */
	private static GregorianCalendar wallClock (TimeZone zone, int date, int time)
	{
		LocalDate d = LocalDate.ofEpochDay(date - 1L);
		GregorianCalendar c = new GregorianCalendar(zone);
		c.clear();
		int year = d.getYear();
		if (year <= 0) {
			c.set(Calendar.ERA, GregorianCalendar.BC);
			year = 1 - year;
		}
		c.set(year, d.getMonthValue() - 1, d.getDayOfMonth(), time / 36000000, time / 600000 % 60, time / 10000 % 60);
		c.set(Calendar.MILLISECOND, time % 10000 / 10);
		return c;
	}
}
