/*
 * Routes one activity's screens through a single fragment container, swapping in a tagged fragment
 * for each screen and usually adding it to the back stack. Fullscreen image, gallery and video
 * views are launched as separate activities instead. The host activity must implement
 * MenuController, which supplies the template, logged-in user id, cart, account manager, image
 * downloader and popup configs that the navigation methods read. A drawer selection that should go
 * on the back stack is stored as a pending runnable, and ActionBarController's drawer-closed
 * callback runs it once the drawer is closed. Every back stack change makes the current fragment
 * decide whether the drawer toggle is on, and notification intents built by
 * createNotificationExtras are turned into purchase, booking, business or chat screens.
 */
package com.ralvevex.app397.activity.menu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.FullscreenImageActivity;
import com.ralvevex.app397.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app397.activity.FullscreenVideoPlayerActivity;
import com.ralvevex.app397.component.notification.NotificationIds;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.fragment.PdfViewFragment;
import com.ralvevex.app397.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app397.fragment.about.allbusinessesmap.AllBusinessesMapFragment;
import com.ralvevex.app397.fragment.account.MyAccountFragment;
import com.ralvevex.app397.fragment.account.editprofile.EditProfileFragment;
import com.ralvevex.app397.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app397.fragment.booking.BookingFragment;
import com.ralvevex.app397.fragment.chat.history.ChatHistoryFragment;
import com.ralvevex.app397.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app397.fragment.chat.search.ChatSearchFragment;
import com.ralvevex.app397.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app397.fragment.feed.likes.FeedLikesFragment;
import com.ralvevex.app397.fragment.feed.newpost.NewPostFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.fragment.feed.report.ReportFeedFragment;
import com.ralvevex.app397.fragment.gallery.albums.GalleryAlbumsFragment;
import com.ralvevex.app397.fragment.gallery.items.GalleryItemsFragment;
import com.ralvevex.app397.fragment.gallery.pager.GalleryPagerFragment;
import com.ralvevex.app397.fragment.history.myappointmentinfo.MyAppointmentInfoFragment;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app397.fragment.profile.userprofile.UserProfileFragment;
import com.ralvevex.app397.fragment.shop.WebPaymentFragment;
import com.ralvevex.app397.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app397.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app397.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app397.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app397.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app397.fragment.shop.subproduct.SubProductCategoryListFragment;
import com.ralvevex.app397.fragment.shop.subproduct.SubProductListFragment;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatConversationData;
import com.ralvevex.app397.model.chat.ChatInitialMessage;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.model.gallery.GalleryAlbum;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.model.shop.ShopCategoryModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;
import com.ralvevex.app397.util.CookiesHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.TagCompareUtils;
import com.ralvevex.app397.view.animation.DetailsTransition;
import com.ralvevex.app397.view.dialog.RateDialogHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the activity's NavigationController and listens to two sources: its own
 * FragmentManager's back stack, and the ActionBarController it builds, which reports when the
 * drawer has closed.
 */
class NavigationControllerImpl implements NavigationController, FragmentManager.OnBackStackChangedListener, ActionBarController.OnDrawerClosedListener {

    private static final String TAG = NavigationControllerImpl.class.getSimpleName();

    private final FragmentManager mFragmentManager;
    private final DrawerLayout mDrawer;
    private final ActionBarController mActionBarController;
    private final AppCompatActivity mActivity;
    /**
     * Holds at most one deferred drawer navigation. openDrawerFragment sets it and onDrawerClosed
     * runs and clears it. A second drawer pick made before the drawer closes overwrites the first,
     * so only the latest one opens.
     */
    private Runnable mPendingFragmentRunnable;
    private final MenuController mMenuController;
    /**
     * These three keys are shared by createNotificationExtras and handleNotificationIntent.
     * Renaming one of them on only one side would stop notifications from reaching their screens.
     */
    private static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";
    private static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    private static final String NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA";

    /**
     * Packs a notification's type, payload and id under the keys that handleNotificationIntent
     * reads. A type of -1 would be read back as "no type", and the intent would then be routed by
     * its action instead.
     */
    static Bundle createNotificationExtras(int type, String data, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt(NOTIFICATION_TYPE_EXTRA, type);
        bundle.putString(NOTIFICATION_DATA, data);
        bundle.putString(NOTIFICATION_ID, id);
        return bundle;
    }

    /**
     * The cast to MenuController must come before the ActionBarController is built, because that
     * constructor needs getTemplate(). A host that does not implement MenuController fails here
     * with a ClassCastException that names the activity.
     */
    NavigationControllerImpl(AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar) {
        mActivity = activity;
        try {
            mMenuController = (MenuController) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement MenuController");
        }
        // Passing this as the drawer-closed listener is what lets onDrawerClosed run pending
        // drawer navigations.
        mActionBarController = new ActionBarController(activity, drawer, toolbar, mMenuController.getTemplate(), this);
        mFragmentManager = activity.getSupportFragmentManager();
        // After this registration, updateMenuState runs on every later push or pop of the back
        // stack.
        mFragmentManager.addOnBackStackChangedListener(this);
        mDrawer = drawer;
    }

    /**
     * @return true if the back press was handled here
     */
    boolean onBackPressed() {
        // An open drawer takes the back press before any fragment is popped. False is returned
        // only when the drawer is closed and the back stack is empty, which leaves the caller to
        // handle the press itself.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (mFragmentManager.getBackStackEntryCount() != 0) {
            // The pop is asynchronous, and onBackStackChanged then refreshes the drawer toggle for
            // whatever fragment is uncovered.
            mFragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Asks the menu to refresh its chat state with an UpdateMenuAdapterEvent, but only when no
     * chat history, chat room or chat search screen is showing. An empty container gives null,
     * which fails every instanceof check, so the event is still posted.
     */
    void onChatMessageReceived() {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (!(
                currentFragment instanceof ChatHistoryFragment ||
                currentFragment instanceof ChatRoomFragment ||
                currentFragment instanceof ChatSearchFragment
            )) {
            EventBus.getDefault().post(new UpdateMenuAdapterEvent());
        }
    }

    /**
     * The conversation is removed from the unread set only when a ChatRoomFragment is currently in
     * the container. On any other screen the unread count is left as it is and no event is posted.
     */
    void onChatRoomOpened(final String conversationId) {
        UnreadMessagesConfig unreadMessagesConfig = mMenuController.getUnreadMessagesConfig();
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof ChatRoomFragment) {
            //we are on active chat room now and should decrement unread chats
            unreadMessagesConfig.removeUnreadChat(conversationId);
            EventBus.getDefault().post(new UpdateMenuAdapterEvent());
        }
    }

    @Override
    public void onBackStackChanged() {
        Logger.v(TAG, "onBackStackChanged");
        updateMenuState();
    }

    /**
     * Only fragments that implement OnDrawerOptionEnabled change the toolbar. For any other
     * fragment, or an empty container, the drawer toggle and options menu keep whatever state the
     * previous fragment left.
     */
    void updateMenuState() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof OnDrawerOptionEnabled) {
            Logger.v(TAG, "updateMenuState, instanceof OnDrawerOptionEnabled");
            OnDrawerOptionEnabled drawerFragment = (OnDrawerOptionEnabled) fragment;
            if (drawerFragment.isDrawerEnabled()) {
                mActionBarController.turnOn();
            } else {
                mActionBarController.turnOff();
            }
            mActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public Runnable getDrawerRunnables(final int type, final boolean addToBackStack) {
        // All eight runnables are built on each call, but a fragment instance is created only
        // inside the one returned runnable when it runs.
        Runnable[] drawerRunnables = {
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(NewsFeedFragment.newInstance(), addToBackStack, NewsFeedFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(ShopCategoriesFragment.newInstance(), addToBackStack, ShopCategoriesFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(MyProfileFragment.newInstance(), addToBackStack, MyProfileFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(AboutUsFragment.newInstance(), addToBackStack, AboutUsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(GalleryAlbumsFragment.newInstance(), addToBackStack, GalleryAlbumsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(ChatHistoryFragment.newInstance(), addToBackStack, ChatHistoryFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(MySettingsFragment.newInstance(), addToBackStack, MySettingsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        openDrawerFragment(BookingFragment.newInstance(), addToBackStack, BookingFragment.TAG);
                    }
                }
        };
        return drawerRunnables[type];
    }

    /**
     * With addToBackStack false, the swap happens at once with no back stack entry, and
     * replaceFragment closes the drawers itself. With true, the swap is deferred to
     * onDrawerClosed.
     */
    private void openDrawerFragment(final Fragment fragment, boolean addToBackStack, final String tag) {
        if (addToBackStack) {
            // the fragment is opened once the drawer has finished closing
            mPendingFragmentRunnable = new Runnable() {
                @Override
                public void run() {
                    replaceFragment(fragment, true, tag);
                }
            };
            mDrawer.closeDrawers();
        } else {
            replaceFragment(fragment, false, tag);
        }
    }

    /**
     * Purchases and bookings both use MyProfileFragment.TAG. If a profile screen is already
     * visible, replaceFragment skips the swap and the requested tab is not applied.
     */
    private void goMyPurchases() {
        Logger.v(TAG, "goMyPurchases");
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.PURCHASES), true, MyProfileFragment.TAG);
    }

    private void goMyBookings() {
        Logger.v(TAG, "goMyBookings");
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.BOOKINGS), true, MyProfileFragment.TAG);
    }

    @Override
    public void goMyCart() {
        Logger.v(TAG, "goMyCart");
        replaceFragment(
                MyCartFragment.newInstance(mMenuController.getMyCartManager().cart()),
                true,
                MyCartFragment.TAG
        );
    }

    /**
     * Typed notifications (a type extra other than -1) send purchase status changes to the
     * purchases tab, booking events to the bookings tab, and tracker messages to a business page.
     * Untyped intents are matched on their action, and only the chat notification action
     * navigates. A null intent, or one without extras, returns without navigating, and a type with
     * no case falls through the switch.
     */
    void handleNotificationIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // The -1 default means that a missing type key selects the action-based branch below.
        int notificationType = extras.getInt(NOTIFICATION_TYPE_EXTRA, -1);
        String data = extras.getString(NOTIFICATION_DATA);
        String id = extras.getString(NOTIFICATION_ID);
        Logger.v(TAG, "handleNotificationIntent, type<" + notificationType + ">, data<"+ data +">, id<"+ id +">");
        if (notificationType != -1) {
            switch (notificationType) {
                case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART:
                    Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART");
                    goMyPurchases();
                    break;
                case NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS:
                    Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS");
                    goMyPurchases();
                    break;
                case NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED:
                    Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_DELIVERED");
                    goMyPurchases();
                    break;
                case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED:
                    Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED");
                    goMyPurchases();
                    break;
                case NotificationIds.REMINDER_FOR_BOOKING:
                    Logger.v(TAG, "REMINDER_FOR_BOOKING");
                    goMyBookings();
                    break;
                case NotificationIds.CANCEL_BOOKING:
                    Logger.v(TAG, "CANCEL_BOOKING");
                    goMyBookings();
                    break;
                case NotificationIds.COMPLETED_BOOKING:
                    Logger.v(TAG, "COMPLETED_BOOKING");
                    goMyBookings();
                    break;
                // A new feed notification is only logged, so the current screen stays.
                case NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER:
                    Logger.v(TAG, "NEW_FEED_BY_ADMIN_OR_SUPER");
                    break;
                case NotificationIds.NEW_BOOKING_BY_ADMIN:
                    Logger.v(TAG, "NEW_BOOKING_BY_ADMIN");
                    goMyBookings();
                    break;
                case NotificationIds.GEEK_TRACKER_MESSAGE:
                    Logger.v(TAG, "GEEK_TRACKER_MESSAGE");
                    // The id extra is read as an app id. A null or non-numeric id makes parseInt
                    // throw NumberFormatException, and the code falls back to 397. For example,
                    // "12" gives 12, while "abc" or a missing id gives 397. The data extra goes
                    // along as the message.
                    int appId;
                    try {
                        appId = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        appId = 397;
                    }
                    goSomeBusinessAbout(appId, data);
                    break;
            }
        } else {
            final String action = intent.getAction();
            Logger.v(TAG, "handleNotificationIntent, action " + action);
            // A switch on a null String would throw NullPointerException, so a null action is
            // mapped to an empty string, which matches no case.
            switch (action != null ? action : "") {
                case "ACTION_CHAT_NOTIFICATION_OPENED":
                    Logger.v(TAG, "ACTION_CHAT_NOTIFICATION_OPENED");
                    ChatMessage message = (ChatMessage) intent.getSerializableExtra("CHAT_MESSAGE_EXTRA");
                    goExistedChatRoom(ChatConversation.fromMessage(message));
                    break;
            }
        }
    }

    /**
     * If the visible screen is one of the account, profile or chat screens, its entry is popped
     * before the login screen opens, so it is not left behind it. Both the pop and the later
     * commit are queued on the FragmentManager, and the pop comes first.
     */
    void onUnauthorizedReceived() {
        Logger.v(TAG, "onUnauthorizedReceived");
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            String tag = fragment.getTag();
            if (TagCompareUtils.compareTag(
                    tag,
                    MyAccountFragment.TAG,
                    MyProfileFragment.TAG,
                    UserProfileFragment.TAG,
                    ChatHistoryFragment.TAG,
                    ChatRoomFragment.TAG
            )) {
                // This pops only the top back stack entry.
                mFragmentManager.popBackStack();
            }
        }
        goLoginSignIn();
    }

    @Override
    public void goHomePage() {
        Logger.v(TAG, "goHomePage");
        mActivity.invalidateOptionsMenu();
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
    }

    @Override
    public void goAboutUs() {
        Logger.v(TAG, "goAboutUs");
        replaceFragment(AboutUsFragment.newInstance(), true, AboutUsFragment.TAG);
    }

    @Override
    public void goSomeBusinessAbout(int appId, final String notificationMessage) {
        Logger.v(TAG, "goSomeBusinessAbout, " + appId);
        replaceFragment(AboutUsFragment.newInstance(appId, notificationMessage), true, AboutUsFragment.TAG);
    }

    @Override
    public void goAllBusinessesMap() {
        Logger.v(TAG, "goAllBusinessesMap");
        replaceFragment(AllBusinessesMapFragment.newInstance(), true, AllBusinessesMapFragment.TAG);
    }

    @Override
    public void goPdfView(String pdfFileName, String title) {
        Logger.v(TAG, "goPdfView, pdfFileName " + pdfFileName);
        replaceFragment(PdfViewFragment.newInstance(pdfFileName, title), true, PdfViewFragment.TAG);
    }

    @Override
    public void goProfile(int profileId) {
        Integer myId = mMenuController.getLoggedUserId();
        Logger.v(TAG, "goProfile, profileId " + profileId + ", myId " + myId);
        if (myId != null && profileId == myId) {
            replaceFragment(MyProfileFragment.newInstance(), true, MyProfileFragment.TAG);
        } else {
            replaceFragment(UserProfileFragment.newInstance(profileId), true, UserProfileFragment.TAG);
        }
    }

    @Override
    public void goProfileWithTransition(final int profileId, ImageView userPhoto) {
        Integer myId = mMenuController.getLoggedUserId();
        Logger.v(TAG, "goProfileWithTransition, profileId " + profileId + ", myId " + myId);
        if (myId != null && profileId == myId) {
            MyProfileFragment fragment = MyProfileFragment.newInstance();
            replaceFragmentWithTransition(
                    fragment,
                    MyProfileFragment.TAG,
                    userPhoto,
                    mActivity.getString(R.string.transition_name_user_photo_image)
            );
        } else {
            UserProfileFragment fragment = UserProfileFragment.newInstance(profileId);
            replaceFragmentWithTransition(
                    fragment,
                    UserProfileFragment.TAG,
                    userPhoto,
                    mActivity.getString(R.string.transition_name_user_photo_image)
            );
        }
    }

    @Override
    public void goEditProfile() {
        Logger.v(TAG, "goEditProfile");
        replaceFragment(EditProfileFragment.newInstance(), true, EditProfileFragment.TAG);
    }

    @Override
    public void goEditProfileAfterLogin() {
        Logger.v(TAG, "goEditProfileAfterLogin");
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG);
    }

    @Override
    public void goMySettings() {
        Logger.v(TAG, "goMySettings");
        replaceFragment(MySettingsFragment.newInstance(), true, MySettingsFragment.TAG);
    }

    @Override
    public void goMySettingsAfterLogin() {
        Logger.v(TAG, "goMySettingsAfterLogin");
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG);
    }

    @Override
    public void goLoginSignIn() {
        Logger.v(TAG, "goLoginSignIn");
        if (mMenuController.getAccountManager().isTokenExist()) {
            mMenuController.getAccountManager().removeAccount();
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG);
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG);
        }
    }

    @Override
    public void goLogOut() {
        Logger.v(TAG, "goLogOut");
        CookiesHelper.clearCookies(mActivity);
        mMenuController.onUnregisterDeviceToken();
    }

    @Override
    public void goNewPost() {
        Logger.v(TAG, "goNewPost");
        // A null feed opens the editor for a new post, while goEditPost passes the existing feed
        // to edit.
        replaceFragment(NewPostFragment.newInstance(null), true, NewPostFragment.TAG);
    }

    @Override
    public void goEditPost(FeedModel feed) {
        Logger.v(TAG, "goEditPost, feed " + feed);
        replaceFragment(NewPostFragment.newInstance(feed), true, NewPostFragment.TAG);
    }

    @Override
    public void goFeedComments(int feedId) {
        Logger.v(TAG, "goFeedComments, feedId " + feedId);
        replaceFragment(CommentsFragment.newInstance(feedId), true, CommentsFragment.TAG);
    }

    @Override
    public void goFeedReport(int feedId) {
        Logger.v(TAG, "goFeedReport, " + feedId);
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG);
    }

    @Override
    public void goFeedLikes(int feedId) {
        Logger.v(TAG, "goFeedLikes, feedId " + feedId);
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG);
    }

    @Override
    public void goImageFullScreen(ImageView sharedImage, String imageName) {
        Logger.v(TAG, "goImageFullScreen, imageName " + imageName);
        mMenuController.getImageDownloader().prefetchArtyGeekImage(imageName);
        FullscreenImageActivity.show(mActivity, sharedImage, imageName);
    }

    @Override
    public void goVideoFullScreen(ImageView sharedImage, String imageName, String videoName) {
        Logger.v(TAG, "goVideoFullScreen, imageName " + imageName + ", videoName " + videoName);
        mMenuController.getImageDownloader().prefetchArtyGeekImage(imageName);
        FullscreenVideoPlayerActivity.start(mActivity, sharedImage, imageName, videoName);
    }

    @Override
    public void goShopCategory(ShopCategoryModel category) {
        Logger.v(TAG, "goShopCategory, " + category);
        if (category.isAnySubCategory()) {
            String categoriesFragmentTag = ShopCategoriesFragment.TAG + category.id();
            replaceFragment(ShopCategoriesFragment.newInstance(category), true, categoriesFragmentTag);
        } else {
            replaceFragment(ProductListFragment.newInstance(category), true, ProductListFragment.TAG);
        }
    }

    @Override
    public void goShopCategory() {
        replaceFragment(ShopCategoriesFragment.newInstance(), true, ShopCategoriesFragment.TAG);
    }

    @Override
    public void goFullScreenGallery(ImageView sharedImage, List<GeekFile> files, int position) {
        Logger.v(TAG, "goFullScreenGallery, " + files + ", position " + position);
        FullscreenImageGalleryActivity.show(mActivity, sharedImage, files, position);
    }

    @Override
    public void goProductDetails(ImageView productImage, ShopProductModel model, int actionType) {
        Logger.v(TAG, "goProductDetails, " + model);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(model, actionType);
        replaceFragmentWithTransition(
                fragment,
                ProductDetailsFragment.TAG,
                productImage,
                mActivity.getString(R.string.transition_name_product_image)
        );
    }

    @Override
    public void goProductDetails(int productId) {
        Logger.v(TAG, "goProductDetails, productId " + productId);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(productId);
        replaceFragment(fragment, true, ProductDetailsFragment.TAG);
    }

    @Override
    public void goSubProductCategories(ShopProductModel product) {
        Logger.v(TAG, "goSubProductCategories");
        replaceFragment(
                SubProductCategoryListFragment.newInstance(product),
                true,
                SubProductCategoryListFragment.TAG
        );
    }

    @Override
    public void goSubProducts(ShopProductModel product, List<ShopSubProductModel> subProducts) {
        Logger.v(TAG, "goSubProducts(product, subProducts)");
        replaceFragment(
                SubProductListFragment.newInstance(product, subProducts),
                true,
                SubProductListFragment.TAG
        );
    }

    @Override
    public void goSubProducts(ShopProductModel product, ShopSubProductsCategory category) {
        Logger.v(TAG, "goSubProducts(product, category)");
        replaceFragment(
                SubProductListFragment.newInstance(product, category),
                true,
                SubProductListFragment.TAG
        );
    }

    @Override
    public void goFinalize() {
        Logger.v(TAG, "goFinalize");
        replaceFragment(
                FinalizePurchaseFragment.newInstance(mMenuController.getMyCartManager().cart()),
                true,
                FinalizePurchaseFragment.TAG
        );
    }

    @Override
    public void goWebPayment(String url) {
        Logger.v(TAG, "goWebPayment " + url);
        replaceFragment(
                WebPaymentFragment.newInstance(url),
                true,
                WebPaymentFragment.TAG
        );
    }

    @Override
    public void goGalleryAlbum(GalleryAlbum album) {
        Logger.v(TAG, "goGalleryAlbum, " + album);
        replaceFragment(GalleryItemsFragment.newInstance(album), true, GalleryItemsFragment.TAG);
    }

    @Override
    public void goGalleryItem(ImageView sharedView, String albumName, List<GalleryItem> items, int position) {
        Logger.v(TAG, "goGalleryItem, position " + position);
        GalleryPagerFragment fragment = GalleryPagerFragment.newInstance(albumName, items, position);
        replaceFragmentWithTransition(
                fragment,
                GalleryPagerFragment.TAG,
                sharedView,
                mActivity.getString(R.string.transition_name_gallery_image)
        );
    }

    @Override
    public void goAdminChatRoom() {
        Logger.v(TAG, "goAdminChatRoom");
        // Delegates with no initial message, so the admin room opens empty.
        goAdminChatRoom(null);
    }

    @Override
    public void goAdminChatRoom(ChatInitialMessage initialMessage) {
        Logger.v(TAG, "goAdminChatRoom <" + initialMessage + ">");
        ChatConversationData data =
                ChatConversationData.withAdmin(mActivity.getString(R.string.SUPPORT), initialMessage);
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    @Override
    public void goChatSearch(List<ChatConversation> conversations) {
        Logger.v(TAG, "goChatSearch");
        replaceFragment(ChatSearchFragment.newInstance(conversations), true, ChatSearchFragment.TAG);
    }

    /**
     * Opens a new chat room with the given user.
     *
     * @param user the user to chat with
     */
    @Override
    public void goInitialChatRoom(User user) {
        Logger.v(TAG, "goInitialChatRoom, " + user);
        ChatConversationData data = ChatConversationData.initialWithUser(user);
        // Every chat room uses ChatRoomFragment.TAG, so while any chat room is visible, opening
        // another one is skipped by replaceFragment.
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    /**
     * Opens the chat room of an existing conversation.
     *
     * @param conversation the conversation to show
     */
    @Override
    public void goExistedChatRoom(ChatConversation conversation) {
        Logger.v(TAG, "goExistedChatRoom, " + conversation);
        // Builds conversation data for an existing chat and opens it under the shared
        // ChatRoomFragment.TAG.
        ChatConversationData data = ChatConversationData.existedWithUser(conversation, "Support");
        replaceFragment(ChatRoomFragment.newInstance(data), true, ChatRoomFragment.TAG);
    }

    @Override
    public void goPurchaseProducts(PurchaseModel model) {
        Logger.v(TAG, "goPurchaseProducts");
        replaceFragment(
                ProductListFragment.newInstance(model),
                true,
                ProductListFragment.TAG
        );
    }

    @Override
    public void goAppointmentInfo(AppointmentModel model) {
        Logger.v(TAG, "goAppointmentInfo, " + model);
        replaceFragment(
                MyAppointmentInfoFragment.newInstance(model),
                true,
                MyAppointmentInfoFragment.TAG
        );
    }

    @Override
    public void attemptShowRateDialog() {
        Logger.v(TAG, "attemptShowRateDialog");
        MarketingPopupConfig marketingPopupConfig = mMenuController.getMarketingPopupConfig();
        marketingPopupConfig.incrementTillRateCounter();
        if (!marketingPopupConfig.isRated() && marketingPopupConfig.isCounterForRateReached()) {
            new RateDialogHelper(
                    mActivity,
                    marketingPopupConfig,
                    mMenuController.getTemplate(),
                    mMenuController.getBrandColor()
            ).show();
        }
    }

    @Override
    public void onDrawerClosed() {
        Logger.v(TAG, "onDrawerClosed");
        if (mPendingFragmentRunnable != null) {
            mPendingFragmentRunnable.run();
            mPendingFragmentRunnable = null;
        }
    }

    /**
     * If a fragment with the same tag is already visible, no transaction is made and only the
     * drawers close. Otherwise the container is replaced with fade animations and, if requested, a
     * back stack entry named after the tag. For example, opening CommentsFragment twice in a row
     * commits only the first time.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        Fragment foundFragment = mFragmentManager.findFragmentByTag(tag);
        // A fragment with this tag that sits in the back stack but is not shown does not block the
        // swap, so a new instance is pushed on top.
        if (foundFragment != null && foundFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
            mDrawer.closeDrawers();
        } else {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but this transaction may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
            mDrawer.closeDrawers();
        }
    }

    /**
     * Replaces the current fragment using a shared element transition.
     *
     * @param fragment
     * @param tag
     * @param sharedView
     * @param transitionName
     */
    private void replaceFragmentWithTransition(Fragment fragment, String tag, View sharedView, String transitionName) {
        // Unlike replaceFragment, this always adds a back stack entry, uses no custom fade
        // animations, and closes no drawer after committing. The visibility skip rule is the same.
        Fragment foundFragment = mFragmentManager.findFragmentByTag(tag);
        if (foundFragment != null && foundFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
            mDrawer.closeDrawers();
        } else {
            // These setters take framework transitions, which exist only from Lollipop on. On
            // older versions the fragment is replaced without these transitions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementEnterTransition(new DetailsTransition());
                fragment.setEnterTransition(new Fade());
                fragment.setExitTransition(new Fade());
                fragment.setSharedElementReturnTransition(new DetailsTransition());
            }

            // Add second fragment by replacing first

            ViewCompat.setTransitionName(sharedView, transitionName);
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.addSharedElement(sharedView, transitionName);
            fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
