/*
 * Converts between Date objects, calendar fields and formatted strings, and answers day-level
 * comparisons against the current moment. Every method is static and builds a fresh
 * SimpleDateFormat or Calendar per call, except XML_GREG_CAL_DATE_FORMATTER, which is one shared
 * instance, and DAYS_IN_MONTH, which is filled on first use. Strict methods throw or return null
 * on bad input. The Quietly variants wrap them and turn failures into null or a caller default, so
 * formatQuietly(String, String, String, String) runs stringToDateQuietly and then
 * dateToStringQuietly. Parsing goes through stringToDate, and most calendar work starts from
 * getGregorianCal, which sets a new calendar in the default zone to the Date's instant.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.CommonsGlobals;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.log4j.Logger;

/**
 * Contains various date related utility methods. All dates assumed to be in java.util.Date format - which includes date and time values.
 */
public final class DateUtil {

    private static final Logger LOG = Logger.getLogger(DateUtil.class.getName());

    /**
     * Default date format - yyyy/MM/dd
     */
    public static final String DEFAULT_DATE_FORMAT = "yyyy/MM/dd";

    /**
     * Date format - "yyyy-MM-dd'T'HH:mm:ss"
     */
    public static final String XML_GREG_CAL_DATE = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * XML Greg Cal Date date formatter instance
     */
    private static final DateFormat XML_GREG_CAL_DATE_FORMATTER = new SimpleDateFormat(XML_GREG_CAL_DATE);

    /**
     * Maps the month number strings "1" to "12" to day counts held as strings, with February at
     * 28; it stays null until getDaysInMonth first calls initDaysInMonthMap.
     */
    private static Map<String, String> DAYS_IN_MONTH = null;

    /**
     * Private so that the class, which has only static members, is never instantiated.
     */
    private DateUtil() {
    }

    /**
     * Creates a <code>java.util.Date</code> object for the given date parts.
     * 
     * @param year
     *            the year.
     * @param month
     *            the month.
     * @param date
     *            the date.
     * @return the timestamp representing the date.
     */
    public static Date date(int year, int month, int date) {
	// Starts from the current moment; the set call below replaces year through second but leaves
	// MILLISECOND as it was, so two calls with the same arguments can differ by up to 999 ms.
	Calendar cal = GregorianCalendar.getInstance();
	// month goes straight to Calendar, so it is zero based here (0 is January), unlike
	// isValidDate(int, int, int) and getDate(int, int, int), which subtract 1; the time is fixed
	// at 00:00:01.
	cal.set(year, month, date, 0, 0, 1);
	return cal.getTime();
    }

    /**
     * Checks if a date is valid or not. For example, February 31.
     * 
     * @param year
     *            the year.
     * @param month
     *            the month.
     * @param day
     *            the day.
     * @return true if the date is valid, otherwise false.
     */
    public static boolean isValidDate(int year, int month, int day) {
	try {
	    // Non-lenient, so out-of-range fields are rejected rather than rolled into the next month;
	    // the check only happens when getTime forces the fields to be computed.
	    GregorianCalendar gc = new GregorianCalendar();
	    gc.setLenient(false);

	    gc.set(Calendar.YEAR, year);
	    // Callers pass a one-based month; for example month 2 with day 30 becomes MONTH 1 and DATE
	    // 30, which getTime rejects.
	    gc.set(Calendar.MONTH, month - 1);
	    gc.set(Calendar.DATE, day);

	    gc.getTime(); // throws Exception if invalid date
	    return true;

	} catch (Exception e) {
	    // Any failure, including the IllegalArgumentException that a non-lenient calendar throws,
	    // is logged and reported as false.
	    LOG.error("Exception caught parsing date:" + e.getMessage());
	    return false;
	}
    }

    /**
     * Determines if the date string is valid against the default date format (yyyy/MM/dd).
     * 
     * @param dateStr
     *            the date string
     * @return true if the specified date string is valid
     */
    public static boolean isValidDate(String dateStr) {
	if (StringUtils.isBlank(dateStr)) {
	    LOG.warn("Date string is null/empty");
	    return false;
	}

	// A cheap pre-check against the ten characters of yyyy/MM/dd: 2010/4/1 has eight characters
	// and fails without parsing, so one-digit months or days are never accepted.
	if (dateStr.length() != DEFAULT_DATE_FORMAT.length()) {
	    LOG.warn(dateStr + " is not same length as " + DEFAULT_DATE_FORMAT);
	    return false;
	}
	try {
	    SimpleDateFormat df = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
	    // Strict parsing rejects values such as month 13, or day 31 in a thirty-day month, instead
	    // of rolling them forward.
	    df.setLenient(false);

	    Date d = df.parse(dateStr);
	    LOG.debug("Date is ok = " + d);

	    return true;

	} catch (ParseException e) {
	    LOG.error("ParseException caught:" + e.getMessage());
	    return false;
	} catch (IllegalArgumentException e) {
	    LOG.error("Invalid date");
	    return false;
	}
    }

    /**
     * Determines if the date string is valid against the specified date format string.
     * 
     * @param dateStr
     *            the date string
     * @param dateStrFormat
     *            the date format string
     * @return true if the specified date string is valid
     */
    public static boolean isValidDate(String dateStr, String dateStrFormat) {
	if (StringUtils.isBlank(dateStr) || StringUtils.isBlank(dateStrFormat)) {
	    LOG.warn("Date string or date format string is null/empty");
	    return false;
	}

	// Compares the string with the pattern text itself, so each pattern letter must stand for
	// exactly one input character; MM/dd/yyyy accepts 04/01/2010 but not 4/1/2010.
	if (dateStr.length() != dateStrFormat.length()) {
	    LOG.warn(dateStr + " is not same length as " + dateStrFormat);
	    return false;
	}
	try {
	    SimpleDateFormat sdf = new SimpleDateFormat(dateStrFormat);
	    sdf.setLenient(false);

	    Date d = sdf.parse(dateStr);
	    LOG.debug("Date is ok = " + d + "(" + dateStr + ")");

	    return true;

	} catch (ParseException e) {
	    LOG.error("ParseException caught:" + e.getMessage());
	    return false;
	} catch (IllegalArgumentException e) {
	    // Reached when dateStrFormat is not a valid SimpleDateFormat pattern, which the
	    // constructor rejects.
	    LOG.error("Invalid date");
	    return false;
	}
    }

    /**
     * Checks if the date is valid. A simple regex is used to parse the date string.
     * 
     * @param dateToValidate
     *            the given date
     * @return true if valid date, otherwise false.
     */
    public static boolean isValidDateFormat(String dateToValidate) {
	String dateFormat = "MM/dd/yyyy";

	// dateToValidate must not be null, since matches is called on it directly. The regex fixes the
	// shape to two digits, two digits and four digits, so 4/1/2010 fails here before any parsing.
	if (!dateToValidate.matches("[0-9]{2}/[0-9]{2}/[0-9]{4}")) {
	    return false;
	}
	try {
	    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
	    formatter.setLenient(false);
	    // The non-lenient parse catches values the regex lets through, such as 13/01/2010 or
	    // 02/30/2010.
	    formatter.parse(dateToValidate);
	} catch (Exception e) {
	    LOG.debug("Invalid date - " + dateToValidate, e);
	    return false;
	}

	return true;
    }

    /**
     * Creates a java Date object based on the specified date string and date format string.
     * 
     * @param dateStr
     *            the date string
     * @param dateStrFormat
     *            the date format string
     * @return the date object
     */
    public static Date stringToDate(String dateStr, String dateStrFormat) throws Exception {
	// The three checks below are the only causes of the declared Exception; a string of the right
	// length that does not match the pattern makes parse return null instead of throwing.
	if (StringUtils.isBlank(dateStr)) {
	    throw new Exception("Date string is blank");
	}

	if (StringUtils.isBlank(dateStrFormat)) {
	    throw new Exception("Date format string is blank");
	}

	if (dateStr.length() != dateStrFormat.length()) {
	    throw new Exception("Date string [" + dateStr + "] is not same length as the date format string ["
		    + dateStrFormat + "]");
	}

	SimpleDateFormat sdf = new SimpleDateFormat(dateStrFormat);
	sdf.setLenient(false);

	// parse with a ParsePosition reports failure by returning null, so callers such as
	// isBefore(String, String, String) must test the result for null.
	return sdf.parse(dateStr, new ParsePosition(0));
    }

    /**
     * Creates a java Date object based on the specified date string and date format string.
     * 
     * @param dateStr
     *            the date string
     * @param dateFormat
     *            the date format string
     * @return the date object
     */
    public static Date stringToDateSilently(String dateStr, String dateFormat) {
	// Behaves exactly as stringToDateQuietly: null for any failure.
	return stringToDateQuietly(dateStr, dateFormat);
    }

    /**
     * Creates a java Date object based on the specified date string and date format string.
     * 
     * @param dateStr
     *            the date string
     * @param dateFormat
     *            the date format string
     * @return the date object
     */
    public static Date stringToDateQuietly(String dateStr, String dateFormat) {
	Date date = null;
	try {
	    // Blank inputs and length mismatches throw and are swallowed below, and a failed parse
	    // already yields null, so every failure ends as null.
	    date = stringToDate(dateStr, dateFormat);
	} catch (Exception e) {
	    // NOP
	}

	return date;
    }

    /**
     * Converts the specified date object to a string based on the specified date format string.
     * 
     * @param date
     *            the date object
     * @param dateFormat
     *            the date format string
     * @return the date string
     */
    public static String dateToString(Date date, String dateFormat) throws Exception {
	if (date == null) {
	    throw new Exception("Date is null");
	}

	if (StringUtils.isBlank(dateFormat)) {
	    throw new Exception("Date format string is blank");
	}

	SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
	// Fixes the formatter to the America/New_York zone, so the text shows that zone's wall-clock
	// time whatever the JVM default is; dateToStringQuietly sets no zone and uses the default.
	sdf.setTimeZone(CommonsGlobals.DEFAULT_TIMEZONE);
	return sdf.format(date);
    }

    /**
     * Converts the specified date object to a string based on the specified date format string.
     * 
     * @param date
     *            the date object
     * @param dateFormat
     *            the date format string
     * @return the date string
     */
    public static String dateToStringQuietly(Date date, String dateFormat) {
	if (date == null) {
	    LOG.info("Date is null");
	    return null;
	}

	if (StringUtils.isBlank(dateFormat)) {
	    LOG.info("Date format string is blank");
	    return null;
	}

	try {
	    // An invalid pattern makes this constructor throw IllegalArgumentException, which the
	    // catch turns into null.
	    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
	    return sdf.format(date);
	} catch (Exception e) {
	    LOG.info("Exception caught formatting date: " + date);
	    return null;
	}
    }

    /**
     * Converts the specified date to a string in the given date format.
     * 
     * @param date
     *            the date to format.
     * @param dateFormat
     *            the date format
     * @return string representing the date.
     */
    public static String format(Date date, String dateFormat) throws Exception {
	// Throws for a null date or a blank pattern and formats in America/New_York through
	// dateToString.
	return dateToString(date, dateFormat);
    }

    /**
     * Converts the specified date to a string in the given date format.
     * 
     * @param date
     *            the date to format.
     * @param dateFormat
     *            the date format
     * @return string representing the date.
     */
    public static String formatQuietly(Date date, String dateFormat) {
	return dateToStringQuietly(date, dateFormat);
    }

    /**
     * Converts the specified date to a string in the given date format. If null, the default value will be used.
     * 
     * @param date
     *            the date to format.
     * @param dateFormat
     *            the date format
     * @param defaultValue
     *            the default value
     * @return string representing the date.
     */
    public static String formatQuietly(Date date, String dateFormat, String defaultValue) {
	// A null date, a blank pattern or an invalid pattern all come back as null, and each of these
	// yields defaultValue.
	String s = dateToStringQuietly(date, dateFormat);
	if (s == null) {
	    s = defaultValue;
	}
	return s;
    }

    /**
     * Converts the specified date string to a new string in the target date format. If null, the default value will be
     * used.
     * 
     * @param dateStr
     *            the date string
     * @param currentDateFormat
     *            the date format
     * @param targetDateFormat
     *            the date format
     * @param defaultValue
     *            the default value
     * @return string representing the date.
     */
    public static String formatQuietly(String dateStr, String currentDateFormat, String targetDateFormat,
	    String defaultValue) {
	// A blank string, a length mismatch or a pattern mismatch all give null here and return
	// defaultValue without formatting.
	Date d = stringToDateQuietly(dateStr, currentDateFormat);
	if (d == null) {
	    return defaultValue;
	}

	// Example: "2010/04/01" read with yyyy/MM/dd and written with MM-dd-yyyy gives "04-01-2010".
	String s = dateToStringQuietly(d, targetDateFormat);
	if (s == null) {
	    s = defaultValue;
	}
	return s;
    }

    /**
     * Converts the specified date to a string in the given date format.
     * 
     * @param dateFormat
     *            the date format
     * @return string representing the date.
     */
    public static String formatQuietly(String dateFormat) {
	// Formats the current moment in the JVM default zone; a blank pattern gives null.
	return dateToStringQuietly(new Date(), dateFormat);
    }

    /**
     * Formats date to a string using "MM-dd-yyyy" format string.
     * 
     * @param date
     *            the date
     * @return date string formatted using "MM-dd-yyyy" format string.
     */
    public static String formatGdgQuietly(Date date) {
	// Returns an empty string instead of null, so a null date shows as blank text.
	String s = dateToStringQuietly(date, CommonsGlobals.GDG_DATE_FORMAT);
	if (s == null) {
	    s = "";
	}
	return s;
    }

    /**
     * Formats date to a string using "MMM dd, yyyy" format string.
     * 
     * @param date
     *            the date
     * @return date string formatted using "MMM dd, yyyy" format string.
     */
    public static String formatGdgLongQuietly(Date date) {
	// MMM gives the month abbreviation of the default locale.
	String s = dateToStringQuietly(date, CommonsGlobals.GDG_DATE_LONG_FORMAT);
	if (s == null) {
	    s = "";
	}
	return s;
    }

    /**
     * Determines if the specified begin date string comes before the specified end date string. Both date strings need to
     * use the same date format.
     * 
     * @param beginDateStr
     *            the begin date string
     * @param endDateStr
     *            the end date string
     * @param dateStrFormat
     *            the date string format
     * @return true if the begin date string is before the end date string
     */
    public static boolean isBefore(String beginDateStr, String endDateStr, String dateStrFormat) throws Exception {
	// stringToDate throws for blank or wrong-length input, but an unparseable string of the right
	// length only yields null, which makes the method return false.
	Date beginDate = stringToDate(beginDateStr, dateStrFormat);
	Date endDate = stringToDate(endDateStr, dateStrFormat);

	if (beginDate != null && endDate != null) {
	    return isBefore(beginDate, endDate);
	}

	return false;
    }

    /**
     * Determines if the specified begin date comes before the specified end date.
     * 
     * @param beginDate
     *            the begin date
     * @param endDate
     *            the end date
     * @return true if the begin date is before the end date
     */
    public static boolean isBefore(Date beginDate, Date endDate) {
	if (beginDate != null && endDate != null) {
	    GregorianCalendar calBegin = getGregorianCal(beginDate);
	    GregorianCalendar calEnd = getGregorianCal(endDate);
	    // Compares full instants to the millisecond, so an earlier time on the same day still
	    // counts as before; isBefore2 instead returns false for same-day dates.
	    return calBegin.before(calEnd);
	}

	return false;
    }

    /**
     * Determines if the specified date is today's date.
     * 
     * @param date
     *            the date
     * @return true if the date is today
     */
    public static boolean isToday(Date date) {

	if (date == null) {
	    return false;
	}

	// DateUtils.isSameDay compares era, year and day of year in the default zone, so any time on
	// the current calendar day matches.
	Date today = Calendar.getInstance().getTime();

	return DateUtils.isSameDay(date, today);
    }

    /**
     * Determines if the specified date is before today.
     * 
     * @param date
     *            the date
     * @return true if the date is before today
     */
    public static boolean isBeforeToday(Date date) {
	if (date == null) {
	    return false;
	}

	Date today = Calendar.getInstance().getTime();

	// Excludes the rest of today, so an earlier time today is not counted as before today; only
	// earlier calendar days return true.
	if (DateUtils.isSameDay(date, today)) {
	    return false;
	}

	return date.before(today);
    }

    /**
     * Determines if the specified date is after today.
     * 
     * @param date
     *            the date
     * @return true if the date is after today
     */
    public static boolean isAfterToday(Date date) {
	if (date == null) {
	    return false;
	}

	Date today = Calendar.getInstance().getTime();

	// Excludes later times today; only a later calendar day returns true.
	if (DateUtils.isSameDay(date, today)) {
	    return false;
	}

	return date.after(today);
    }

    /**
     * Determines if the specified date is today or after today.
     * 
     * @param date
     *            the date
     * @return true if the date is today or after today
     */
    public static boolean isTodayOrAfter(Date date) {
	if (date == null) {
	    return false;
	}

	Date today = Calendar.getInstance().getTime();

	// Any time today counts, including earlier hours; otherwise a later instant is required.
	if (DateUtils.isSameDay(date, today)) {
	    return true;
	}

	return date.after(today);
    }

    /**
     * Determines if the specified date is not before today.
     * 
     * @param date
     *            the date
     * @return true if the date is not before today
     */
    public static boolean isNotBeforeToday(Date date) {
	if (date == null) {
	    return false;
	}

	Date today = Calendar.getInstance().getTime();

	// Same test as isTodayOrAfter: the current day or any later instant.
	if (DateUtils.isSameDay(date, today)) {
	    return true;
	}

	return date.after(today);
    }

    /**
     * Determines if the specified date is not after today.
     * 
     * @param date
     *            the date
     * @return true if the date is not after today
     */
    public static boolean isNotAfterToday(Date date) {
	if (date == null) {
	    return false;
	}

	Date today = Calendar.getInstance().getTime();

	// Counts all of today, including later hours, and then any earlier instant.
	if (DateUtils.isSameDay(date, today)) {
	    return true;
	}

	return date.before(today);
    }

    /**
     * Checks if date1 comes before date2.
     * 
     * @param date1
     *            the first date
     * @param date2
     *            the second date
     * @return true if date1 is before date2
     */
    public static boolean isBefore2(Date date1, Date date2) {
	// A day-level comparison between two arbitrary dates; both must be non-null, because isSameDay
	// rejects null with IllegalArgumentException.
	if (DateUtils.isSameDay(date1, date2)) {
	    return false;
	}

	return date1.before(date2);
    }

    /**
     * Checks if date1 comes after date2.
     * 
     * @param date1
     *            the first date
     * @param date2
     *            the second date
     * @return true if date1 is after date2
     */
    public static boolean isAfter2(Date date1, Date date2) {
	// Same-day pairs are never after each other, even when date1 is later in the day.
	if (DateUtils.isSameDay(date1, date2)) {
	    return false;
	}

	return date1.after(date2);
    }

    /**
     * Gets a new date by adding the specified begin date by the given calendar field and amount.
     * 
     * @param beginDate
     *            the begin date
     * @param calendarField
     *            the calendar field
     * @param amount
     *            the amount
     * @return the new date
     */
    public static Date getNextDate(Date beginDate, int calendarField, int amount) {
	// Works on a fresh calendar, so beginDate is not changed. add carries into larger fields and
	// clamps the day, so adding one MONTH to day 31 of a month followed by a thirty-day month
	// gives day 30.
	GregorianCalendar endDate = getGregorianCal(beginDate);
	endDate.add(calendarField, amount);

	return endDate.getTime();
    }

    /**
     * Gets the number of days in a month.
     * 
     * @param year
     *            the current year
     * @param month
     *            the month to check the days
     * @return the number of days in a month.
     */
    public static int getDaysInMonth(int year, int month) {
	// The calendar only supplies isLeapYear for the given year; month is one based here (2 is
	// February).
	GregorianCalendar today = (GregorianCalendar) Calendar.getInstance();
	today.set(Calendar.YEAR, year);
	int daysInMonth = 0;
	String monthStr = String.valueOf(month);

	if (DAYS_IN_MONTH == null) {
	    initDaysInMonthMap();
	}

	// For example, year 2000 with month 2 gives 28 + 1 = 29, while year 1900 gives 28 because
	// Gregorian rules skip century years not divisible by 400. A month outside 1 to 12 has no
	// entry, and Integer.parseInt(null) throws NumberFormatException.
	if (today.isLeapYear(today.get(Calendar.YEAR)) && month == 2) {
	    // February has one extra day in a leap year
	    daysInMonth = Integer.parseInt(DAYS_IN_MONTH.get(monthStr)) + 1;
	} else {
	    // get the integer value for the month
	    daysInMonth = Integer.parseInt(DAYS_IN_MONTH.get(monthStr));
	}

	return daysInMonth;
    }

    /**
     * Gets today's date.
     * 
     * @return today's date.
     */
    public static Date getTodayDate() {
	// The current moment, including time of day, in the default zone.
	Calendar today = Calendar.getInstance();
	return today.getTime();
    }

    /**
     * Gets an alternate date.
     * 
     * @param calendarField
     *            the calendar field to be incremented or decremented
     * @param offset
     *            the number of date units to subtract or add to the field. If the field is negative, this results in a
     *            decrement date.
     * @return the alternate date.
     */
    public static Date getAlternateDate(int calendarField, int offset) {
	// Starts from now and moves the given field; an offset of -1 with Calendar.DATE gives this
	// time yesterday.
	Calendar today = Calendar.getInstance();
	today.add(calendarField, offset);
	return today.getTime();
    }

    /**
     * Gets a new date by setting the specified begin date by the given calendar field and amount.
     * 
     * @param beginDate
     *            the begin date
     * @param calendarField
     *            the calendar field
     * @param value
     *            the value to be set
     * @return the date
     */
    public static Date getDate(Date beginDate, int calendarField, int value) {
	// Calendar is lenient by default, so out-of-range values roll over: DAY_OF_MONTH 32 in a
	// 31-day month gives day 1 of the next month.
	GregorianCalendar endDate = getGregorianCal(beginDate);
	endDate.set(calendarField, value);

	return endDate.getTime();
    }

    /**
     * Generates a date object from the components (year, month, day) passed. The time component is left at the current
     * time.
     * 
     * @param year
     *            the year
     * @param month
     *            the month
     * @param day
     *            the day
     * @return the date
     */
    public static Date getDate(int year, int month, int day) {
	// Only zero is treated as unset and yields null.
	if (year == 0 || month == 0 || day == 0) {
	    return null;
	}

	GregorianCalendar newDate = (GregorianCalendar) Calendar.getInstance();
	int maxDays = 0;

	newDate.set(Calendar.YEAR, year);
	// month is zero based, so we need to subtract 1
	newDate.set(Calendar.MONTH, month - 1);
	// start from day 1 so that today's day of month cannot roll the month over
	newDate.set(Calendar.DAY_OF_MONTH, 1);

	// next we need to determine if the day set is valid
	// for the month
	maxDays = newDate.getActualMaximum(Calendar.DAY_OF_MONTH);
	// Clamps rather than rolls: month 2 with day 31 gives day 28, or 29 in a leap year, which
	// keeps the result in the requested month. Hours, minutes, seconds and milliseconds stay at
	// the current time.
	if (day > maxDays) {
	    day = maxDays;
	}
	newDate.set(Calendar.DAY_OF_MONTH, day);

	return newDate.getTime();
    }

    /**
     * Generates a date object from the components (year, month, day) and time (hour, minute, second) passed.
     * 
     * @param year
     *            the year
     * @param month
     *            the month
     * @param day
     *            the day
     * @param hourOfDay
     *            the hour of day
     * @param minute
     *            the minute
     * @param second
     *            the second
     * @return the date
     */
    public static Date getDateTime(int year, int month, int day, int hourOfDay, int minute, int second) {
	if (year == 0 || month == 0 || day == 0) {
	    return null;
	}

	GregorianCalendar newDate = (GregorianCalendar) Calendar.getInstance();
	int maxDays = 0;

	newDate.set(Calendar.YEAR, year);
	// month is zero based, so we need to subtract 1
	newDate.set(Calendar.MONTH, month - 1);
	// start from day 1 so that today's day of month cannot roll the month over
	newDate.set(Calendar.DAY_OF_MONTH, 1);

	// next we need to determine if the day set is valid
	// for the month
	maxDays = newDate.getActualMaximum(Calendar.DAY_OF_MONTH);
	// Uses the same clamping as getDate(int, int, int); hourOfDay runs from 0 to 23, and
	// milliseconds keep their current value.
	if (day > maxDays) {
	    day = maxDays;
	}
	newDate.set(Calendar.DAY_OF_MONTH, day);

	newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
	newDate.set(Calendar.MINUTE, minute);
	newDate.set(Calendar.SECOND, second);

	return newDate.getTime();
    }

    /**
     * Gets today's date in string format.
     * 
     * @param dateFormat
     *            the date format string
     * @return today's date string.
     */
    public static String getTodayDateStr(String dateFormat) throws Exception {
	// Goes through dateToString, so the text is in the America/New_York zone and a blank pattern
	// throws.
	return dateToString(getTodayDate(), dateFormat);
    }

    /**
     * Gets an alternate date in string format.
     * 
     * @param calendarField
     *            the calendar field to be incremented or decremented
     * @param offset
     *            the number of date units to subtract or add to the field. If the field is negative, this results in a
     *            decrement date.
     * @param dateFormat
     *            the date format string
     * @return the alternate date string.
     */
    public static String getAlternateDateStr(int calendarField, int offset, String dateFormat) throws Exception {
	return dateToString(getAlternateDate(calendarField, offset), dateFormat);
    }

    /**
     * Gets the number of diff. days between the dates.
     * 
     * @param startDate
     *            the start date
     * @param endDate
     *            the end date
     * @return the number of days
     */
    public static long getDiffDays(Date startDate, Date endDate) {
	// Integer division by 86,400,000 truncates toward zero: a span of 36 hours gives 1, and an
	// endDate earlier than startDate gives a negative count. Both dates must be non-null.
	long diffMillis = endDate.getTime() - startDate.getTime();

	return diffMillis / DateUtils.MILLIS_PER_DAY;
    }

    /**
     * Gets the current time in string format.
     * 
     * @param timeFormat
     *            the date format string
     * @return the time string.
     */
    public static String getCurrTime(String timeFormat) throws Exception {
	// Same as getTodayDateStr; the pattern alone decides whether time or date fields appear, for
	// example HH:mm:ss.
	return getTodayDateStr(timeFormat);
    }

    /**
     * Gets the UTC (GMT) time.
     * 
     * @return the UTC time value in millisecond.
     */
    public static long getUTC() {
	Calendar calendar = Calendar.getInstance();
	Date date = calendar.getTime();

	// Milliseconds since the epoch, which do not depend on the calendar's time zone.
	return date.getTime();
    }

    /**
     * Calculates the begin week date from the specified current date and begin day of week.
     * 
     * @param beginDayOfWeek
     *            the begin day of week (Calendar.SUNDAY, Calendar.MONDAY, etc.)
     * @param currentDate
     *            the current date
     * @return the begin week date
     */
    public static Date getBeginWeekDate(int beginDayOfWeek, Date currentDate) throws Exception {
	// dateToString throws for a null currentDate, which is why this method declares Exception; the
	// string is built even when debug logging is off.
	LOG.debug("==>currentDate=" + dateToString(currentDate, "yyyy-MM-dd"));

	GregorianCalendar today = getGregorianCal(currentDate);

	// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the Calendar constants expected
	// for beginDayOfWeek.
	int currDayOfWeek = today.get(Calendar.DAY_OF_WEEK);
	LOG.debug("==> currDayOfWeek=" + currDayOfWeek);

	int numDays = 0;
	// Example: a Wednesday (4) with a Monday (2) start goes back 4 - 2 = 2 days to Monday.
	if (currDayOfWeek > beginDayOfWeek) {
	    // then we are after the begin date
	    numDays = (currDayOfWeek - beginDayOfWeek);
	    // need to subtract this many days back
	    // which will give us the start day
	    today.add(Calendar.DATE, -numDays);

	    LOG.debug("after begin: getting info for [" + (numDays + 1) + "] days");

	} else if (currDayOfWeek < beginDayOfWeek) {
	    // then we are before begin date
	    numDays = 7 - (beginDayOfWeek - currDayOfWeek);

	    // Example: a Monday (2) with a Wednesday (4) start goes back 7 - (4 - 2) = 5 days to the
	    // previous Wednesday. When the days are equal, neither branch runs and the date is
	    // returned unchanged; the time of day is always kept.
	    today.add(Calendar.DATE, -numDays);

	    LOG.debug("before begin: getting info for [" + numDays + "] days");
	}

	LOG.debug("==>returning begin date=" + dateToString(today.getTime(), "yyyy-MM-dd"));

	return today.getTime();
    }

    /**
     * Gets the age of a person given the date of birth. If the person is still alive, DOD will be set to today's date.
     * 
     * @param birthDate
     *            the date of birth
     * @return the person's age.
     */
    public static int getAgeYears(Date birthDate) {
	GregorianCalendar dob = getGregorianCal(birthDate);

	GregorianCalendar today = (GregorianCalendar) Calendar.getInstance();

	// get the current year, month and day
	int currYear = today.get(Calendar.YEAR);
	int currMonth = today.get(Calendar.MONTH);
	int currDay = today.get(Calendar.DAY_OF_MONTH);

	// get the year, month and day from dob
	int dobYear = dob.get(Calendar.YEAR);
	int dobMonth = dob.get(Calendar.MONTH);
	int dobDay = dob.get(Calendar.DAY_OF_MONTH);

	// Starts from the difference in years and subtracts one if this year's birthday has not come
	// yet. Both months are zero based, so they compare directly: birth month 5 day 10 against
	// today's month 5 day 9 gives one year less, and the birthday itself counts as reached.
	int years = currYear - dobYear;
	if (dobMonth > currMonth) {
	    years = years - 1;
	} else if (dobMonth == currMonth) {
	    if (dobDay > currDay) {
		years = years - 1;
	    }
	}

	return years;
    }

    /**
     * Gets the age of a person given the date of birth and date of death.
     * 
     * @param birthDate
     *            the date of birth
     * @param deathDate
     *            the date of death
     * @return the person's age.
     */
    public static int getAgeYears(Date birthDate, Date deathDate) {
	GregorianCalendar dob = getGregorianCal(birthDate);
	int dobYear = dob.get(Calendar.YEAR);
	int dobMonth = dob.get(Calendar.MONTH);
	int dobDay = dob.get(Calendar.DAY_OF_MONTH);

	GregorianCalendar dod = getGregorianCal(deathDate);
	// get the year, month and day from dod
	int dodYear = dod.get(Calendar.YEAR);
	int dodMonth = dod.get(Calendar.MONTH);
	int dodDay = dod.get(Calendar.DAY_OF_MONTH);

	// Same rule as getAgeYears(Date), with the death date in place of today.
	int years = dodYear - dobYear;
	if (dobMonth > dodMonth) {
	    years = years - 1;
	} else if (dobMonth == dodMonth) {
	    if (dobDay > dodDay) {
		years = years - 1;
	    }
	}

	return years;
    }

    /**
     * Gets the year from the given Date object.
     * 
     * @param date
     *            the date
     * @return the year
     */
    public static int getYear(Date date) {
	// 0 is the null sentinel shared by getYear, getMonth and getDayOfMonth.
	if (date == null) {
	    LOG.warn("date is null => returning '0'");
	    return 0;
	}

	return DateUtil.getGregorianCal(date).get(Calendar.YEAR);
    }

    /**
     * Gets the month from the given Date object.
     * 
     * @param date
     *            the date
     * @return the month. Calendar.JANUARY = 1, etc. (Calendar constants are zero based.)
     */
    public static int getMonth(Date date) {
	if (date == null) {
	    LOG.warn("date is null => returning '0'");
	    return 0;
	}

	// Calendar months are zero based (ie: January is 0)
	return DateUtil.getGregorianCal(date).get(Calendar.MONTH) + 1;
    }

    /**
     * Gets the day of month from the given Date object.
     * 
     * @param date
     *            the date
     * @return the day of month
     */
    public static int getDayOfMonth(Date date) {
	if (date == null) {
	    LOG.warn("date is null => returning '0'");
	    return 0;
	}

	return DateUtil.getGregorianCal(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Generates a GregorianCalendar object given a Date object
     * 
     * @param date
     *            the date
     * @return the Gregorian Calendar object representing the given Date
     */
    public static GregorianCalendar getGregorianCal(Date date) {
	// A new calendar per call in the default zone and locale, so callers may change it freely
	// without touching the Date.
	GregorianCalendar cal = (GregorianCalendar) Calendar.getInstance();
	cal.setTime(date);

	return cal;
    }

    /**
     * Returns Calendar set to next midnight
     * 
     * @return the Calendar object representing next midnight
     */
    public static Calendar getMidnight() {
	Calendar midnight = Calendar.getInstance();
	// Moves to tomorrow first and then zeroes the time, giving the start of the next day in the
	// default zone.
	midnight.add(Calendar.DATE, 1);
	midnight.set(Calendar.HOUR_OF_DAY, 0);
	midnight.set(Calendar.MINUTE, 0);
	midnight.set(Calendar.SECOND, 0);
	midnight.set(Calendar.MILLISECOND, 0);

	return midnight;
    }

    /**
     * Returns Calendar set to just before midnight (23:59:59.999)
     * 
     * @return the Calendar object representing time just before midnight
     */
    public static Calendar getEndOfToday() {
	// Uses CommonsGlobals.DEFAULT_TIMEZONE instead of the JVM default, so the end of today is
	// measured on that zone's clock.
	Calendar c = Calendar.getInstance(CommonsGlobals.DEFAULT_TIMEZONE);
	c.set(Calendar.HOUR_OF_DAY, 23);
	c.set(Calendar.MINUTE, 59);
	c.set(Calendar.SECOND, 59);
	c.set(Calendar.MILLISECOND, 999);
	return c;
    }

    /**
     * Returns Calendar set to beginning of today's date (00:00:00)
     * 
     * @return the Calendar object representing the start of today
     */
    public static Calendar getStartOfToday() {
	// The result is midnight on CommonsGlobals.DEFAULT_TIMEZONE's clock, which can differ from
	// clearTime(new Date()), which works in the default zone.
	Calendar c = Calendar.getInstance(CommonsGlobals.DEFAULT_TIMEZONE);
	c.set(Calendar.HOUR_OF_DAY, 0);
	c.set(Calendar.MINUTE, 0);
	c.set(Calendar.SECOND, 0);
	c.set(Calendar.MILLISECOND, 0);
	return c;
    }

    /**
     * Fills a hash table with the days in each month. Note, February is adjusted for leap years in getDaysInMonth.
     */
    private static void initDaysInMonthMap() {
	// Filled in a local map, and DAYS_IN_MONTH is assigned only after all twelve entries are in.
	Map<String, String> m = new HashMap<>();
	m.put("1", "31");
	m.put("2", "28"); // adjusted for leap years in getDaysInMonth
	m.put("3", "31");
	m.put("4", "30");
	m.put("5", "31");
	m.put("6", "30");
	m.put("7", "31");
	m.put("8", "31");
	m.put("9", "30");
	m.put("10", "31");
	m.put("11", "30");
	m.put("12", "31");

	DAYS_IN_MONTH = m;
    }

    /**
     * Clears the time part of the specified date.
     * 
     * @param dt
     *            the date
     * @return the date
     */
    public static Date clearTime(Date dt) {
	Calendar calendar = new GregorianCalendar();
	if (dt != null) {
	    calendar.setTime(dt);
	    // HOUR, HOUR_OF_DAY and AM_PM are all zeroed so that the 12-hour and 24-hour fields agree
	    // on midnight; the result is midnight of that day in the default zone.
	    calendar.set(Calendar.HOUR, 0);
	    calendar.set(Calendar.HOUR_OF_DAY, 0);
	    calendar.set(Calendar.MINUTE, 0);
	    calendar.set(Calendar.SECOND, 0);
	    calendar.set(Calendar.MILLISECOND, 0);
	    calendar.set(Calendar.AM_PM, 0);
	    return calendar.getTime();
	} else {
	    // Null in, null out.
	    return dt;
	}
    }

    /**
     * Gets XMLGregorianCalendar from the date as string.
     * 
     * @param dateAsString
     *            the date as string in yyyy-MM-dd'T'HH:mm:ss format
     * @return xml gregorian calendar.
     */
    public static synchronized XMLGregorianCalendar getXMLGregorianCalendar(String dateAsString) {
	XMLGregorianCalendar retVal = null;
	try {
	    // The formatter is one static instance shared by all calls, so strict mode is set on it
	    // each time before parsing.
	    XML_GREG_CAL_DATE_FORMATTER.setLenient(false);
	    // Returns null instead of throwing when the text does not match yyyy-MM-dd'T'HH:mm:ss; the
	    // text is read in the default zone, and characters after the seconds are ignored.
	    Date date = XML_GREG_CAL_DATE_FORMATTER.parse(dateAsString, new ParsePosition(0));
	    if (date != null) {
		retVal = getXMLGregorianCalendar(date);
	    }

	} catch (Exception e) {
	    // Any exception is logged, and the method returns null.
	    LOG.error("Invalid Date, Reason --> " + e.getMessage());
	}

	return retVal;

    }

    /**
     * Gets XMLGregorianCalendar from the date.
     * 
     * @param date
     *            the date
     * @return xml gregorian calendar.
     */
    public static XMLGregorianCalendar getXMLGregorianCalendar(Date date) {
	XMLGregorianCalendar xmlCalendar = null;
	if (date != null) {
	    GregorianCalendar gCalendar = new GregorianCalendar();
	    gCalendar.setTime(date);

	    try {
		// A new DatatypeFactory is made on each call; the XML calendar takes the
		// GregorianCalendar's fields, milliseconds and time zone offset, here from the default
		// zone.
		xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gCalendar);

	    } catch (DatatypeConfigurationException e) {
		// Raised when no DatatypeFactory implementation can be created; the result then stays
		// null.
		LOG.error("Invalid Date, Reason --> " + e.getMessage());
	    }
	}

	return xmlCalendar;
    }

}
