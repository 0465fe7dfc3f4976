/*
 * Shows booking availability as a horizontal pager of month pages, and passes a picked day up to
 * the parent fragment. For each page, the pager adapter calls makeView with a month offset.
 * makeView inflates a page, works out that month and asks the presenter for its calendar. The
 * presenter answers through onRequestCalendarSuccess or onRequestCalendarError with the same page
 * view, and the success path fills a seven-column grid. Every page shares one
 * BookingCalendarFilter, which collects the free and booked days. The activity and the parent
 * fragment must provide the listener and provider interfaces cast in onAttach and onCreate.
 */
package com.ralvevex.app397.fragment.booking.schedule.monthpager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.adapter.InfiniteHorizontalPagerAdapter;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.booking.PickedServicesProvider;
import com.ralvevex.app397.fragment.booking.PickedStaffProvider;
import com.ralvevex.app397.fragment.booking.schedule.OnDayPickedListener;
import com.ralvevex.app397.model.booking.BookingDateModel;
import com.ralvevex.app397.model.booking.BookingMonthDay;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.model.tool.BookingCalendarFilter;
import com.ralvevex.app397.recycler.adapter.booking.DayAdapter;
import com.ralvevex.app397.recycler.holder.booking.DayViewHolder;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.TimeUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthPagerFragment extends BaseFragment implements MonthPagerContract.View {

    public static final String TAG = MonthPagerFragment.class.getSimpleName();

    /**
     * One column per weekday in the month grid.
     */
    private static final int SPAN_COUNT = 7;

    private MenuController mMenuController;
    private PickedServicesProvider mPickedServicesProvider;
    private PickedStaffProvider mPickedStaffProvider;
    private OnDayPickedListener mOnDayPickedListener;

    private MonthPagerContract.Presenter mPresenter;
    private LayoutInflater mInflater;

    /**
     * Shared by every page. Each successful response adds its days here, and day clicks record
     * bookings here.
     */
    private BookingCalendarFilter mBookingFilter;

    public MonthPagerFragment() {
    }

    public static MonthPagerFragment newInstance() {
        MonthPagerFragment fragment = new MonthPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        // The parent fragment supplies the day-picked listener and the staff and services
        // providers that makeView reads.
        mOnDayPickedListener = CastHelper.castFragment(parent, OnDayPickedListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_month_view_pager, container, false);
        // Kept so that makeView can inflate pages later, outside the view lifecycle calls.
        mInflater = inflater;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The presenter is created here and not in onCreate, so it exists only once the view does.
        mPresenter = new MonthPagerPresenter(this, mMenuController);
        // The layout's root view must itself be a ViewPager for this cast to hold.
        ViewPager viewPager = (ViewPager) view;

        // The configured upfront booking period, in milliseconds, becomes the number of months the
        // pager offers.
        int calendarMonthCount = TimeUtils.countUpfrontBookingMonths(
                mMenuController.appConfigStorage().appSettings().upfrontBookingPeriodMs());
        InfiniteHorizontalPagerAdapter adapter = new InfiniteHorizontalPagerAdapter(this, calendarMonthCount);
        viewPager.setAdapter(adapter);

        mBookingFilter = new BookingCalendarFilter();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public View makeView(int offset) {
        View calendarView = mInflater.inflate(R.layout.calendar_view, null, false);
        Calendar date = getCurrentMonth(offset);

        // Writes the full month name and the four-digit year on two lines.
        String formattedDateString = String.format(Locale.getDefault(), "%1$tB\n%1$tY", date);
        TextView currentMonth = (TextView) calendarView.findViewById(R.id.current_month);
        currentMonth.setText(formattedDateString);

        BookingStaffModel bookingStaffModel = mPickedStaffProvider.pickedStaff();
        // With no staff picked there is nothing to request, so the app returns to the home page
        // instead.
        if (bookingStaffModel != null) {
            mPresenter.requestCalendar(calendarView, bookingStaffModel,
                    mPickedServicesProvider.pickedServices(), date);
        } else {
            mMenuController.getNavigationController().goHomePage();
        }

        return calendarView;
    }

    @Override
    public void onDateModelClicked(BookingDateModel dateModel, RecyclerView.Adapter calendarAdapter) {
        Logger.v(TAG, "onDateModelClicked");
        mOnDayPickedListener.onDayPicked(dateModel);
        mBookingFilter.putBooked(dateModel.date());
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * Returns midnight on day 1 of the month offset from now, in the GMT zone. For example, on the
     * 31st of January an offset of 1 gives the end of February. The month and year are read from
     * that, and the result is February 1st at 00:00.
     */
    private Calendar getCurrentMonth(int offset) {
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.add(Calendar.MONTH, offset);
        int month = date.get(Calendar.MONTH);
        int year = date.get(Calendar.YEAR);
        // clear drops the time of day and the day, so getTimeInMillis gives the start of the
        // month. The zone set by getInstance is kept.
        date.clear();
        date.set(Calendar.DAY_OF_MONTH, 1); // always start date from 1
        date.set(Calendar.MONTH, month);
        date.set(Calendar.YEAR, year);
        return date;
    }

    @Override
    public void onRequestCalendarSuccess(View rootView, Calendar currentMonth, List<BookingMonthDay> calendar) {
        Logger.v(TAG, "onRequestCalendarSuccess");
        CircularProgressView progressView = (CircularProgressView) rootView.findViewById(R.id.progress_bar);
        progressView.setColor(mMenuController.getBrandColor());
        progressView.setVisibility(View.GONE);

        RecyclerView monthView = (RecyclerView) rootView.findViewById(R.id.calendar_recycler);
        monthView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        monthView.setLayoutManager(layoutManager);
        for (BookingMonthDay bookingMonthDay : calendar) {
            // Each returned day goes in by its date and time with its free flag, so
            // generateCalendar can mark cells.
            mBookingFilter.put(bookingMonthDay.dateTime(), bookingMonthDay.isFree());
        }
        List<BookingDateModel> daysList = BookingDateModel.generateCalendar(currentMonth, mBookingFilter);
        RecyclerView.Adapter<DayViewHolder> monthAdapter = new DayAdapter(daysList, mMenuController, this);
        monthView.setAdapter(monthAdapter);
    }

    @Override
    public void onRequestCalendarError(View rootView, Integer errCode, String errMsg) {
        Logger.v(TAG, "onRequestCalendarError");
        ((CircularProgressView) rootView.findViewById(R.id.progress_bar)).setVisibility(View.GONE);
        ErrorHelper.showToast(getContext(), errCode, errMsg);
    }
}
