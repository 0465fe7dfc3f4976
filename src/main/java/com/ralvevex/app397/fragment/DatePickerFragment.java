/*
 * Shows a date picker dialog preset to a birthday string taken from the fragment arguments, or to
 * the current date when no date can be read from it, and passes the chosen date to the caller's
 * listener. The birthday travels in the arguments bundle, but the listener is kept only in a
 * field, so a fragment the system recreates has no listener until setOnDateSetListener is called
 * again.
 */
package com.ralvevex.app397.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {
    
    public static final String BIRTHDAY_KEY = "birthday_key";
    
    private DatePickerDialog.OnDateSetListener mOnDateSetListener;
    private String mBirthday;
    
    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener onDateSetListener, String birthDay) {
        Bundle args = new Bundle();
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        args.putString(BIRTHDAY_KEY, birthDay);
        datePickerFragment.setOnDateSetListener(onDateSetListener);
        datePickerFragment.setArguments(args);
        return datePickerFragment;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getBundleArg();
        // The calendar starts at the current instant in the GMT zone and is moved to the birthday
        // only when TimeUtils returns a date; a null or unparsable string leaves it on today.
        Calendar currentCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        Date date = TimeUtils.getBirthdayDateFromString(mBirthday);
        if (date != null) {
            currentCalendar.setTime(date);
        }
        int year = currentCalendar.get(Calendar.YEAR);
        // The month is zero-based in both Calendar and DatePickerDialog, so it is passed on
        // unchanged.
        int month = currentCalendar.get(Calendar.MONTH);
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), mOnDateSetListener, year, month, day);
        // Setting the upper bound to the current time stops future dates from being picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        return dialog;
    }
    
    private void getBundleArg() {
        if (getArguments() != null) {
            mBirthday = getArguments().getString(BIRTHDAY_KEY);
        }
    }
}
