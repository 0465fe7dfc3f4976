/*
 * Shows the user's own profile: a photo, a name and a tabbed pager of posts, purchases, bookings
 * and wishes, all filled from presenter callbacks. onViewCreated creates the presenter and asks
 * for the profile. onMyProfileReceived builds the pager and, when the shop is on, asks for the
 * wish list, whose reply appends one more tab. Row actions arrive as EventBus events and become
 * presenter requests; the presenter's replies update the matching tab fragment, found by its type.
 * A decline keeps the chosen appointment in two fields from the confirm dialog until the presenter
 * replies.
 */
package com.ralvevex.app397.fragment.profile.myprofile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.activity.menu.NavigationController;
import com.ralvevex.app397.adapter.ViewPagerAdapter;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.feed.userfeed.UserFeedFragment;
import com.ralvevex.app397.fragment.history.MyAppointmentsListFragment;
import com.ralvevex.app397.fragment.history.MyPurchasesListFragment;
import com.ralvevex.app397.fragment.history.MyWishListFragment;
import com.ralvevex.app397.model.account.MyProfile;
import com.ralvevex.app397.model.booking.BookingId;
import com.ralvevex.app397.model.eventbus.booking.DeclineAppointmentEvent;
import com.ralvevex.app397.model.eventbus.booking.DeleteAppointmentEvent;
import com.ralvevex.app397.model.eventbus.shop.PurchaseDeleteEvent;
import com.ralvevex.app397.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app397.util.AlertDialogBuilder;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.view.TransitionFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes its host activity as a MenuController, which supplies the template, brand color, app
 * config, image loading and navigation.
 */
public class MyProfileFragment extends TransitionFragment implements MyProfileContract.View {

    public static final String TAG = MyProfileFragment.class.getSimpleName();

    /**
     * These values are pager positions only when every tab is shown; initViewPager shifts them
     * when tabs are hidden.
     */
    public interface FocusTab {
        int FEEDS = 0;
        int PURCHASES = 1;
        int BOOKINGS = 2;
    }

    /**
     * Argument key for the requested FocusTab value, read once when the pager is built.
     */
    private static final String FOCUS_TAB_EXTRA = "FOCUS_TAB_EXTRA";

    public static final int TAB_ANIMATION_DURATION_MILLIS = 400;
    public static final int VIEW_PAGER_ANIMATION_DURATION_MILLIS = 300;
    /**
     * Delays the pager animation by 100 ms, so 100 + 300 ms ends together with the 400 ms tab
     * animation.
     */
    public static final int START_OFFSET = 100;

    @BindView(R.id.content_container)
    CoordinatorLayout mContentContainer;
    @BindView(R.id.photo)
    CircleImageView mPhotoView;
    @BindView(R.id.user_name)
    TextView mUserNameView;
    @BindView(R.id.edit_profile_button)
    ImageView mEditProfileButton;
    @BindView(R.id.log_out_button)
    ImageView mLogOutButton;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindString(R.string.MY_ACCOUNT)
    String mTitle;
    @BindString(R.string.PURCHASES)
    String mPurchasesStr;
    @BindString(R.string.MY_POSTS)
    String mMyPostsStr;
    @BindString(R.string.BOOKINGS)
    String mBookingsStr;
    @BindString(R.string.WISHES)
    String mWishes;

    /**
     * Stays null until the first profile reply; tab lookups and the wish-list reply read it, so
     * they rely on the profile having arrived first.
     */
    private ViewPagerAdapter mAdapter;
    private MenuController mMenuController;
    private MyProfileContract.Presenter mPresenter;

    /**
     * Appointment and list position confirmed for declining, held from the dialog's confirm click
     * until onAppointmentDeclined uses and clears them; both null means no decline is pending.
     */
    private AppointmentModel mAppointmentToDecline;
    private Integer mAppointmentToDeclinePosition;

    /**
     * Opens on the posts tab.
     */
    public static MyProfileFragment newInstance() {
        return newInstance(FocusTab.FEEDS);
    }

    /**
     * The requested tab goes into the arguments, so it survives when the framework re-creates the
     * fragment.
     */
    public static MyProfileFragment newInstance(int focusTab) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putInt(FOCUS_TAB_EXTRA, focusTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Later steps use this controller for config, template, images and navigation.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Binds the view fields, strings and the two button click handlers to the inflated layout.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        // A new presenter is made for each view; its profile reply arrives in onMyProfileReceived.
        mPresenter = new MyProfilePresenter(this, mMenuController);
        mPresenter.requestGetMyProfile();
        // The template picks the edit and log-out icons and styles the tabs, and both icons are
        // tinted with the brand color.
        AbstractTemplate template = mMenuController.getTemplate();
        mEditProfileButton.setImageResource(template.editMyProfileIcon());
        mLogOutButton.setImageDrawable(ContextCompat.getDrawable(getContext(), template.logOutMyProfileIcon()));
        ColorFilterHelper.colorifyDrawable(mEditProfileButton.getDrawable(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mLogOutButton.getDrawable(), mMenuController.getBrandColor());
        template.initMyProfileTabs(mTabs, mMenuController.getBrandColor());
    }

    @Override
    public void onMyProfileReceived(MyProfile myProfile) {
        // The content container is shown only once profile data is present.
        mContentContainer.setVisibility(View.VISIBLE);
        mMenuController.getImageDownloader().downloadArtyGeekImage(myProfile.imageName(),
                R.drawable.round_image_placeholder, R.drawable.placeholder_user_image, mPhotoView);
        mUserNameView.setText(myProfile.name());
        List<FeedModel> feeds = myProfile.feeds();
        List<PurchaseModel> purchases = myProfile.purchases();
        List<AppointmentModel> appointments = myProfile.appointments();
        // The pager must exist before the wish-list request, because onWishListReceived appends to
        // mAdapter.
        initViewPager(feeds, purchases, appointments);
        // The wish list is requested only when the shop is enabled.
        if (isShopAvailable()) {
            mPresenter.requestMyWishList();
        }
    }

    @Override
    public void onWishListReceived(List<ShopProductModel> wishList) {
        // A null list adds no tab. Otherwise the Wishes tab is appended after the tabs built in
        // initViewPager, so the focus calculation there never counts it.
        if (wishList != null) {
            mAdapter.addFragment(MyWishListFragment.newInstance(wishList), mWishes);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProductRemovedFromWishList(int productId) {
        ShowToastHelper.show(getContext(), R.string.PRODUCT_REMOVED_FROM_WISH, ToastType.SUCCESS);
        // Unlike getFragment, this loop visits every tab, so each wish-list fragment drops the
        // product.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof MyWishListFragment) {
                ((MyWishListFragment)fragment).deleteProductFromWishlist(productId);
            }
        }
        // The cart then gets the chance to drop the same product through MyCartManager.
        MyCartManager.tryToRemoveWishFromCart(mMenuController, productId);
    }

    private void initViewPager(List<FeedModel> feeds, List<PurchaseModel> purchases,
                               List<AppointmentModel> appointments) {
        Logger.v(TAG, "initViewPager");
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Posts is always the first tab, so FocusTab.FEEDS (0) is always a valid position.
        mAdapter.addFragment(UserFeedFragment.newInstance(feeds), mMyPostsStr);
        // Tabs are added in a fixed order (posts, purchases, bookings), and skipping a hidden one
        // shifts the later positions down.
        if (isPurchasesVisible()) {
            mAdapter.addFragment(MyPurchasesListFragment.newInstance(purchases), mPurchasesStr);
        }
        if (isBookingsVisible()) {
            mAdapter.addFragment(MyAppointmentsListFragment.newInstance(appointments), mBookingsStr);
        }
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);
        animateViewPager();

        // Fall back to the first tab when the requested one is not shown
        int focusTab = getArguments().getInt(FOCUS_TAB_EXTRA, FocusTab.FEEDS);
        // Without the purchases tab the bookings tab takes its position
        if (focusTab != FocusTab.FEEDS && !isPurchasesVisible()) {
            focusTab = focusTab == FocusTab.BOOKINGS ? FocusTab.PURCHASES : FocusTab.FEEDS;
        }
        // Example: purchases shown, bookings hidden and BOOKINGS (2) requested; the pager has two
        // tabs, and since 2 >= 2 focus falls back to 0. With both hidden, BOOKINGS first maps to
        // 1, then 1 >= 1 also gives 0.
        if (focusTab >= mAdapter.getCount()) {
            focusTab = FocusTab.FEEDS;
        }
        // true asks for a smooth scroll to the chosen tab.
        mViewPager.setCurrentItem(focusTab, true);
    }

    /**
     * Tabs slide in from the left over 400 ms, and the pager slides up over 300 ms after a 100 ms
     * delay, so both finish at 400 ms.
     */
    private void animateViewPager() {
        Animation tabAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        Animation viewPagerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
        tabAnimation.setDuration(TAB_ANIMATION_DURATION_MILLIS);
        viewPagerAnimation.setDuration(VIEW_PAGER_ANIMATION_DURATION_MILLIS);
        viewPagerAnimation.setStartOffset(START_OFFSET);

        // Each view is made visible before its animation starts, so the slide shows it appearing.
        mTabs.setVisibility(View.VISIBLE);
        mTabs.startAnimation(tabAnimation);

        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.startAnimation(viewPagerAnimation);
    }

    private boolean isShopAvailable() {
        return mMenuController.appConfigStorage().appSettings().isShopAvailable();
    }

    private boolean isPurchasesVisible() {
        // Purchases need the shop and visible prices, while bookings depend only on their own
        // setting.
        return isShopAvailable() && !mMenuController.appConfigStorage().appSettings().isPricesHidden();
    }

    private boolean isBookingsVisible() {
        return mMenuController.appConfigStorage().appSettings().isBookingAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // A title set in the server navigation config for MY_ACCOUNT takes priority; when
        // Utils.isEmpty finds it empty, the local string is used.
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.MY_ACCOUNT);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Matches the register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.edit_profile_button)
    public void onEditProfileClicked() {
        Logger.v(TAG, "onEditProfileClicked");
        mMenuController.getNavigationController().goEditProfile();
    }

    @OnClick(R.id.log_out_button)
    public void onLogOutClicked() {
        Logger.v(TAG, "onLogOutClicked");
        // Logging out runs before navigating to the home page.
        NavigationController navigationController = mMenuController.getNavigationController();
        navigationController.goLogOut();
        navigationController.goHomePage();
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays available on this screen.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWishClickedEventReceived(WishButtonClickedEvent event) {
        Logger.v(TAG, "onWishClickedEventReceived");
        // Every wish-button click reaching this screen is treated as a removal; the reply arrives
        // in onProductRemovedFromWishList.
        mPresenter.requestDeleteFromWishList(event.product().id());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeclineAppointmentReceived(DeclineAppointmentEvent event) {
        Logger.v(TAG, "onDeclineAppointmentReceived");
        AppointmentModel appointment = event.appointment();
        // An appointment that can no longer be cancelled gets an info toast with the cancellation
        // window, converted from milliseconds to hours, and no dialog.
        if (!appointment.isAbleToCancel()) {
            final long cancelTime = TimeUtils.msToHours(mMenuController.appConfigStorage()
                    .appSettings().bookingCancellationTimeMs());
            String message = getString(R.string.CANT_DECLINE_BEFORE_TIME, cancelTime);
            ShowToastHelper.show(getContext(), message, ToastType.INFO);
            return;
        }
        // event.position() is the row position in the bookings list, and onAppointmentDeclined
        // later uses it to mark that row.
        showWouldLikeToDeclineDialog(appointment, event.position());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAppointmentReceived(DeleteAppointmentEvent event) {
        Logger.v(TAG, "onDeleteAppointmentReceived");
        // The booking list changes only when the presenter reports back through
        // onAppointmentDeleted.
        mPresenter.requestDeleteBooking(event.appointment().id());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePurchaseReceived(PurchaseDeleteEvent event) {
        Logger.v(TAG, "onDeletePurchaseReceived");
        // The purchase list changes only when the presenter reports back through
        // onPurchaseDeleted.
        mPresenter.requestDeletePurchase(event.purchase().id());
    }

    /**
     * Cancel only dismisses the dialog. Decline stores the appointment and position before sending
     * the request, because onAppointmentDeclined needs them when the presenter replies; a second
     * confirm before that reply overwrites the first pending pair.
     */
    private void showWouldLikeToDeclineDialog(final AppointmentModel appointment, final int positionInList) {
        Logger.v(TAG, "showWouldLikeToDeclineDialog");
        new AlertDialogBuilder(getContext())
                .setTitle(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.DECLINE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mAppointmentToDecline = appointment;
                        mAppointmentToDeclinePosition = positionInList;
                        mPresenter.requestDeclineBooking(new BookingId(appointment.id()));
                    }
                })
                .show();
    }

    @Override
    public void onPurchaseDeleted(int purchaseId) {
        Logger.v(TAG, "onPurchaseDeleted, " + purchaseId);
        // When the purchases tab is absent (shop off or prices hidden), this is null and no list
        // is updated.
        MyPurchasesListFragment fragment = getFragment(MyPurchasesListFragment.class);
        if (fragment != null) {
            fragment.deletePurchase(purchaseId);
        }
    }

    @Override
    public void onAppointmentDeleted(int bookingId) {
        Logger.v(TAG, "onAppointmentDeleted, " + bookingId);
        MyAppointmentsListFragment fragment = getFragment(MyAppointmentsListFragment.class);
        // When bookings are hidden there is no such tab, and the deletion is not applied to any
        // list.
        if (fragment != null) {
            fragment.deleteAppointment(bookingId);
        }
    }

    @Override
    public void onAppointmentDeclined() {
        // Without a pending pair, for example after the fields were already cleared, the reply is
        // ignored.
        if (mAppointmentToDecline == null || mAppointmentToDeclinePosition == null) {
            return;
        }
        Logger.v(TAG, "onAppointmentDeclined, id " + mAppointmentToDecline.id() + ", pos " + mAppointmentToDeclinePosition);
        ShowToastHelper.show(getContext(), R.string.APPOINTMENT_WAS_DECLINED, ToastType.SUCCESS);
        // The row is marked by its stored position, then the calendar dialog is offered for the
        // appointment's start time.
        updateDeclinedStatus(mAppointmentToDeclinePosition);
        AppointmentDeclineHelper.showDeclineCalendarDialog(getContext(), mAppointmentToDecline.startTime());
        // Clearing both fields makes a repeated reply do nothing.
        mAppointmentToDecline = null;
        mAppointmentToDeclinePosition = null;
    }

    private void updateDeclinedStatus(int appointmentPosition) {
        // When the bookings tab is absent, nothing is updated.
        MyAppointmentsListFragment fragment = getFragment(MyAppointmentsListFragment.class);
        if (fragment != null) {
            fragment.declineAppointment(appointmentPosition);
        }
    }

    /**
     * Returns the first tab item that is an instance of type, cast to it, or null when none
     * matches; every caller checks for null.
     */
    private <T> T getFragment(Class<T> type) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment item = mAdapter.getItem(i);
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMessage) {
        // Both the resource id and the message are passed unchanged to ErrorHelper.
        ErrorHelper.showToast(getContext(), errorId, errorMessage);
    }
}
