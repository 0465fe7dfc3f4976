/*
 * Defines the two-way contract for the splash screen: the presenter starts the config request and
 * receives permission results, while the view offers the screen actions the presenter calls back.
 * The view also extends the refresh listener, so the activity can be handed straight to the
 * refresh layout.
 */
package com.ralvevex.app397.activity.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.activity.base.BaseContract;

interface SplashContract {
    interface View extends BaseContract, SwipeRefreshLayout.OnRefreshListener {
        void startMenuActivity();
        void showToast(String error);
        void setDefaultFont(String fontName);
        void cancelRefreshing();
        void showErrorToast(@Nullable @StringRes Integer serverErrorNameId, @Nullable String descriptionMessage);
        void showProgress(final int progressColor);
        void startUserLocationService();
    }

    interface Presenter {
        void attemptRequestAppConfig(Activity activity);
        void onDestroy();
        void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);
    }
}
