/*
 * Decides whether a shop is open now from its weekly schedule. It shifts the current GMT time by
 * the shop's hour offset, picks that weekday's schedule, and rebuilds the stored work and lunch
 * times on today's date. The shop is open when now falls inside work hours and, unless lunch is
 * marked off, outside lunch.
 */
package com.ralvevex.app397.model.tool;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.model.about.DailySchedule;
import com.ralvevex.app397.model.about.ShopSchedule;
import com.ralvevex.app397.model.about.TimePeriod;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.TimeUtils;

import java.util.Calendar;

public class ShopScheduleHelper
{   
    private static final String TAG = ShopScheduleHelper.class.getSimpleName();

    public static boolean isShopOpenNow(ShopSchedule shopSchedule)
    {
        boolean isOpen = false;

        // The instant is shifted rather than the zone changed, so the GMT fields of now read as
        // the shop's local clock, matching start and end times that are also read in GMT.
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        now.add(Calendar.HOUR_OF_DAY, shopSchedule.timeOffsetInHours());

        // Calendar numbers Sunday 1 to Saturday 7, so this gives 0 for Sunday through 6 for
        // Saturday, the range compared against dayOfWeek().
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
        Logger.v(TAG, "now dayOfWeek " + dayOfWeek);
        DailySchedule dailySchedule = null;
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (dayOfWeek == schedule.dayOfWeek()) {
                dailySchedule = schedule;
                break;
            }
        }
        if (dailySchedule != null && !dailySchedule.isDayOff()) {
            TimePeriod workTime = dailySchedule.workTime();
            Calendar workStart = getStartCalendar(workTime.start(), now);
            Calendar workEnd = getEndCalendar(workTime.end(), now, workStart);

            TimePeriod lunchTime = dailySchedule.lunchTime();
            Calendar lunchStart = getStartCalendar(lunchTime.start(), now);
            Calendar lunchEnd = getEndCalendar(lunchTime.end(), now, lunchStart);

            // Both bounds are strict, so the exact start or end moment counts as outside the
            // range.
            boolean isInWorkRange = now.after(workStart) && now.before(workEnd);
            boolean isLunchTimeOff = dailySchedule.isLunchTimeOff();
            Logger.v(TAG, "timeOffsetInHours " + shopSchedule.timeOffsetInHours());
            Logger.v(TAG, "isInWorkRange " + isInWorkRange + ", isLunchTimeOff " + isLunchTimeOff);
            Logger.v(TAG, "now: " + TimeUtils.formatFullDate(now));
            Logger.v(TAG, "work start: " + TimeUtils.formatFullDate(workStart));
            Logger.v(TAG, "work end: " + TimeUtils.formatFullDate(workEnd));
            Logger.v(TAG, "lunch start: " + TimeUtils.formatFullDate(lunchStart));
            Logger.v(TAG, "lunch end: " + TimeUtils.formatFullDate(lunchEnd));
            if (isLunchTimeOff) {
                isOpen = isInWorkRange;
            } else {
                boolean isInLunchRange = now.after(lunchStart) && now.before(lunchEnd);
                Logger.v(TAG, "isInLunchRange " + isInLunchRange);
                isOpen = isInWorkRange && !isInLunchRange;
            }
        }

        Logger.v(TAG, "isOpen " + isOpen);
        return isOpen;
    }

    /**
     * Keeps the time of day of the stored timestamp and replaces its date with now's date.
     */
    private static Calendar getStartCalendar(long startTime, Calendar now)
    {
        Calendar startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        startCalendar.setTimeInMillis(startTime);

        setDateNow(startCalendar, now);

        return startCalendar;
    }

    private static Calendar getEndCalendar(long endTime, Calendar now, Calendar startCalendar)
    {
        Calendar endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endCalendar.setTimeInMillis(endTime);
        
        setDateNow(endCalendar, now);

        int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        // Only hours are compared: for work 22:00 to 02:00, end hour 2 is below 22, so the end
        // moves to tomorrow's 02:00.
        boolean switchToNextDay = endHour < startHour;
        if (switchToNextDay) {
            endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return endCalendar;
    }

    private static void setDateNow(Calendar destination, Calendar now)
    {
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int nowYear = now.get(Calendar.YEAR);
        // set(year, month, day) leaves hour, minute and second untouched.
        destination.set(nowYear, nowMonth, nowDay);
    }
}
