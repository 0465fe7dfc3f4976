/*
 * Shows a splash screen while the presenter checks permissions and fetches the app configuration,
 * then moves on to the menu screen or to a block screen. The activity creates its presenter in
 * onCreate and starts the config request straight away, and each pull-to-refresh repeats that
 * request. The presenter drives the screen back through the contract methods: progress, toasts,
 * font setup, the location service and the final navigation. The menu launch is held back until
 * the screen has been visible for a minimum time, using a Handler runnable that is cancelled in
 * onPause and posted again in onResume. The activity is registered on the default EventBus only
 * between onStart and onStop, so a block-screen event can replace it.
 */
package com.ralvevex.app397.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.UserLocationService;
import com.ralvevex.app397.activity.BlockScreenActivity;
import com.ralvevex.app397.activity.base.BaseActivity;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends BaseActivity implements SplashContract.View {
    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Minimum time in milliseconds the splash stays visible, counted from the latest onResume; for
     * example, config that finishes 300 ms after resume waits a further 700 ms before the menu
     * opens.
     */
    private static final int SPLASH_DURATION_MIN_MS = 1000;

    private SplashContract.Presenter mPresenter;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressView;

    /**
     * Wall-clock time of the latest onResume, from which startMenuActivity measures elapsed
     * visibility; it stays zero until the first onResume.
     */
    private long mViewShownTime;

    private final Handler mHandler = new Handler();
    /**
     * Deferred menu launch; it is non-null only while a delayed start is waiting, and the runnable
     * clears it itself when it runs.
     */
    private Runnable mStartMenuRunnable;

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        Logger.v(TAG, "onCreate");
        // The presenter must exist before the request, because the request starts the permission
        // flow with this activity as the one asking.
        mPresenter = new SplashPresenter(this);
        mPresenter.attemptRequestAppConfig(this);

        // The refresh spinner takes the color returned by getBrandColor, and this activity handles
        // the pull gesture itself as the contract's refresh listener.
        mRefreshLayout.setColorSchemeColors(getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // On resume, a pending launch gets the full minimum delay again rather than the time it
        // had left, because onPause dropped it; removing it first keeps it from being posted
        // twice.
        mViewShownTime = System.currentTimeMillis();
        if (mStartMenuRunnable != null) {
            mHandler.removeCallbacks(mStartMenuRunnable);
            mHandler.postDelayed(mStartMenuRunnable, SPLASH_DURATION_MIN_MS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops the deferred launch so the menu does not open while the splash is in the
        // background; the field is kept so onResume can post it again.
        if (mStartMenuRunnable != null) {
            mHandler.removeCallbacks(mStartMenuRunnable);
        }

        if (mRefreshLayout != null) {
            // reset the refresh indicator state before leaving the screen
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger.v(TAG, "onRequestPermissionsResult");
        // Only the request code and the results are passed on; the presenter's permission helper
        // decides between grant and deny, and in both cases the config request continues.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        // Cancels in-flight network requests so their callbacks do not reach a destroyed screen.
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A pull-to-refresh restarts the whole flow, including the permission check, not just the
        // network call.
        mPresenter.attemptRequestAppConfig(this);
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // The splash finishes and the block screen opens in its place, so it is not left in the
        // back stack beneath it.
        finish();
        BlockScreenActivity.start(this);
    }

    @Override
    public void showProgress(final int progressColor) {
        Logger.v(TAG, "showProgress");
        mProgressView.setVisibility(android.view.View.VISIBLE);
        // The color comes from the presenter, which sends the parsed brand color or gray.
        mProgressView.setColor(progressColor);
    }

    @Override
    public void showToast(String message) {
        Logger.v(TAG, "show, " + message);
        ShowToastHelper.show(this, message, ToastType.SIMPLE);
    }

    @Override
    public void showErrorToast(@Nullable @StringRes Integer serverErrorId, @Nullable String serverErrorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(this, serverErrorId, serverErrorMsg);
    }

    @Override
    public void cancelRefreshing() {
        Logger.v(TAG, "cancelRefreshing");
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setDefaultFont(final String fontName) {
        Logger.v(TAG, "setDefaultFont, " + fontName);
        // A null or empty font name leaves the current Calligraphy default unchanged; otherwise
        // the font is looked up through the fontPath attribute.
        if (fontName != null && !fontName.isEmpty()) {
            CalligraphyConfig config = new CalligraphyConfig.Builder()
                    .setDefaultFontPath(fontName)
                    .setFontAttrId(R.attr.fontPath)
                    .build();
            CalligraphyConfig.initDefault(config);
        }
    }

    @Override
    public void startMenuActivity() {
        Logger.v(TAG, "startMenuActivity");
        // For example, a diffTime of 400 ms posts the launch with a 600 ms delay, and 1500 ms
        // launches at once; the runnable clears the field before starting the menu so a later
        // onResume cannot post it again.
        final long diffTime = System.currentTimeMillis() - mViewShownTime;
        if (diffTime < SPLASH_DURATION_MIN_MS) {
            mStartMenuRunnable = new Runnable() {
                @Override
                public void run() {
                    mStartMenuRunnable = null;
                    MenuActivity.start(SplashActivity.this);
                    finish();
                }
            };
            mHandler.postDelayed(mStartMenuRunnable, SPLASH_DURATION_MIN_MS - diffTime);
        } else {
            MenuActivity.start(this);
            finish();
        }
    }

    @Override
    public void startUserLocationService() {
        Logger.v(TAG, "startUserLocationService");
        // The presenter calls this only from its permission-granted callback.
        startService(new Intent(this, UserLocationService.class));
    }
}
