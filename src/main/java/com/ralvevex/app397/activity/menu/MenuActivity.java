/*
 * Main screen holding the navigation drawer, toolbar and fragment content. If the stored app
 * config is invalid, onCreate goes back to the splash screen. Otherwise it builds the helpers and
 * NavigationControllerImpl, and on first creation opens the first navigation item and handles any
 * notification intent. Lifecycle callbacks connect the chat service and register with EventBus
 * between onStart and onStop. onResume may show the login and share dialogs. Back presses and new
 * intents go to the navigation controller, and the presenter saves and restores the cart.
 */
package com.ralvevex.app397.activity.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.BlockScreenActivity;
import com.ralvevex.app397.activity.base.BasePresenterActivity;
import com.ralvevex.app397.activity.splash.SplashActivity;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.gcm.RegistrationIntentServiceRunner;
import com.ralvevex.app397.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app397.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app397.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app397.model.eventbus.chat.ChatOpenedEvent;
import com.ralvevex.app397.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.model.settings.ShareConfig;
import com.ralvevex.app397.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app397.service.ChatService;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.permission.PermissionHelper;
import com.ralvevex.app397.view.dialog.ShareDialogHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuActivity extends BasePresenterActivity implements MenuContract.View {
    
    /**
     * Passed to the share dialog when no share config is set.
     */
    public static final String EMPTY_STRING = "";

    private static final String TAG = MenuActivity.class.getSimpleName();

    private NavigationControllerImpl mNavigationController;
    private PermissionHelper mPermissionHelper;
    
    private CartIconHelper mCartIconHelper;

    private MenuContract.Presenter mPresenter;
    
    private BaseDrawerAdapter mBaseDrawerAdapter;

    @BindView(R.id.menu_activity_root)
    DrawerLayout mDrawer;

    @BindView(R.id.drawer_container)
    RelativeLayout mDrawerContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.status_bar)
    View mStatusBar;
    
    public static void start(Context context) {
        Intent menuIntent = new Intent(context, MenuActivity.class);
        context.startActivity(menuIntent);
    }

    /**
     * Delegates so callers build extras in the same format that handleNotificationIntent reads.
     */
    public static Bundle createNotificationExtras(int type, String data, String id) {
        return NavigationControllerImpl.createNotificationExtras(type, data, id);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        
        // The presenter is created and the locale applied before setContentView, so the layout is
        // inflated after the locale is set.
        mPresenter = new MenuPresenter(this);
        mPresenter.setAppLocale(getBaseContext());
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // Calling finish inside onCreate makes the system skip onStart and onResume and go to
        // onDestroy, which only needs mPresenter, already set above.
        if (!appConfigStorage().isValid()) {
            SplashActivity.start(this);
            finish();
            return;
        }
        mCartIconHelper = new CartIconHelper(this);
        SoftKeyboardUtils.setInputHiddenAdjPan(this);
        setSupportActionBar(mToolbar);
        
        // Needs the bound drawer and toolbar, so it comes after ButterKnife.bind and
        // setSupportActionBar.
        mNavigationController = new NavigationControllerImpl(this, mDrawer, mToolbar);
        getTemplate().initToolbarStyle(this, mToolbar, getBrandColor());

        // On recreation the FragmentManager restores the previous fragments itself, so the landing
        // screen is only opened on first creation.
        if (savedInstanceState == null) {
            Logger.v(TAG, "onCreate, first time");
            List<NavigationItem> navigationItems = appConfigStorage().navigationItems();
            // The first configured navigation item is the landing screen; an empty list makes
            // get(0) throw.
            Runnable landingFragment = mNavigationController.getDrawerRunnables(
                    navigationItems.get(0).type(), false);
            landingFragment.run();
            // Notification handling runs after the landing screen has been opened.
            mNavigationController.handleNotificationIntent(getIntent());
        } else {
            Logger.v(TAG, "onCreate, activity recreated");
        }
        
        // Runs on every creation, including recreation; storeCart in onSaveInstanceState is its
        // counterpart.
        mPresenter.restoreCart();
        // Kept so unread chat counters can be updated later from EventBus events.
        mBaseDrawerAdapter = NavigationDrawerInitializer.init(this, mDrawer, mDrawerContainer);
        initTaskAndStatusBarColors();
        onRegisterDeviceToken();
    }

    private void initTaskAndStatusBarColors() {
        Logger.v(TAG, "initTaskAndStatusBarColors");
        // The task colour and status bar colour are only set on API 21 and later; older versions
        // keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Null label and icon keep the app's defaults, so only the colour changes.
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(null, null, getBrandColor());
            setTaskDescription(td);   
            mStatusBar.setBackgroundColor(getBrandColor());
        }
    }
        
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Notifications that reach the running instance are handled here instead of in onCreate.
        mNavigationController.handleNotificationIntent(intent);
    }

    @Override
    public void onRegisterDeviceToken() {
        Logger.v(TAG, "onRegisterDeviceToken");
        RegistrationIntentServiceRunner.tryRun(this);
        ChatService.tryConnect(this);
    }

    @Override
    public void onUnregisterDeviceToken() {
        Logger.v(TAG, "onUnregisterDeviceToken");
        mPresenter.requestUnregisterDeviceToken(getContentResolver());
        ChatService.disconnect(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        // The cart is saved each time state is saved, so restoreCart can recover it after
        // recreation.
        mPresenter.storeCart();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        ChatService.tryConnect(this);
        // Registering here and unregistering in onStop means subscribed events only arrive while
        // the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Called on every resume; the helper checks itself whether the popup is still due.
        LoginPopupHelper.showLoginDialogIfNecessary(getAccountManager(), getLoginPopupConfig(), this);
        attemptShowShareDialog();
        mNavigationController.updateMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent unauthorizedEvent) {
        Logger.v(TAG, "onUnauthorizedReceived");
        // The unauthorized response is ignored while an account still exists.
        if (!getAccountManager().isAccountExist()) {
            ChatService.disconnect(this);
            mNavigationController.onUnauthorizedReceived();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMenuAdapterEvent(UpdateMenuAdapterEvent updateMenuAdapterEvent) {
        UnreadMessagesConfig unreadMessagesConfig = getUnreadMessagesConfig();
        // 5 is the drawer item holding the unread chat counter
        mBaseDrawerAdapter.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.getUnreadCounter());
        // notifyDataSetChanged redraws every drawer item, not just the counter's row.
        mBaseDrawerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatReceivedEvent(ChatMessageReceivedEvent chatMessageReceivedEvent) {
        mNavigationController.onChatMessageReceived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatOpenedEvent(ChatOpenedEvent chatOpenedEvent) {
        mNavigationController.onChatRoomOpened(chatOpenedEvent.getConversationId());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
		Logger.v(TAG, "onShowBlockScreenReceived");
        // finish does not end this method, so the block screen is still started.
        finish();
        BlockScreenActivity.start(this);
	}   
    
    private void attemptShowShareDialog() {
        Logger.v(TAG, "attemptShowShareDialog");

        // Shown only when the app has not been shared and the share session has expired.
        if (!getMarketingPopupConfig().isShared() &&
            getMarketingPopupConfig().isSessionForShareExpired()) {
            
            ShareConfig shareConfig = appConfigStorage().appSettings().getShareConfig();
            ShareDialogHelper shareDialogHelper = new ShareDialogHelper(this, getMarketingPopupConfig(),
                    getTemplate(), getBrandColor(), shareConfig != null ? shareConfig.getApp() : EMPTY_STRING);
            shareDialogHelper.show();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the keyboard on pause so it does not stay up over the next screen.
        SoftKeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        mPresenter.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        // The navigation controller returns true when it consumed the press; otherwise the default
        // back handling runs.
        if (!mNavigationController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.v(TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        // Runs each time the menu is built, so the cart item follows the cart's current contents.
        mCartIconHelper.attemptShowCart(menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one request is tracked. It is cleared after its result, so later results with no
        // pending helper are ignored. A second requestPermission before the result replaces the
        // first.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            mPermissionHelper = null;
        }
    }

    @Override
    public NavigationController getNavigationController() {
        return mNavigationController;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void requestPermission(PermissionHelper permissionHelper) {
        // Stored so onRequestPermissionsResult can pass the result back to this helper.
        mPermissionHelper = permissionHelper;
        mPermissionHelper.attemptRequestPermissions(this);
    }
    
}
