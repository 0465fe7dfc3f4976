/*
 * Shows the schedule step of a booking flow as three tab icons, plus a container where a calendar
 * child is placed on request. The schedule tab is drawn as pressed, and the tab graphics are
 * tinted in the hosting activity's brand color. Taps on the staff and service tabs go to the
 * parent fragment. The fragment sits between the calendar child and its own parent: staff and
 * services queries pass straight through, while a selected time and group duration are stored
 * here, exposed through the date and duration providers, and sent upward.
 */
package com.ralvevex.app397.fragment.booking.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app397.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app397.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app397.fragment.booking.PickedDateProvider;
import com.ralvevex.app397.fragment.booking.PickedGroupDurationProvider;
import com.ralvevex.app397.fragment.booking.PickedServicesProvider;
import com.ralvevex.app397.fragment.booking.PickedStaffProvider;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.Logger;

import java.util.List;

public class ScheduleFragment extends Fragment implements OnNextTabEnabledListener,
        PickedStaffProvider, PickedServicesProvider, PickedDateProvider, PickedGroupDurationProvider, OnTimeSelectedListener {
    public static final String TAG = ScheduleFragment.class.getSimpleName();

    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;

    /**
     * Both hold zero until the first onTimeSelected call; pickedDate and pickedGroupDuration
     * return them as they are.
     */
    private long mPickedTime;
    private int mGroupDuration;

    /**
     * Taken from the activity in onAttach, which runs before onViewCreated, so it is set by the
     * time the brand color is read.
     */
    private MenuController mMenuController;

    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private OnTimeSelectedListener mOnTimeSelectedListener;

    public static ScheduleFragment newInstance() {
        // Arguments are set to an empty bundle, so no values are passed in at creation.
        ScheduleFragment fragment = new ScheduleFragment();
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
        // The calendar child is added through this fragment's child manager, so it finds this
        // fragment as its parent. That is why this class implements the same provider and listener
        // interfaces and relays them to its own parent here.
        Fragment parent = getParentFragment();
        mOnStaffTabClickedListener = CastHelper.castFragment(parent, OnStaffTabClickedListener.class);
        mOnServiceTabClickedListener = CastHelper.castFragment(parent, OnServiceTabClickedListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
        mOnTimeSelectedListener = CastHelper.castFragment(parent, OnTimeSelectedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_schedule, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Marks the schedule tab as the current one with the pressed icon on a circular
        // background. The next lines tint that background, not the icon, along with the other two
        // tab icons.
        mScheduleTabPicture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_schedule_pressed));
        mScheduleTabPicture.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_shape));

        ColorFilterHelper.colorifyDrawable(mChooseStaffTabPicture.getDrawable(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mServiceTabPicture.getDrawable(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mScheduleTabPicture.getBackground(), mMenuController.getBrandColor());
    }

    /**
     * replace puts a new CalendarFragment into the container on every call. Any calendar already
     * there is dropped, along with its month and hour state.
     */
    private void initCalendar() {
        Logger.v(TAG, "initCalendar");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.calendar_container, new CalendarFragment())
                .commit();
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceScheduleClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    /**
     * The new Handler is bound to the calling thread's looper, so the call must come from a looper
     * thread. The calendar is added on a later pass of that loop rather than inside the current
     * call.
     */
    public void showCalendar() {
        Logger.v(TAG, "showCalendar");
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                initCalendar();
            }
        });
    }

    @Override
    public boolean onNextTabEnabled() {
        return false;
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
    public long pickedDate() {
        return mPickedTime;
    }

    @Override
    public int pickedGroupDuration() {
        return mGroupDuration;
    }

    @Override
    public void onTimeSelected(long bookingTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingTime);
        mPickedTime = bookingTime;
        mGroupDuration = groupDuration;
        mOnTimeSelectedListener.onTimeSelected(mPickedTime, mGroupDuration);
    }
}
