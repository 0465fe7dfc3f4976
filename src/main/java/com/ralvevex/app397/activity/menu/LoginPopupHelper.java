/*
 * Shows the login dialog at most once, 20 seconds after a request, to a user with no account. The
 * conditions are checked twice. The first check decides whether to schedule the delayed task. The
 * second runs inside that task, reading the current activity again from MainApplication, because
 * the user may have logged in or left the screen during the delay. After the dialog shows, the
 * config is marked so later calls skip it.
 */
package com.ralvevex.app397.activity.menu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app397.MainApplication;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.stat.LoginPopupConfig;
import com.ralvevex.app397.fragment.account.MyAccountFragment;
import com.ralvevex.app397.fragment.account.logindialog.LoginDialogFragment;

class LoginPopupHelper {
    
    /**
     * 20 * 1000 = 20000 ms, the delay before the dialog may appear.
     */
    private static final int DELAY_MILLIS = 20 * 1000;
    
    static void showLoginDialogIfNecessary(final AccountManager accountManager,
                                           final LoginPopupConfig loginPopupConfig,
                                           final Context context) {
        AppCompatActivity currentActivity = ((MainApplication) context.getApplicationContext()).getCurrentActivity();
        if (isShowPopup(accountManager, loginPopupConfig, currentActivity)) {
            // The Handler binds to the calling thread's Looper, so this must be called from a
            // thread that has one, as onResume does.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCompatActivity currentActivity = ((MainApplication) context.getApplicationContext()).getCurrentActivity();
                    if (isShowPopup(accountManager, loginPopupConfig, currentActivity)) {
                        LoginDialogFragment loginDialogFragment = LoginDialogFragment.newInstance();
                        loginDialogFragment.show(currentActivity.getSupportFragmentManager(), LoginDialogFragment.TAG);
                        loginPopupConfig.setDialogShown(true);
                    }
                }
            }, DELAY_MILLIS);
        }
    }

    /**
     * instanceof is false for null, so a null current activity fails here before isLoginFragment
     * would dereference it.
     */
    private static boolean isMenuActivity(AppCompatActivity currentActivity) {
        return currentActivity instanceof MenuActivity;
    }

    /**
     * Finds the account fragment by its tag; while it is in the fragment manager, the popup is
     * suppressed.
     */
    private static boolean isLoginFragment(AppCompatActivity activity) {
        Fragment currentVisibleFragment = activity.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.TAG);
        return currentVisibleFragment != null && currentVisibleFragment instanceof MyAccountFragment;
    }

    /**
     * All four conditions must hold, and short-circuit order keeps the fragment lookup last.
     */
    private static boolean isShowPopup(AccountManager accountManager, LoginPopupConfig loginPopupConfig,
                                       AppCompatActivity currentActivity) {
        return !accountManager.isAccountExist() &&
                !loginPopupConfig.isPopupAlreadyShown() &&
                isMenuActivity(currentActivity) &&
                !isLoginFragment(currentActivity);
    }
}
