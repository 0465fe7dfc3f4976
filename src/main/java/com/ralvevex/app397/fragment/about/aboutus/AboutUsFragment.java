/*
 * Shows an "about" screen either for the host app or, when the arguments carry a non-zero app id,
 * for one business, and fills it from details the presenter fetches. onViewCreated creates the
 * presenter, asks it for details and starts the embedded map. The presenter answers through the
 * success or error callback. The map and the details can arrive in either order: whichever comes
 * second places the markers, because onAppDetailsReceived and onMapReady each check for the
 * other's field. mShowAppId is 0 for the host app, and that single value decides which buttons,
 * title, terms and menu are shown.
 */
package com.ralvevex.app397.fragment.about.aboutus;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.about.AppDetailsModel;
import com.ralvevex.app397.model.about.DailySchedule;
import com.ralvevex.app397.model.about.Location;
import com.ralvevex.app397.model.about.ShopSchedule;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.model.template.TemplateFactory;
import com.ralvevex.app397.model.tool.ShopScheduleHelper;
import com.ralvevex.app397.recycler.adapter.about.LocationAdapter;
import com.ralvevex.app397.recycler.adapter.about.PhoneNumberAdapter;
import com.ralvevex.app397.recycler.holder.about.LocationViewHolder;
import com.ralvevex.app397.recycler.holder.about.PhoneNumberViewHolder;
import com.ralvevex.app397.util.AppLogoHelper;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.IntentUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.StringUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.permission.PermissionHelper;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.ScheduleRow;
import com.ralvevex.app397.view.ScrollableMapView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AboutUsFragment extends BaseFragment implements AboutUsContract.View {

    /**
     * Argument key for an optional message shown above the business details; it is read only in
     * business mode.
     */
    private static final String NOTIFICATION_MSG_EXTRA = "NOTIFICATION_MSG_EXTRA";
    /**
     * Argument key for the business id. When the key is absent, Bundle.getInt returns 0, which
     * this class treats as host-app mode.
     */
    private static final String SHOW_ABOUT_APP_ID = "SHOW_ABOUT_APP_ID";

    public static final String TAG = AboutUsFragment.class.getSimpleName();

    /**
     * Child indexes of mBottomButtonViewFlipper, so the order of its children in the layout must
     * match these values.
     */
    private static final int ABOUT_US_CHILD = 0;
    private static final int ABOUT_BUSINESS_CHILD = 1;

    /**
     * Used both for the embedded map camera and for the external map app opened from a location
     * click.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.placeholder) PlaceholderView mPlaceholderView;
    @BindView(R.id.progress_bar_about) ProgressBar mProgressBar;
    @BindView(R.id.about_us_scroll) NestedScrollView mScrollView;
    @BindView(R.id.content_holder) LinearLayout mContentHolder;
    @BindView(R.id.brand_logo_iv) ImageView mLogoView;
    @BindView(R.id.notification_container) View mNotificationContainer;
    @BindView(R.id.notification_text_tv) TextView mNotificationTextView;
    @BindView(R.id.bottom_buttons_view_flipper) ViewFlipper mBottomButtonViewFlipper;
    @BindView(R.id.bottom_button_container) View mBottomButtonContainer;
    @BindView(R.id.bottom_button_icon) ImageView mBottomButtonImageView;
    @BindView(R.id.bottom_button_text) TextView mBottomButtonTextView;
    @BindView(R.id.our_app_container) View mOurAppContainerView;
    @BindView(R.id.our_app_text) TextView mOurAppTextView;
    @BindView(R.id.our_website_container) View mOurWebsiteContainerView;
    @BindView(R.id.our_website_text) TextView mOurWebsiteTextView;
    @BindView(R.id.locations_recycler) RecyclerView mLocationsRecycler;
    @BindView(R.id.phones_recycler) RecyclerView mPhonesRecycler;
    @BindView(R.id.terms_of_use_button) View mTermsOfUseButton;
    @BindView(R.id.terms_of_use_text) TextView mTermsOfUseText;
    @BindView(R.id.time_table) LinearLayout mScheduleTableView;
    @BindView(R.id.email) TextView mEmailText;
    @BindView(R.id.description) TextView mDescriptionView;
    @BindView(R.id.open_status) TextView mOpenStatus;
    @BindView(R.id.day_off) TextView mDayOff;
    @BindView(R.id.day_off_title) TextView mDayOffTitle;
    @BindView(R.id.lunch_time_header) TextView mLunchTimeHeader;
    @BindView(R.id.business_name) TextView mBusinessName;
    @BindColor(R.color.now_open_text_color) int mNowOpenColor;
    @BindColor(R.color.closed_text_color) int mClosedColor;
    @BindString(R.string.OUR_TERMS_OF_USE) String mTermsOfUseStr;
    @BindString(R.string.ABOUT_US) String mTitle;

    private MenuController mMenuController;
    private AboutUsContract.Presenter mPresenter;
    private View mRoot;
    private GoogleMap mMap;
    private ScrollableMapView mMapView;
    /**
     * Set in onPause and cleared in onResume, so the map view is resumed only after a real pause.
     * initMap already resumes it once on creation.
     */
    private boolean mMapPaused;
    private PermissionHelper mPermissionHelper;
    private AppDetailsModel mAppDetails;
    private int mShowAppId;

    /**
     * An empty Bundle is still attached so that getArguments() is non-null in onViewCreated and
     * initNotificationText. The missing id then reads as 0, which means host-app mode.
     */
    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static AboutUsFragment newInstance(int appId, String notificationMessage) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putInt(SHOW_ABOUT_APP_ID, appId);
        args.putString(NOTIFICATION_MSG_EXTRA, notificationMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The activity must implement MenuController. The cast result is stored here because
     * onViewCreated and most view setup use it before anything else could set it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        mRoot = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    /**
     * The presenter is created here rather than in onCreate, so it is rebuilt with each new view.
     * Refresh and the share button rely on it being non-null.
     */
    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPresenter = new AboutUsPresenter(this, mMenuController);
        mShowAppId = getArguments().getInt(SHOW_ABOUT_APP_ID);
        mSwipeRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Without a requested business, show this app's own details
        mPresenter.requestAppDetails(mShowAppId != 0 ? mShowAppId : 397);
        initMap(savedInstanceState);
    }

    @Override
    public void onRequestAppDetailsSuccess(AppDetailsModel response) {
        Logger.v(TAG, "onRequestAppDetailsSuccess");
        stopRefreshing();
        if (response != null)
            onAppDetailsReceived(response);
    }

    @Override
    public void onRequestAppDetailsError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAppDetailsError");
        stopRefreshing();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        startRefreshing();
        mPresenter.requestAppDetails(mShowAppId != 0 ? mShowAppId : 397);
    }

    /**
     * The refreshing change is posted to the layout's queue instead of applied directly, so it
     * takes effect once the view has been laid out. Calls made from the presenter callbacks
     * therefore also land on the UI thread.
     */
    private void startRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Hides the progress bar in either case. Non-null details are stored in mAppDetails before
     * initViews, because every init method reads the field rather than taking a parameter.
     */
    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");
        mProgressBar.setVisibility(View.GONE);
        if (appDetails == null) {
            mPlaceholderView.setVisibility(View.VISIBLE);
        } else {
            mPlaceholderView.setVisibility(View.GONE);
            mContentHolder.setVisibility(View.VISIBLE);
            mAppDetails = appDetails;
            initViews();
            // A map that became ready before the details gets their locations now.
            if (mMap != null) {
                onMapReady(mMap);
            }
        }
    }

    /**
     * The logo is set first; in business mode initNotificationContainer then downloads the
     * business image into the same view, so this order lets the downloaded image replace the host
     * logo. The toolbar title is redone here because onResume may have run before mAppDetails
     * existed.
     */
    private void initViews() {
        AppLogoHelper.initLogo(mLogoView, mMenuController);
        mDescriptionView.setText(mAppDetails.description());
        initSchedule();
        initTermsOfUseButton();
        initBottomButton();
        if (mShowAppId != 0) {
            initNotificationContainer();
            initToolbarTitle();
        }
    }

    /**
     * Business mode only. The website button is hidden when the URL is empty, and the header
     * background comes from the template matching the business's template type.
     */
    private void initNotificationContainer(){
        initNotificationText();
        mOurWebsiteContainerView.setVisibility(Utils.isEmpty(mAppDetails.webSiteUrl()) ? View.GONE : View.VISIBLE);
        AbstractTemplate businessTemplate = TemplateFactory.create(mAppDetails.templateType());
        mNotificationContainer.setBackgroundResource(businessTemplate.businessAboutLogoBackground());
        mMenuController.getImageDownloader().downloadArtyGeekImage(mAppDetails.imageName(), R.drawable.image_placeholder_transparent, mLogoView);
    }

    /**
     * Only a non-empty message makes the text view visible; otherwise it keeps its layout
     * visibility.
     */
    private void initNotificationText() {
        String notificationMessage = getArguments().getString(NOTIFICATION_MSG_EXTRA);
        if (!Utils.isEmpty(notificationMessage)) {
            mNotificationTextView.setVisibility(View.VISIBLE);
            mNotificationTextView.setText(notificationMessage);
        }
    }

    /**
     * In host-app mode the label uses the server text, falling back to the OUR_TERMS_OF_USE
     * resource. The button is hidden when no terms file name is configured, since
     * onTermsOfUseClicked opens that file. Business mode always hides it.
     */
    private void initTermsOfUseButton() {
        if (mShowAppId == 0) {
            String termsOfUseText = mAppDetails.termsOfUseText();
            mTermsOfUseText.setText(Utils.isEmpty(termsOfUseText) ? mTermsOfUseStr : termsOfUseText);
            if (Utils.isEmpty(mMenuController.appConfigStorage().termsOfUserFileName()))
                mTermsOfUseButton.setVisibility(View.GONE);
        } else {
            mTermsOfUseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Host-app mode shows flipper child 0 styled by the current template. Business mode shows
     * child 1, with the app and website buttons tinted in the brand color.
     */
    private void initBottomButton() {
        Logger.v(TAG, "initBottomButton");
        int brandColor = mMenuController.getBrandColor();
        if (mShowAppId == 0) {
            mBottomButtonViewFlipper.setDisplayedChild(ABOUT_US_CHILD);

            customizeAboutUsButton(mBottomButtonContainer,
                    mBottomButtonTextView);
            mBottomButtonTextView.setText(R.string.SEE_BUSINESSES_NEARBY);
        } else {
            mBottomButtonViewFlipper.setDisplayedChild(ABOUT_BUSINESS_CHILD);

            customizeSeeAllBusinessButton(mOurAppContainerView, mOurAppTextView,
                    R.drawable.ic_android, R.drawable.android_button_pressed, brandColor);
            customizeSeeAllBusinessButton(mOurWebsiteContainerView, mOurWebsiteTextView,
                    R.drawable.ic_website, R.drawable.website_button_pressed, brandColor);
        }
    }

    private void customizeAboutUsButton(View container,
                                        TextView textBottomButton) {
        mMenuController.getTemplate().initAboutBottomButton(container, textBottomButton,
                mMenuController.getBrandColor());
    }

    private void customizeSeeAllBusinessButton(View container,
                                               TextView textBottomButton,
                                               @DrawableRes int continueImgId,
                                               @DrawableRes int pressedContinueImgId,
                                               int color) {
        mMenuController.getTemplate().initAllBusinessBottomButton(container, textBottomButton,
                continueImgId, pressedContinueImgId, color);
    }

    /**
     * Builds the opening-hours table, the location and phone lists, the email, the open/closed
     * badge and the days-off line, all from mAppDetails.
     */
    private void initSchedule() {
        ShopSchedule shopSchedule = new ShopSchedule(mAppDetails.timeOffsetInHours(), mAppDetails.dailySchedules());
        boolean hasLunchTime = false;
        // The lunch column is kept if any single day has a lunch break (isLunchTimeOff false).
        // Only if every day reports lunch off is the header hidden and each row told to hide its
        // lunch cell.
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (!schedule.isLunchTimeOff()) {
                hasLunchTime = true;
                break;
            }
        }
        if (!hasLunchTime) {
            mLunchTimeHeader.setVisibility(View.GONE);
        }
        // Existing rows are removed first so that a refresh rebuilds the table instead of
        // appending a second copy.
        mScheduleTableView.removeAllViews();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            // Days off get no row; they are listed separately below instead.
            if (!schedule.isDayOff()) {
                ScheduleRow scheduleRow = new ScheduleRow(getContext());
                if (!hasLunchTime) {
                    scheduleRow.hideLunchTime();
                }
                scheduleRow.setDailySchedule(schedule);
                mScheduleTableView.addView(scheduleRow);
            }
        }
        final RecyclerView.Adapter<LocationViewHolder> locationAdapter = new LocationAdapter(mAppDetails.locations(), this);
        initHorizontalRecycler(mLocationsRecycler, locationAdapter);

        final RecyclerView.Adapter<PhoneNumberViewHolder> phoneAdapter = new PhoneNumberAdapter(mAppDetails.phoneNumbers(), this);
        initHorizontalRecycler(mPhonesRecycler, phoneAdapter);

        mEmailText.setText(mAppDetails.email());

        mOpenStatus.setVisibility(View.VISIBLE);
        // The open/closed decision is delegated to ShopScheduleHelper with a schedule that carries
        // the business's hour offset, so the result depends on that offset as well as the daily
        // hours.
        if (ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
            mOpenStatus.setText(R.string.NOW_OPEN);
            mOpenStatus.setTextColor(mNowOpenColor);
        } else {
            mOpenStatus.setText(R.string.NOW_CLOSE);
            mOpenStatus.setTextColor(mClosedColor);
        }

        // The array is indexed by dayOfWeek(), so day values must lie in 0..6 with 0 meaning
        // Sunday. For example, days off with values 0 and 6 produce the SUN and SAT strings. A
        // value outside that range would throw ArrayIndexOutOfBoundsException.
        String[] daysOfWeek = {getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT), };

        List<String> daysOff = new ArrayList<>();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (schedule.isDayOff()) {
                daysOff.add(daysOfWeek[schedule.dayOfWeek()]);
            }
        }
        boolean hasDaysOff = !daysOff.isEmpty();
        mDayOffTitle.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        mDayOff.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        // The collected day names are joined with ", " and split according to the count 2 passed
        // to concatAndSplitByLines. The title and the text are hidden together when there are no
        // days off.
        if (hasDaysOff) {
            mDayOff.setText(StringUtils.concatAndSplitByLines(daysOff, ", ", 2));
        }
    }

    /**
     * MapView needs its lifecycle forwarded by hand. onCreate gets the saved state and onResume is
     * called immediately, which is why mMapPaused starts false and the first onResume skips the
     * map.
     */
    private void initMap(Bundle saveInstance) {
        Logger.v(TAG, "initMap");
        mMapView = (ScrollableMapView) mRoot.findViewById(R.id.map);
        mMapView.onCreate(saveInstance);
        mMapView.onResume();
        // onMapReady may fire before the details arrive; onAppDetailsReceived then moves the
        // camera and places the markers.
        mMapView.getMapAsync(this);
    }

    /**
     * Used for both the location and phone lists. setHasFixedSize tells RecyclerView that adapter
     * changes do not alter the recycler's own size.
     */
    private void initHorizontalRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.terms_of_use_button)
    public void onTermsOfUseClicked() {
        Logger.v(TAG, "onTermsOfUseClicked");
        // The PDF title is taken from the label as currently displayed, so it matches the server
        // text or its fallback.
        String pdfFileName = mMenuController.appConfigStorage().termsOfUserFileName();
        mMenuController.getNavigationController().goPdfView(pdfFileName, mTermsOfUseText.getText().toString());
    }

    @OnClick(R.id.email)
    public void onEmailClicked() {
        Logger.v(TAG, "onEmailClicked");
        // Ignored until details have loaded, or when the email is empty, so no empty mail intent
        // is started.
        if (mAppDetails != null && !Utils.isEmpty(mAppDetails.email())) {
            IntentUtils.startSendingEmail(this, mAppDetails.email());
        }
    }

    @OnClick(R.id.our_app_container)
    public void onOurAppClicked() {
        Logger.v(TAG, "onOurAppClicked");
        // Opens the store entry for mShowAppId; the button is only on flipper child 1, which is
        // shown in business mode.
        IntentUtils.openPlayMarket(getContext(), mShowAppId);
    }

    @OnClick(R.id.our_website_container)
    public void onOurWebSiteClicked() {
        Logger.v(TAG, "onOurWebSiteClicked");
        // A URL that no installed app can handle throws ActivityNotFoundException; the toast then
        // shows the URL that failed.
        try {
            IntentUtils.openUrl(getContext(), mAppDetails.webSiteUrl());
        } catch (ActivityNotFoundException e) {
            ShowToastHelper.show(getContext(), "Url <" + mAppDetails.webSiteUrl() + "> is wrong", ToastType.ERROR);
        }
    }

    @OnClick(R.id.business_button_container)
    public void onSeeAllBusinessesClicked() {
        Logger.v(TAG, "onSeeAllBusinessesClicked");
        mMenuController.getNavigationController().goAllBusinessesMap();
    }

    @Override
    public void onPhoneClicked(final String phoneNumber) {
        Logger.v(TAG, "onPhoneClicked, phoneNumber " + phoneNumber);
        // The call is started only from the granted callback; a denial shows a toast naming the
        // phone permission.
        OnPermissionGrantedListener onGranted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                IntentUtils.startCallPhone(AboutUsFragment.this, phoneNumber);
            }
        };
        OnPermissionDeniedListener onDenied = PermissionHelper
                .createToastOnDeniedListener(getContext(), R.string.PERMISSION_PHONE);
        // Each click creates a new helper and replaces the previous one, so only the most recent
        // request receives the permission result.
        mPermissionHelper = new PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDenied);
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // A result can arrive when no phone click has made a helper, for example a request made by
        // another part of the fragment, so the null check avoids a crash.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onLocationClicked(Location location) {
        Logger.v(TAG, "onLocationClicked " + location);
        IntentUtils.openMapApplication(this, DEFAULT_ZOOM_LEVEL, location.coordinates().latitude() ,location.coordinates().longitude());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is refreshed on every resume so it is restored after another screen has
        // changed the activity title.
        initToolbarTitle();
        // Resumes the map only after a matching onPause, which avoids a second onResume right
        // after initMap.
        if (mMapView != null && mMapPaused) {
            mMapView.onResume();
            mMapPaused = false;
        }
    }

    private void initToolbarTitle() {
        // A title configured on the server for the ABOUT menu item takes precedence over the
        // ABOUT_US resource.
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.ABOUT);
        String title = Utils.isEmpty(serverTitle) ? mTitle : serverTitle;
        // Business mode instead uses the business name once details exist, and disables the
        // options menu so the share item is not shown for a business.
        if (mShowAppId == 0) {
            getActivity().setTitle(title);
        } else {
            if (mAppDetails != null) {
                title = mAppDetails.name();
                mBusinessName.setText(mAppDetails.name());
            }
            setHasOptionsMenu(false);
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The paused flag lets onResume know the map needs resuming.
        if (mMapView != null) {
            mMapView.onPause();
            mMapPaused = true;
        }
        // The refresh spinner is stopped and its animation cleared, so a refresh in progress does
        // not keep animating while the fragment is paused.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is tied to this view hierarchy, so it is destroyed here and initMap makes a
        // new one in the next onViewCreated.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        mMapPaused = false;
        // Clearing mMap keeps onAppDetailsReceived from drawing on a map that belonged to the
        // destroyed view.
        mMap = null;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        mMap = googleMap;
        if (mAppDetails != null) {
            List<Location> locations = mAppDetails.locations();
            if (locations != null && !locations.isEmpty()) {
                final Location head = locations.get(0);
                mMap = googleMap;
                LatLng cameraCoord = new LatLng(head.coordinates().latitude(), head.coordinates().longitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraCoord, DEFAULT_ZOOM_LEVEL));
                // Old markers are cleared first, so a refresh that calls this again does not leave
                // duplicate markers.
                mMap.clear();

                for (Location location : locations) {
                    LatLng coord = new LatLng(location.coordinates().latitude(), location.coordinates().longitude());
                    mMap.addMarker(new MarkerOptions().position(coord));
                }
            }
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_about_us, menu);
        MenuItem shareAppItem = menu.findItem(R.id.menu_item_share_app);
        View shareView = MenuItemCompat.getActionView(shareAppItem);
        TextView button = (TextView) shareView.findViewById(R.id.share_app_button);
        mMenuController.getTemplate().initAboutUsToolbarShareButton(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told that the app was shared before the share chooser opens;
                // the message text comes from the app settings' share configuration.
                mPresenter.setAppSharedTrue();
                String shareMessage = mMenuController.appConfigStorage().appSettings().getShareConfig().getApp();
                IntentUtils.startShareTextIntent(getContext(), shareMessage);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }
}
