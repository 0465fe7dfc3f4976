/*
 * Converts between epoch milliseconds, calendar fields and display strings for appointments, chat,
 * birthdays, purchases and voice file names. Most helpers read fields from a GMT-zone Calendar,
 * while the chat, user-message and audio helpers use the default zone. The "WithoutDST" formatters
 * all route through getFormattedDateWithoutDST. That method uses getTimeOffset to shift the shown
 * hour by the whole-hour gap between a reference calendar and the GMT calendar.
 */
package com.ralvevex.app397.util;

import android.support.annotation.Nullable;

import com.ralvevex.app397.Configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("PointlessArithmeticExpression")
public class TimeUtils {

    private static final String TAG = TimeUtils.class.getSimpleName();
    /**
     * Day, abbreviated month and four-digit year, with month names from the locale at class load;
     * this one instance is shared by every parse call.
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    /**
     * Millisecond units used by msToHours, giving HOUR_MS = 3,600,000.
     */
    private static int SECOND_MS = 1000;
    private static int MINUTE_MS = 60 * SECOND_MS;
    private static int HOUR_MS = 60 * MINUTE_MS;

    public static long msToHours(long timeMs) {
        // Integer division truncates, so 5,400,000 ms gives 1 hour.
        return timeMs / HOUR_MS;
    }

    public static long timeByDate(int yearInt, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // clear() zeroes hour, minute, second and millisecond, so the result is midnight of that
        // day in the GMT zone; monthOfYear is 0-based as in Calendar.
        cal.clear();
        cal.set(yearInt, monthOfYear, dayOfMonth);
        return cal.getTimeInMillis();
    }

    public static long getTimeForGoogleCalendar(long appointmentTime) {
        Calendar appointmentCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        appointmentCal.setTimeInMillis(appointmentTime);
        // The offset is taken for the current moment in the default zone, not for the appointment
        // instant, so across a DST change the shift follows today's rule.
        int offset = getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE)); // + DST
        // With an offset of 3, an instant read as 10:00 moves back to 07:00.
        appointmentCal.add(Calendar.HOUR_OF_DAY, -offset);
        return appointmentCal.getTimeInMillis();
    }

    @Nullable
    public static Date getBirthdayDateFromString(String date) {
        if (date != null) {
            try {
                // A parse failure is printed and falls through to the same null result as null
                // input.
                return sDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String getFormattedDateWithoutDST(String timeFormat, Calendar nowCalendar, long dateInMs) {
        Calendar thenCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        thenCalendar.setTimeInMillis(dateInMs);
        int offsetNow = getTimeOffset(nowCalendar);
        int offsetThen = getTimeOffset(thenCalendar);
        // Both offsets are whole hours from getTimeOffset, so the gap is a whole number of hours.
        int hoursDiff = offsetNow - offsetThen;
        if (hoursDiff != 0) {
            int hour = thenCalendar.get(Calendar.HOUR_OF_DAY);
            // Calendar is lenient by default, so hour 22 plus a gap of 3 gives 25, which rolls to
            // 01 on the next day; a negative hour rolls back a day.
            hour = hour + hoursDiff;
            thenCalendar.set(Calendar.HOUR_OF_DAY, hour);
            Logger.v(TAG, "new time " + hour);
        }
        // The format reads fields from thenCalendar in its own zone after the shift.
        return String.format(Locale.getDefault(), timeFormat, thenCalendar);
    }

    public static String getAppointmentDetailedDate(long startMs, long endMs) {
        Calendar startCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        startCal.setTimeInMillis(startMs);
        Calendar endCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endCal.setTimeInMillis(endMs);
        // The start shows day, abbreviated month and time, and the end shows only hours and
        // minutes, so a range crossing midnight omits the end day.
        String startTime = String.format(Locale.getDefault(), "%1$td %1$tb, %1$tH:%1$tM", startCal);
        String endTime = String.format(Locale.getDefault(), "%1$tH:%1$tM", endCal);
        return startTime + " - " + endTime;
    }

    public static String getFormattedDateHourWithoutDST(Calendar nowCalendar, long dateInMs) {
        final String timeFormat = "%1$td %1$tb, %1$tH:%1$tM";
        return getFormattedDateWithoutDST(timeFormat, nowCalendar, dateInMs);
    }

    public static String getFormattedHourMinWithoutDST(Calendar nowCalendar, long dateInMs) {
        final String timeFormat = "%1$tH:%1$tM";
        return getFormattedDateWithoutDST(timeFormat, nowCalendar, dateInMs);
    }

    public static String getFormattedHourDayWeekWithoutDST(Calendar nowCalendar, long dateInMs) {
        final String timeFormat = "%1$tH:%1$tM";
        return getFormattedDateWithoutDST(timeFormat, nowCalendar, dateInMs);
    }

    public static int getTimeOffset(Calendar thenCalendar) {
        // Sums the zone and DST offsets in ms and divides down to whole hours with truncation: a
        // +5:30 zone gives 19,800,000 ms, which yields 5.
        return (thenCalendar.get(Calendar.ZONE_OFFSET) + thenCalendar.get(Calendar.DST_OFFSET)) / 60 / 1000 / 60;
    }

    public static String getAppointmentFormattedDate(long dateInMs) {
        Calendar cal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        cal.setTimeInMillis(dateInMs);
        return String.format(Locale.getDefault(), "%1$td/%1$tm/%1$tY", cal);
    }

    public static String getPurchaseFormattedDate(long dateInMs) {
        Calendar cal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        cal.setTimeInMillis(dateInMs);
        return String.format(Locale.getDefault(), "%1$td.%1$tm.%1$tY", cal);
    }

    public static String getBirthdayFormattedDate(long dateInMs) {
        Calendar cal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        cal.setTimeInMillis(dateInMs);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", cal);
    }

    public static String getBirthdayFormattedDate(int yearInt, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // No clear() here, so the time-of-day fields keep the current time; only the date fields
        // reach the output.
        cal.set(yearInt, monthOfYear, dayOfMonth);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", cal);
    }

    public static String getChatMessageTime(long dateInMS) {
        // Reads device-local wall time from the default zone rather than GMT.
        Calendar cal = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        cal.setTimeInMillis(dateInMS);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", cal);
    }

    public static String getChatMessageDate(long dateInMS) {
        Calendar cal = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        cal.setTimeInMillis(dateInMS);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", cal);
    }

    public static String getUserMessageFormattedDate(long dateInMs) {
        Calendar cal = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        cal.setTimeInMillis(dateInMs);
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", cal);
    }

    public static String getAudioTimeFileName() {
        Calendar now = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        // The name resolves only to the second, so two calls within the same second produce the
        // same path.
        String filename = String.format(Locale.getDefault(), "VOICE_%1$td%1$tb%1$tY_%1$tH%1$tM%1$tS.mp4", now);
        // The directory string is prefixed as is, with no separator added.
        return Configuration.PROJECT_VOICE_DIR + filename;
    }

    public static String formatFullDate(long dateMs) {
        final String dateFormat = "%1$td/%1$tb/%1$tY %1$tH:%1$tM:%1$tS";;
        Calendar cal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        cal.setTimeInMillis(dateMs);
        return String.format(Locale.getDefault(), dateFormat, cal);
    }

    public static String formatFullDate(Calendar cal) {
        // Uses the passed calendar's own zone and fields unchanged.
        final String dateFormat = "%1$td/%1$tb/%1$tY %1$tH:%1$tM:%1$tS";;
        return String.format(Locale.getDefault(), dateFormat, cal);
    }

    public static int countUpfrontBookingMonths(long upfrontTime) {
        // Zero returns 0 before any calendar work.
        if (upfrontTime == 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        Calendar upfrontDate = Calendar.getInstance(Configuration.GMT_TIME_ZONE);

        // upfrontDate starts at the current time, so the target is now plus upfrontTime
        // milliseconds.
        upfrontDate.setTimeInMillis(upfrontDate.getTimeInMillis() + upfrontTime);

        int yearsDiff = upfrontDate.get(Calendar.YEAR) - now.get(Calendar.YEAR);
        // Months are 0-based: now in November (10) and a target in March (2) of the next year
        // gives 12 + 2 - 10 = 4, then 5 after the increment.
        int monthsDiff = (yearsDiff * 12) + upfrontDate.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        // +1 incrementation to include the last month starting from day 1,
        // otherwise if day is less than 30 the month will be missed
        ++monthsDiff;
        return monthsDiff;
    }
}
