/*
 * Builds the cells of a month grid that starts on Monday and describes each cell. generateCalendar
 * fills leading blank cells, then one cell per day of the month, then trailing blanks. Each day
 * cell takes its type from the filter, or ORDINARY when the filter has no type for it. A cell with
 * a null date is a blank, and its day() returns -1.
 */
package com.ralvevex.app397.model.booking;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.model.tool.BookingCalendarFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingDateModel {

    private final Calendar mDate;
    private int mType;

    /**
     * The calendar is read as passed, so it must already point at the first of the month;
     * otherwise the leading-blank count is taken from the wrong weekday.
     */
    public static List<BookingDateModel> generateCalendar(Calendar calendar, BookingCalendarFilter filter) {
        int dayOfFirstDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's Sunday=1..Saturday=7 numbering to blanks before a Monday column.
        // Monday 2 gives (2+5)%7=0 blanks, Sunday 1 gives 6, and Saturday 7 gives 12%7=5.
        int numberOfHeadEmptyDays = (dayOfFirstDayWeek + 5) % 7;
        List<BookingDateModel> models = new ArrayList<>();

        for (int headEmptyCount = 0; headEmptyCount < numberOfHeadEmptyDays; headEmptyCount++) {
            models.add(new BookingDateModel());
        }

        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= daysInMonth; ++day) {
            // Cloning gives every cell its own Calendar and leaves the caller's calendar
            // untouched.
            Calendar date = (Calendar) calendar.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            Integer type = filter.getType(date);
            if (type == null) {
                models.add(new BookingDateModel(date));
            } else {
                models.add(new BookingDateModel(date, type));
            }

        }
        // Pads the grid to at least 35 cells (5 rows of 7). A longer grid is kept as is: 6 leading
        // blanks plus 31 days gives 37 cells.
        while (models.size() < 35) {
            models.add(new BookingDateModel());
        }
        return models;
    }

    public BookingDateModel() {
        mDate = null;
        mType = BookingDateType.EMPTY;
    }

    public BookingDateModel(Calendar date) {
        mDate = date;
        mType = BookingDateType.ORDINARY;
    }

    public BookingDateModel(Calendar date, int type) {
        mDate = date;
        mType = type;
    }

    public boolean isToday() {
        // "Now" is taken in the configured GMT zone, while mDate's fields are read in whatever
        // zone mDate carries.
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        return mDate != null && now.get(Calendar.DAY_OF_MONTH) == mDate.get(Calendar.DAY_OF_MONTH) &&
                now.get(Calendar.MONTH) == mDate.get(Calendar.MONTH) &&
                now.get(Calendar.YEAR) == mDate.get(Calendar.YEAR);
    }

    public int day() {
        return mDate != null ? mDate.get(Calendar.DAY_OF_MONTH) : -1;
    }

    public Calendar date() {
        return mDate;
    }

    public void setType(int type) {
        mType = type;
    }

    public int type() {
        return mType;
    }

    /**
     * A type with no matching constant gives an empty string.
     */
    private String typeToString() {
        String result;
        switch (mType) {
            case BookingDateType.EMPTY:
                result = "EMPTY";
                break;
            case BookingDateType.ORDINARY:
                result = "ORDINARY";
                break;
            case BookingDateType.FREE_TIME:
                result = "FREE_TIME";
                break;
            case BookingDateType.BUSY_DAY:
                result = "BUSY_DAY";
                break;
            case BookingDateType.SELECTED_DAY:
                result = "SELECTED_DAY";
                break;
            default:
                result = "";
        }
        return result;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", mDate) + ", type<" + typeToString() + ">";
    }
}
