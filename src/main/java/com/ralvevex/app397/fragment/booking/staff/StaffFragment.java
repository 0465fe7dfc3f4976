/*
 * Shows the staff a booking can be made with in a grid and records which one the user picks before
 * the service and schedule tabs. The host activity supplies the menu controller in onAttach, and
 * the parent fragment supplies three listeners in onCreate. onViewCreated then builds the
 * presenter, adapter and grid, restores the picked staff and requests the list only when none is
 * held. The presenter reports back through onRequestStaffListSuccess or onRequestStaffListError,
 * which refill mStaffList and rebuild the grid or show the brand placeholder. A different staff
 * reported through onStaffChanged enables the service tab and is passed on to the parent.
 */
package com.ralvevex.app397.fragment.booking.staff;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app397.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app397.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.recycler.adapter.booking.StaffAdapter;
import com.ralvevex.app397.util.AppLogoHelper;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.BrandPlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class StaffFragment extends BaseFragment implements StaffContract.View {

    public final static String TAG = StaffFragment.class.getSimpleName();

    @BindView(R.id.booking_top_pane)
    LinearLayout mBookingTopPane;
    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service_button)
    LinearLayout mServiceButton;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.service_text)
    TextView mServiceText;
    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text)
    TextView mScheduleText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;
    @BindColor(R.color.image_placeholder)
    int mDisabledColor;
    /**
     * Filled from a dimension at bind time, but setLayoutManager overwrites it with a
     * screen-width-based size before the adapter is created.
     */
    @BindDimen(R.dimen.booking_staff_size)
    int mStaffSize;

    private StaffContract.Presenter mPresenter;
    private MenuController mMenuController;
    private StaffAdapter mAdapter;
    private OnStaffChangedListener mOnStaffChangedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;

    /**
     * The adapter receives this same list instance, so it must be refilled in place with clear and
     * addAll rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<BookingStaffModel> mStaffList = new ArrayList<>();

    /**
     * Stays null until a staff is chosen; it is saved and restored under the key "pickedStaff".
     */
    private BookingStaffModel mPickedStaff = null;

    /**
     * Only enableNextTab sets this, and only to true.
     */
    private boolean mOnNextTabEnabled = false;


    /**
     * The fragment is given an empty argument bundle; it reads no arguments.
     */
    public static StaffFragment newInstance() {
        StaffFragment fragment = new StaffFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // onViewCreated uses mMenuController for the presenter, colors and logo, so this must have
        // run first.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // All three listeners come from the same parent fragment; the tab clicks and staff changes
        // are forwarded to it.
        Fragment parent = getParentFragment();
        mOnStaffChangedListener = CastHelper.castFragment(parent, OnStaffChangedListener.class);
        mOnServiceTabClickedListener = CastHelper.castFragment(parent, OnServiceTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_staff, container, false);
        // Views, colors and the dimension are bound here, before onViewCreated reads any of them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPresenter = new StaffPresenter(this, mMenuController);
        mChooseStaffTabPicture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_staff_pressed));

        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // The layout manager is set before the adapter is built so the adapter gets the computed
        // cell size; with an empty list the span is 1 and the size is a third of the screen width.
        setLayoutManager();
        mAdapter = new StaffAdapter(mStaffList, mMenuController, mStaffSize, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Only the picked staff is restored; the list itself is reloaded or kept in memory.
        if (savedInstanceState != null) {
            mPickedStaff = (BookingStaffModel) savedInstanceState.getSerializable("pickedStaff");
            Logger.v(TAG, "onViewCreated, pickedStaff " + mPickedStaff);
        }

        mPlaceholder.setText(R.string.SERVICES_COMING_SOON);
        AppLogoHelper.initLogo(mPlaceholder, mMenuController);
        // The staff tab icon gets a circular background tinted with the brand color, marking it as
        // the current tab.
        mChooseStaffTabPicture.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_shape));

        ColorFilterHelper.colorifyDrawable(mChooseStaffTabPicture.getBackground(), mMenuController.getBrandColor());

        // Both later tabs start disabled. A restored picked staff, or a new staff change, enables
        // the service tab.
        setTabEnabled(false, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
        // A restored choice enables the service tab straight away, without the user picking again.
        if (mPickedStaff != null) {
            enableNextTab();
        }

        // A list that survived view recreation is shown again without a new network request.
        if (mStaffList.isEmpty()) {
            mPresenter.requestStaffList();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Enables the service tab and keeps the schedule tab disabled, since choosing a staff member
     * only unlocks the next step.
     */
    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
        setTabEnabled(true, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    /**
     * Enabling tints the icon with the brand color; disabling only changes the text color and
     * leaves any earlier tint on the icon.
     */
    private void setTabEnabled(boolean enabled, LinearLayout button, ImageView picture, TextView text) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        button.setEnabled(enabled);
        if (enabled) {
            ColorFilterHelper.colorifyDrawable(picture.getDrawable(), mMenuController.getBrandColor());
            text.setTextColor(mEnabledTextColor);
        } else {
            text.setTextColor(mDisabledColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState, pickedStaff " + mPickedStaff);
        // A null choice is stored as well, so restoring yields null again.
        outState.putSerializable("pickedStaff", mPickedStaff);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The refresh layout can be unbound at this point, hence the null check before stopping
        // the spinner.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Sets the column count from the current list size and recomputes the cell size. For example,
     * 3 staff give span 2 and a third of the screen width, and 7 staff give span 3 and a quarter.
     */
    private void setLayoutManager() {
        Logger.v(TAG, "setLayoutManager");
        int span = StaffMeasureHelper.getSpan(mStaffList.size());
        mStaffSize = StaffMeasureHelper.getStaffSize(span, getActivity());
        Logger.v(TAG, "setLayoutManager, spanCount " + span + ", mStaffSize " + mStaffSize);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), span);
        mRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaff;
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceTabClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    /**
     * Pull to refresh reloads the whole list through the presenter; the result arrives in the two
     * callbacks below.
     */
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestStaffList();
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public void onStaffChanged(BookingStaffModel staff) {
        Logger.v(TAG, "onStaffChanged, " + staff);
        // Reporting the same staff again changes nothing and does not notify the parent.
        if (!Utils.equalsObjects(mPickedStaff, staff)) {
            mPickedStaff = staff;
            enableNextTab();
            mOnStaffChangedListener.onStaffChanged(staff);
        }
    }

    @Override
    public void onRequestStaffListSuccess(List<BookingStaffModel> response) {
        Logger.v(TAG, "onRequestStaffListSuccess, count " + (response == null ? 0 : response.size()));
        mRefreshLayout.setRefreshing(false);
        // A null or empty response hides the tab pane and shows the brand placeholder, and leaves
        // mStaffList as it was.
        if (response != null && !response.isEmpty()) {
            mBookingTopPane.setVisibility(View.VISIBLE);

            // The list is filled before setLayoutManager because the span depends on its size, and
            // the adapter gets the new size before it is told to redraw.
            mStaffList.clear();
            mStaffList.addAll(response);

            setLayoutManager();
            mAdapter.setStaffSize(mStaffSize);
            mAdapter.notifyDataSetChanged();
        } else {
            mBookingTopPane.setVisibility(View.GONE);
            mPlaceholder.showBrand();
        }
    }

    @Override
    public void onRequestStaffListError(Integer errorCode, String errorMessage) {
        Logger.v(TAG, "onRequestStaffListError");
        mRefreshLayout.setRefreshing(false);
        // Any list already shown is kept on error; the placeholder appears only when nothing was
        // loaded.
        if (mStaffList.isEmpty()) {
            mBookingTopPane.setVisibility(View.GONE);
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), errorCode, errorMessage);
        mAdapter.notifyDataSetChanged();
    }
}
