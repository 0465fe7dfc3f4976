/*
 * Shows the free booking hours of one chosen day in a grid and passes a picked time up to the
 * parent fragment. The parent supplies the staff and services, and it receives the time and
 * back-to-month events. setDate sets the title and asks HourPickerPresenter for hours, which come
 * back through onRequestFreeHoursSuccess or onRequestFreeHoursError. When the result reaches into
 * the next day, a null entry and a full-width delimiter view are inserted at the first next-day
 * hour. onAttach and onCreate fetch collaborators, and onViewCreated builds the presenter and
 * recycler that setDate and the callbacks use.
 */
package com.ralvevex.app397.fragment.booking.schedule.hourpicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.booking.PickedServicesProvider;
import com.ralvevex.app397.fragment.booking.PickedStaffProvider;
import com.ralvevex.app397.fragment.booking.schedule.OnBackToMonthListener;
import com.ralvevex.app397.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app397.model.booking.BookingDayHour;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.recycler.adapter.booking.HourAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HourPickerFragment extends BaseFragment implements HourPickerContract.View {

    public static final String TAG = HourPickerFragment.class.getSimpleName();

    /**
     * Grid columns per row: two for group services and three otherwise, as chosen in spanCount.
     */
    private static final int GROUP_SPAN_COUNT = 2;
    private static final int SIMPLE_SPAN_COUNT = 3;

    /**
     * Main-thread handler shared by all instances; setDate posts its work through it.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.picked_date)
    TextView mPickedDateView;
    @BindView(R.id.hour_picker_recycler)
    RecyclerView mCurrentDayHoursRecycler;

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    private MenuController mMenuController;
    private HourPickerContract.Presenter mPresenter;

    private Calendar mChosenDate;
    /**
     * Backing list for the adapter; it is refilled in place on each result and may hold one null
     * entry that marks the next-day delimiter.
     */
    private List<BookingDayHour> mCurrentDayHours = new ArrayList<>();

    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;

    private HourAdapter mCurrentDayAdapter;

    private OnTimeSelectedListener mOnTimeSelectedListener;
    private OnBackToMonthListener mOnBackToMonthListener;

    /**
     * The arguments bundle is empty; the fragment gets its data from the parent and from setDate.
     */
    public static HourPickerFragment newInstance() {
        HourPickerFragment fragment = new HourPickerFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The activity must provide MenuController, which supplies the presenter's request
        // manager, the brand color and the adapter's dependency.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // The parent fragment must implement all four interfaces below, because the callbacks and
        // providers are read from it.
        Fragment parent = getParentFragment();
        mOnTimeSelectedListener = CastHelper.castFragment(parent, OnTimeSelectedListener.class);
        mOnBackToMonthListener = CastHelper.castFragment(parent, OnBackToMonthListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_hour_picker, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The presenter is created here, so the work posted by setDate and the result callbacks
        // depend on the view having been created first.
        mPresenter = new HourPickerPresenter(this, mMenuController);

        initCurrentDayRecycler();

        mProgressBar.setColor(mMenuController.getBrandColor());
    }

    private void initCurrentDayRecycler() {
        Logger.v(TAG, "initCurrentDayRecycler");
        mCurrentDayHoursRecycler.setHasFixedSize(true);
        // This first layout manager has no span lookup; setupDateTitleDelimiter replaces it once a
        // delimiter is needed.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount());
        mCurrentDayHoursRecycler.setLayoutManager(layoutManager);

        // The adapter gets this fragment as its time listener, so a tapped hour comes back through
        // onTimeSelected.
        mCurrentDayAdapter = new HourAdapter(mCurrentDayHours, mMenuController, this);
        mCurrentDayHoursRecycler.setAdapter(mCurrentDayAdapter);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private int spanCount() {
        // Requires at least one picked service; only the type of the first one decides the column
        // count.
        List<BookingServiceModel> pickedServices = mPickedServicesProvider.pickedServices();
        // service type 1 is a group service
        boolean isGroupService =  pickedServices.get(0).type() == BookingServiceModel.TYPE_GROUP;
        return isGroupService ? GROUP_SPAN_COUNT : SIMPLE_SPAN_COUNT;
    }

    public void setDate(final Calendar calendar) {
        Logger.v(TAG, "setDate");
        
        // Posting runs the update on the main thread after the current message, where the views
        // and the presenter can be touched.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mChosenDate = calendar;
                
                // The title is the full month name and two-digit day, then the four-digit year on
                // a new line, in the default locale.
                String dateTitle = String.format(Locale.getDefault(), "%1$tB %1$td\n%1$tY", calendar);
                Logger.v(TAG, "posted setDate " + dateTitle);
                mPickedDateView.setText(dateTitle);

                // Results arrive later through onRequestFreeHoursSuccess or
                // onRequestFreeHoursError.
                mPresenter.requestFreeHours(mPickedStaffProvider.pickedStaff(), mPickedServicesProvider.pickedServices(), calendar.getTimeInMillis());
            }
        });
    }

    /**
     * Returns the index of the first hour whose day of month differs from the chosen date's, or -1
     * when none differs or the list is empty. Hour times are read in Configuration.GMT_TIME_ZONE,
     * while the chosen date keeps its own zone. Example: with chosen day 14 and hours on days 14,
     * 14 and 15, the result is 2.
     */
    private int getNextDayPosition(List<BookingDayHour> hours) {
        int currentDay = mChosenDate.get(Calendar.DAY_OF_MONTH);
        int nextDayPosition = -1;
        for (int hourIdx = 0; hourIdx < hours.size(); hourIdx++) {
            Calendar hourCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            hourCalendar.setTimeInMillis(hours.get(hourIdx).dateTime());
            int bookingDay = hourCalendar.get(Calendar.DAY_OF_MONTH);
            if (currentDay != bookingDay) {
                Logger.v(TAG, "onHoursReceived, found next day index: " + hourIdx);
                nextDayPosition = hourIdx;
                break;
            }
        }
        return nextDayPosition;
    }

    private void setupDateTitleDelimiter(int nextDayPosition) {
        // add special view in RecyclerView to display delimiter for next day
        
        android.view.View delimiterView =
                LayoutInflater.from(getContext()).inflate(R.layout.hour_picker_date_delimiter, mCurrentDayHoursRecycler, false);
        
        // The delimiter label is the chosen date plus one day, formatted as weekday, day, short
        // month and year.
        Calendar nextDay = (Calendar)mChosenDate.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        String nextDayStr = String.format(Locale.getDefault(), "%1$tA %1$td.%1$tb.%1$tY", nextDay);
        TextView dateView = (TextView)delimiterView.findViewById(R.id.delimiter_date);
        dateView.setText(nextDayStr);
        // The adapter registers the view at the same index where onRequestFreeHoursSuccess inserts
        // the null entry.
        mCurrentDayAdapter.addDayTitleDelimiter(nextDayPosition, delimiterView);

        // A new grid manager is installed so the delimiter row spans every column (3 of 3 for
        // simple services, 2 of 2 for group services), while each hour takes one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mCurrentDayAdapter.isDelimiterView(position) ? spanCount() : 1;
            }
        });

        mCurrentDayHoursRecycler.setLayoutManager(gridLayoutManager);
    }

    @OnClick(R.id.back_to_month)
    public void onBackToMonthClicked() {
        mOnBackToMonthListener.onBackToMonth();
    }

    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);
        mOnTimeSelectedListener.onTimeSelected(bookingStartTime, groupDuration);
    }

    @Override
    public void onRequestFreeHoursSuccess(List<BookingDayHour> hours) {
        mProgressBar.setVisibility(android.view.View.GONE);

        // Example: hours on days 14, 14 and 15 give index 2, so the list becomes [h0, h1, null,
        // h2] and the delimiter shows before h2.
        int nextDayPosition = getNextDayPosition(hours);
        if (nextDayPosition != -1) {
            // This modifies the list received from the presenter before it is copied.
            hours.add(nextDayPosition, null);
            setupDateTitleDelimiter(nextDayPosition);
        } else {
            // With no next-day hours, any delimiter from an earlier result is dropped; the layout
            // manager with the span lookup stays installed.
            mCurrentDayAdapter.clearDayTitleDelimiter();
        }
        // clear and addAll keep the list object the adapter was built with, and
        // notifyDataSetChanged then redraws every row.
        mCurrentDayHours.clear();
        mCurrentDayHours.addAll(hours);
        mCurrentDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFreeHoursError(Integer errorId, String errorMsg) {
        mProgressBar.setVisibility(android.view.View.GONE);
        // The error id and message go to ErrorHelper as received, and the grid keeps its previous
        // hours.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

}
