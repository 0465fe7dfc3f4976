/*
 * Runs booking as four steps: staff, services, schedule and summary. Each step is a child fragment
 * in one container, added the first time it is shown and only shown or hidden after that. mState
 * holds the current step. The done menu item, the tab callbacks, the back key and the child
 * listeners all change steps through the four show methods, which also set whether the done item
 * is visible. The picked staff, services, date and duration are read straight from the children.
 * Two refresh flags make the services and schedule steps reload only after the staff or the
 * services change.
 */
package com.ralvevex.app397.fragment.booking;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.schedule.OnServicesUpdatedListener;
import com.ralvevex.app397.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app397.fragment.booking.schedule.ScheduleFragment;
import com.ralvevex.app397.fragment.booking.service.service.ServiceFragment;
import com.ralvevex.app397.fragment.booking.staff.StaffFragment;
import com.ralvevex.app397.fragment.booking.summary.SummaryFragment;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.FragmentUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;

import java.util.List;

public class BookingFragment extends Fragment implements OnDrawerOptionEnabled,
        View.OnKeyListener,
        PickedStaffProvider,
        PickedServicesProvider,
        PickedDateProvider,
        PickedGroupDurationProvider,
        OnStaffChangedListener,
        OnServicesUpdatedListener,
        OnStaffTabClickedListener,
        OnServiceTabClickedListener,
        OnScheduleTabClickedListener,
        OnTimeSelectedListener,
        OnBookingErrorListener {

    public final static String TAG = BookingFragment.class.getSimpleName();

    /**
     * Null until onCreateOptionsMenu runs, so every show method checks it. It is visible on the
     * staff and services steps and hidden on the schedule and summary steps.
     */
    private MenuItem mDoneItem;

    /**
     * Set in onAttach. It supplies the booking title from the app config, and the template and
     * brand colour used for the done item.
     */
    private MenuController mMenuController;

    private ScheduleFragment mScheduleFragment;
    private StaffFragment mStaffFragment;
    private ServiceFragment mServiceFragment;
    private SummaryFragment mSummaryFragment;

    /**
     * Current step, one of State. It is a plain field, so it lasts only as long as this instance.
     * When only the view is rebuilt, for example on return from the back stack, onViewCreated
     * reopens this step.
     */
    private int mState = State.CHOOSE_STAFF_STATE;

    /**
     * Set when the staff pick changes or after re-creation. The matching show method reloads its
     * child once and then clears the flag.
     */
    private boolean mShouldRefreshServices = false;
    private boolean mShouldRefreshSchedule = false;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static BookingFragment newInstance() {
        BookingFragment instance = new BookingFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setHasOptionsMenu(true);
        // Each child is looked up by tag, or created if absent, and reused. The show methods add a
        // child on first use and only show or hide it after that.
        Fragment staff = getChildFragmentManager().findFragmentByTag(StaffFragment.TAG);
        mStaffFragment = staff != null ? (StaffFragment) staff : StaffFragment.newInstance();
        Fragment service = getChildFragmentManager().findFragmentByTag(ServiceFragment.TAG);
        mServiceFragment = service != null ? (ServiceFragment) service : ServiceFragment.newInstance();
        Fragment schedule = getChildFragmentManager().findFragmentByTag(ScheduleFragment.TAG);
        mScheduleFragment = schedule != null ? (ScheduleFragment) schedule : ScheduleFragment.newInstance();
        Fragment summary = getChildFragmentManager().findFragmentByTag(SummaryFragment.TAG);
        mSummaryFragment = summary != null ? (SummaryFragment) summary : SummaryFragment.newInstance();
        if (savedInstanceState != null) {
            // Only the picked staff survives re-creation, so booking starts again at the staff
            // step; the later steps are hidden and reload when shown.
            mShouldRefreshServices = true;
            mShouldRefreshSchedule = true;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (mServiceFragment.isAdded()) ft.hide(mServiceFragment);
            if (mScheduleFragment.isAdded()) ft.hide(mScheduleFragment);
            if (mSummaryFragment.isAdded()) ft.hide(mSummaryFragment);
            ft.commit();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The activity is used as MenuController for the title lookup, the menu template and the
        // brand colour.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The initial state, and any unknown value, falls through to the staff step.
        switch (mState) {
            case State.SCHEDULE_STATE:
                showScheduleFragment();
                break;
            case State.SERVICE_STATE:
                showServiceFragment();
                break;
            case State.SUMMARY_STATE:
                showSummaryFragment();
                break;
            default:
                showChooseStaffFragment();
                break;
        }
        // The root view takes focus in touch mode so that it receives key events; this is how the
        // back key reaches onKey.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // A title set for the booking menu item in the server config is used first; an empty one
        // falls back to the BOOK string.
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.BOOKING);
        if (Utils.isEmpty(serverTitle)) {
            getActivity().setTitle(R.string.BOOK);
        } else {
            getActivity().setTitle(serverTitle);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_booking, menu);
        mDoneItem = menu.findItem(R.id.menu_item_done);
        // Styles the done item with the template and the activity's brand colour.
        mMenuController.getTemplate().initDoneMenuItem(mDoneItem, mMenuController.getBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's own menu group while booking is shown, which leaves only this
        // fragment's items.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_item_done:
                onDoneClicked();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Step one. It hides any later step that is visible, using the slide-out animation, then shows
     * the staff list. The first time, the list is added under StaffFragment.TAG so that onCreate
     * can find it again by that tag.
     */
    private void showChooseStaffFragment() {
        Logger.v(TAG, "showChooseStaffFragment");
        mState = State.CHOOSE_STAFF_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mStaffFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.show(mStaffFragment);
        } else {
            ft.add(R.id.booking_container, mStaffFragment, StaffFragment.TAG);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        ft.commit();
    }

    /**
     * Step two. Hiding the earlier staff step uses the slide-in animation, and hiding the later
     * steps uses slide-out.
     */
    private void showServiceFragment() {
        Logger.v(TAG, "showServiceScheduleFragment");
        mState = State.SERVICE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if (mServiceFragment.isAdded()) {
            ft.show(mServiceFragment);
        } else {
            ft.add(R.id.booking_container, mServiceFragment, ServiceFragment.TAG);
        }
        ft.commit();

        // The reload runs after the commit, and only when flagged. For example, picking a new
        // staff member sets the flag, so this call loads categories for pickedStaff().id() and
        // clears the flag. Going back and forward again with the same staff member only shows the
        // list already loaded.
        if (mShouldRefreshServices) {
            mShouldRefreshServices = false;
            mServiceFragment.showServiceCategories(pickedStaff().id());
        }
    }

    /**
     * Step three. The done item is hidden here; the summary is reached through onTimeSelected.
     */
    private void showScheduleFragment() {
        Logger.v(TAG, "showScheduleFragment");
        mState = State.SCHEDULE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if (mScheduleFragment.isAdded()) {
            ft.show(mScheduleFragment);
        } else {
            ft.add(R.id.booking_container, mScheduleFragment, ScheduleFragment.TAG);
        }
        ft.commit();

        // The calendar reloads only if staff or services changed since it was last shown, or after
        // re-creation.
        if (mShouldRefreshSchedule) {
            mShouldRefreshSchedule = false;
            mScheduleFragment.showCalendar();
        }
    }

    /**
     * Step four. All three earlier steps that are visible are hidden with the slide-in animation.
     */
    private void showSummaryFragment() {
        Logger.v(TAG, "showSummaryFragment");
        mState = State.SUMMARY_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isAdded()) {
            ft.show(mSummaryFragment);
        } else {
            ft.add(R.id.booking_container, mSummaryFragment, SummaryFragment.TAG);
        }
        ft.commit();

        // Runs on every visit, after the commit. The summary therefore always gets the current
        // staff, services, date and group duration, read from the other children.
        mSummaryFragment.setData(pickedStaff(), pickedServices(), pickedDate(), pickedGroupDuration());
    }

    @Override
    public void onScheduleTabClicked() {
        showScheduleFragment();
    }

    @Override
    public void onServiceTabClicked() {
        showServiceFragment();
    }

    @Override
    public void onStaffTabClicked() {
        showChooseStaffFragment();
    }

    /**
     * The time and duration arguments are not used here. The summary reads them back from the
     * schedule child through pickedDate and pickedGroupDuration.
     */
    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected");
        showSummaryFragment();
    }

    @Override
    public void onBookingError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onBookingError: " + errorMsg);
        // Only this error message is acted on: the calendar reloads and the schedule step opens so
        // another time can be picked. Any other error is only logged.
        if ("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE".equals(errorMsg)) {
            mScheduleFragment.showCalendar();
            showScheduleFragment();
        }
    }

    /**
     * These four getters pass straight through to the children and hold no state of their own;
     * showSummaryFragment hands their results to SummaryFragment.setData.
     */
    @Override
    public BookingStaffModel pickedStaff() {
        return mStaffFragment.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mServiceFragment.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mScheduleFragment.pickedDate();
    }

    @Override
    public int pickedGroupDuration() {
        return mScheduleFragment.pickedGroupDuration();
    }

    /**
     * A new staff pick makes both later steps stale and moves straight to services, which then
     * reload for that staff member.
     */
    @Override
    public void onStaffChanged(BookingStaffModel staffModel) {
        Logger.v(TAG, "onStaffChanged");
        mShouldRefreshServices = true;
        mShouldRefreshSchedule = true;
        showServiceFragment();
    }

    /**
     * Changed services make only the schedule stale. There is no navigation, so the calendar
     * reloads the next time the schedule step is shown.
     */
    @Override
    public void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        mShouldRefreshSchedule = true;
    }

    /**
     * Moves forward one step: staff to services, services to schedule, schedule to summary.
     * Nothing happens on the summary step, or when the current child does not allow moving on.
     */
    private void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;
                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the current step's child whether moving on is allowed. The summary step has no next
     * step, so the answer there is false.
     */
    private boolean isNextTabEnabled() {
        boolean nextTabEnabled;
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                nextTabEnabled = mStaffFragment.onNextTabEnabled();
                break;
            case State.SERVICE_STATE:
                nextTabEnabled = mServiceFragment.onNextTabEnabled();
                break;
            case State.SCHEDULE_STATE:
                nextTabEnabled = mScheduleFragment.onNextTabEnabled();
                break;
            default:
                nextTabEnabled = false;
                break;
        }
        return nextTabEnabled;
    }

    /**
     * Only the back key on ACTION_DOWN is handled; it is mapped one step back and consumed. The
     * matching ACTION_UP and all other keys return false. For example, back on the schedule step
     * reopens services, and back on the staff step pops the parent fragment manager's back stack.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.v(TAG, "onKey");
        boolean handled;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    getFragmentManager().popBackStack(); // go out of Book tab
                    break;
                case State.SERVICE_STATE:
                    showChooseStaffFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showServiceFragment();
                    break;
                case State.SUMMARY_STATE:
                    showScheduleFragment();
                    break;
                default:
                    break;
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Step ids in flow order; they are used only as values of mState.
     */
    private interface State {
        int CHOOSE_STAFF_STATE = 0;
        int SERVICE_STATE = 1;
        int SCHEDULE_STATE = 2;
        int SUMMARY_STATE = 3;
    }
}
