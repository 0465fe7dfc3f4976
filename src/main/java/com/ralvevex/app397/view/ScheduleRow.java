package com.ralvevex.app397.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.model.about.DailySchedule;
import com.ralvevex.app397.model.about.TimePeriod;

import java.util.Calendar;
import java.util.Locale;

/**
 * One row of the opening-hours table, built in code: day name, work time and lunch time in equal
 * columns. Times are the wall-clock hours and minutes of the GMT values, e.g. "09:00 - 18:00".
 */
public class ScheduleRow extends LinearLayout {

    private static final int[] DAY_NAMES = {R.string.SUN, R.string.MON, R.string.TUE, R.string.WED,
            R.string.THU, R.string.FRI, R.string.SAT};
    private static final String NO_LUNCH = "-";

    private final TextView mDayView;
    private final TextView mWorkTimeView;
    private final TextView mLunchTimeView;

    public ScheduleRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mDayView = addColumn();
        mWorkTimeView = addColumn();
        mLunchTimeView = addColumn();
    }

    private TextView addColumn() {
        TextView column = new TextView(getContext());
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    public void hideLunchTime() {
        mLunchTimeView.setVisibility(GONE);
    }

    /**
     * dayOfWeek must be 0 (Sunday) to 6; a day that is not off must have a work time.
     */
    public void setDailySchedule(DailySchedule schedule) {
        mDayView.setText(DAY_NAMES[schedule.dayOfWeek()]);
        mWorkTimeView.setText(format(schedule.workTime()));
        TimePeriod lunchTime = schedule.lunchTime();
        mLunchTimeView.setText(schedule.isLunchTimeOff() || lunchTime == null ? NO_LUNCH : format(lunchTime));
    }

    private static String format(TimePeriod period) {
        return formatTime(period.start()) + " - " + formatTime(period.end());
    }

    private static String formatTime(long timeMs) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMs);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
    }
}
