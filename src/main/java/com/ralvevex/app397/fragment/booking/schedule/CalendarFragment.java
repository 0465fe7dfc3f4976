/*
 * Hosts a two-step date picker in one container. A month pager child is shown first; when a day is
 * picked, the pager is hidden with a slide animation and an hour picker child takes its place and
 * receives the picked date. Going back reverses the swap, and the header text follows whichever
 * step is visible. Staff and services queries and the final time selection are not handled here
 * but passed up to the parent fragment. Both children are added through this fragment's child
 * manager, so this fragment is their parent.
 */
package com.ralvevex.app397.fragment.booking.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.fragment.booking.PickedServicesProvider;
import com.ralvevex.app397.fragment.booking.PickedStaffProvider;
import com.ralvevex.app397.fragment.booking.schedule.hourpicker.HourPickerFragment;
import com.ralvevex.app397.fragment.booking.schedule.monthpager.MonthPagerFragment;
import com.ralvevex.app397.model.booking.BookingDateModel;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.FragmentUtils;
import com.ralvevex.app397.util.Logger;

import java.util.List;

public class CalendarFragment extends Fragment
        implements OnDayPickedListener, OnBackToMonthListener, PickedStaffProvider, PickedServicesProvider, OnTimeSelectedListener {

    private static final String TAG = CalendarFragment.class.getSimpleName();

    @BindView(R.id.fragment_title)
    TextView mFragmentTitleView;

    @BindString(R.string.CHOOSE_DATE)
    String mChooseDate;
    @BindString(R.string.CHOOSE_HOUR)
    String mChooseHour;

    /**
     * These two children are created or restored in onCreate and then only hidden and shown, never
     * replaced, so each keeps its state across swaps.
     */
    private MonthPagerFragment mMonthPagerFragment;
    private HourPickerFragment mHourPickerFragment;

    /**
     * Looked up on the parent in onCreate; the delegating methods at the end use them with no null
     * check.
     */
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private OnTimeSelectedListener mOnTimeSelectedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        // The parent must implement all three interfaces, because every query and selection from
        // the children is forwarded through these fields.
        mOnTimeSelectedListener = CastHelper.castFragment(parent, OnTimeSelectedListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
        // Both children are restored by tag or created once per instance, and reused. isAdded()
        // below chooses between adding a child and showing it again.
        FragmentManager fm = getChildFragmentManager();
        // After re-creation the child manager restores its children by tag, and reusing them here
        // keeps a second copy from being added on top.
        mMonthPagerFragment = (MonthPagerFragment) fm.findFragmentByTag(MonthPagerFragment.TAG);
        if (mMonthPagerFragment == null) {
            mMonthPagerFragment = MonthPagerFragment.newInstance();
        }
        mHourPickerFragment = (HourPickerFragment) fm.findFragmentByTag(HourPickerFragment.TAG);
        if (mHourPickerFragment == null) {
            mHourPickerFragment = HourPickerFragment.newInstance();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        showMonthViewPagerFragment();
    }

    /**
     * Called on first view creation and on onBackToMonth. The first time, the hour picker is not
     * added, so only the month pager is added and no animation is set. After that, the hour picker
     * slides out and the existing pager is shown again.
     */
    private void showMonthViewPagerFragment() {
        Logger.v(TAG, "showMonthViewPagerFragment");

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (mHourPickerFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mHourPickerFragment);
        }

        if (mMonthPagerFragment.isAdded()) {
            ft.show(mMonthPagerFragment);
        } else {
            ft.add(R.id.fragment_container, mMonthPagerFragment, MonthPagerFragment.TAG);
        }

        ft.commit();
        mFragmentTitleView.setText(mChooseDate);
    }

    /**
     * Mirrors showMonthViewPagerFragment. After a day is picked, the pager slides away and the
     * hour picker is added the first time or shown again later. The date is passed on each call,
     * so reopening the picker for another day updates it.
     */
    private void showHourPickerFragment(BookingDateModel bookingDate) {
        Logger.v(TAG, "showHourPickerFragment");

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (mMonthPagerFragment.isAdded()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mMonthPagerFragment);
        }

        if (mHourPickerFragment.isAdded()) {
            ft.show(mHourPickerFragment);
        } else {
            ft.add(R.id.fragment_container, mHourPickerFragment, HourPickerFragment.TAG);
        }

        ft.commit();
        // This runs right after the transaction is queued; commit does not apply it at once.
        mHourPickerFragment.setDate(bookingDate.date());
        mFragmentTitleView.setText(mChooseHour);
    }

    @Override
    public void onDayPicked(BookingDateModel bookingDate) {
        Logger.v(TAG, "onDayPicked");
        showHourPickerFragment(bookingDate);
    }

    @Override
    public void onBackToMonth() {
        Logger.v(TAG, "onBackToMonth");
        showMonthViewPagerFragment();
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }

    @Override
    public void onTimeSelected(long bookingTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingTime);
        mOnTimeSelectedListener.onTimeSelected(bookingTime, groupDuration);
    }
}
