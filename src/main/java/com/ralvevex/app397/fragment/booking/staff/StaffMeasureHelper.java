/*
 * Chooses the staff grid's column count from the number of staff and the cell size from that count
 * and the screen width.
 */
package com.ralvevex.app397.fragment.booking.staff;

import android.app.Activity;

import com.ralvevex.app397.util.MeasureUtils;

class StaffMeasureHelper {

    private static final int ONE_ROW_MIN = 0;
    private static final int ONE_ROW_MAX = 1;

    private static final int TWO_ROWS_MIN = 2;
    private static final int TWO_ROWS_MAX = 4;

    private static final int THREE_ROWS_MIN = 5;
    private static final int THREE_ROWS_MAX = 9;

    /**
     * 0 to 1 staff give 1 column, 2 to 4 give 2, 5 to 9 give 3, and anything else, including 10 or
     * more and negative sizes, gives 4.
     */
    static int getSpan(int listSize) {
        int span;
        if (ONE_ROW_MIN <= listSize && listSize <= ONE_ROW_MAX) {
            span = 1;
        } else if (TWO_ROWS_MIN <= listSize && listSize <= TWO_ROWS_MAX) {
            span = 2;
        } else if (THREE_ROWS_MIN <= listSize && listSize <= THREE_ROWS_MAX) {
            span = 3;
        } else {
            span = 4;
        }
        return span;
    }

    /**
     * One or two columns use a third of the screen width and more use a quarter; on a
     * 1080-pixel-wide screen that is 360 or 270 pixels, with integer division dropping any
     * remainder.
     */
    static int getStaffSize(int spanCount, Activity activity) {
        return spanCount <= 2 ? MeasureUtils.getScreenWidth(activity)/3 : MeasureUtils.getScreenWidth(activity)/4;
    }

}
