/*
 * Runs the splash startup sequence: ask for storage and location permissions, fetch the app
 * configuration, validate and store it, then make sure the brand image and the watermark exist
 * locally before telling the view to open the menu. Whether permission is granted only decides
 * whether the location service starts, because the config request runs either way. Images download
 * one at a time, brand image first, and each success re-checks what is still missing. A failed
 * download, missing write permission or a file still absent after download ends the chain by
 * opening the menu anyway. Both subscriptions track in-flight requests and are cancelled on
 * refresh and on destroy.
 */
package com.ralvevex.app397.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.model.settings.AppConfig;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.model.template.TemplateFactory;
import com.ralvevex.app397.util.ExternalFilePathUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.permission.PermissionHelper;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Subscription;

class SplashPresenter implements SplashContract.Presenter {
    private static final String TAG = SplashPresenter.class.getSimpleName();

    /**
     * All three permissions go to one helper, and only its granted callback starts the location
     * service; write permission is checked again on its own before each image download.
     */
    @NonNull
    private static final String[] REQUIRED_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Handles to the in-flight config and image requests, replaced each time a new request starts.
     */
    private Subscription mAppConfigSubscription;
    private Subscription mImageDownloaderSubscriber;

    private PermissionHelper mPermissionHelper;

    @NonNull
    private final Context mContext;

    @NonNull
    private final SplashContract.View mView;
    @NonNull
    private final RequestManager mRequestManager;
    @NonNull
    private final AppConfigStorage mAppConfigStorage;

    /**
     * Takes the concrete activity so it can serve as context and view and supply the request
     * manager and config storage, and keeps it for the presenter's lifetime.
     */
    SplashPresenter(@NonNull SplashActivity activity) {
        mContext = activity;
        mView = activity;
        mRequestManager = activity.getRequestManager();
        mAppConfigStorage = activity.appConfigStorage();
    }

    @Override
    public void onDestroy() {
        Logger.v(TAG, "onDestroy");
        if (mAppConfigSubscription != null && !mAppConfigSubscription.isUnsubscribed()) {
            mAppConfigSubscription.unsubscribe();
        }
        if (mImageDownloaderSubscriber != null && !mImageDownloaderSubscriber.isUnsubscribed()) {
            mImageDownloaderSubscriber.unsubscribe();
        }
    }

    @Override
    public void attemptRequestAppConfig(@NonNull Activity activity) {
        Logger.v(TAG, "attemptRequestAppConfig");
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                Logger.v(TAG, "onPermissionGranted");
                mView.startUserLocationService();
                requestAppConfig();
            }
        };
        OnPermissionDeniedListener onPermissionDeniedListener = new OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                Logger.v(TAG, "onPermissionDenied");
                requestAppConfig();
            }
        };
        // A new helper is created on each attempt and replaces the old one, so later permission
        // results reach the latest request.
        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // Ignores a permission result that arrives before any attempt has created a helper.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void requestAppConfig() {
        Logger.v(TAG, "requestAppConfig");
        // Each refresh cancels the previous config and image requests before replacing them.
        Utils.tryRxUnsubscribe(mAppConfigSubscription);
        Utils.tryRxUnsubscribe(mImageDownloaderSubscriber);
        mAppConfigSubscription = mRequestManager.getAppConfig(new ResponseSubscriber<AppConfig>() {
            @Override
            public void onSuccess(AppConfig response) {
                Logger.v(TAG, "requestAppConfig, onSuccess, " + response);
                onAppConfigReceived(response);
            }

            @Override
            public void onError(RetrofitException error, @Nullable @StringRes Integer serverErrorNameId,
                                @Nullable String serverErrorMessage) {
                Logger.v(TAG, "requestAppConfig, onError");
                // A failed config request leaves the user on the splash; stopping the refresh
                // indicator lets them pull to retry.
                mView.cancelRefreshing();
                mView.showErrorToast(serverErrorNameId, serverErrorMessage);
            }
        });
    }

    private void onAppConfigReceived(AppConfig appConfig) {
        Logger.v(TAG, "onAppConfigReceived");
        mView.cancelRefreshing();
        // The font is applied before validation, so it takes effect even when the config is then
        // rejected; without a brand there is no font to apply.
        if (appConfig.isBrandValid()) {
            AbstractTemplate template = TemplateFactory.create(appConfig.brand().templateType());
            final String fontName = template.getFontName();
            mView.setDefaultFont(fontName);
        }
        // Checks run in the order navigation, brand, settings, and only the first failure is
        // shown; a rejected config is neither stored nor followed by navigation, so the screen
        // waits for a refresh.
        if (!appConfig.isNavigationItemsValid()) {
            mView.showToast("Navigation settings are wrong");
        } else if (!appConfig.isBrandValid()) {
            mView.showToast("The application brand wasn't set up");
        } else if (!appConfig.isSettingsValid()) {
            mView.showToast("The application settings is invalid");
        } else {
            // The config must be stored first, because attemptImageDownloading reads the brand
            // from storage and not from this object.
            mAppConfigStorage.store(appConfig);
            attemptImageDownloading();
        }
    }

    private void attemptImageDownloading() {
        Logger.v(TAG, "attemptImageDownloading");
        final AppBrand appBrand = mAppConfigStorage.appBrand();
        // Each call starts at most one download, brand image before watermark; the download's
        // success handler calls back here to move on to the next file.
        if (isLocalImageNotExist(appBrand.imageName(), appBrand.localImagePath(mContext))) {
            downloadImage(appBrand.imageName());
        } else if (isLocalImageNotExist(appBrand.watermark(), appBrand.localWatermark(mContext))) {
            downloadImage(appBrand.watermark());
        } else { /* brand images already downloaded or weren't set up */
            mView.startMenuActivity();
        }
    }

    /**
     * Returns true only when an image name is set, the path is non-empty and no file exists at
     * that path, so brand images that were never set up are skipped.
     */
    private boolean isLocalImageNotExist(String imageFileName, String filePath) {
        boolean isImageNotExist = false;
        if (!Utils.isEmpty(imageFileName)) {
            File localImage = new File(filePath);
            if (!Utils.isEmpty(filePath) && !localImage.exists()) {
                isImageNotExist = true;
            }
        }
        return isImageNotExist;
    }

    private void downloadImage(String imageFileName) {
        Logger.v(TAG, "downloadImage");
        // Without write permission the file cannot be saved, so downloads are skipped and the menu
        // opens directly.
        if (PermissionHelper.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageFileName);
        } else {
            mView.startMenuActivity();
        }
    }

    private void requestImageDownloading(final String imageFileName) {
        Logger.v(TAG, "requestImageDownloading");
        Integer progressColor = mAppConfigStorage.appBrand().parsedColor();
        // Gray is used when the brand color does not parse, that is when parsedColor returns null.
        mView.showProgress(progressColor != null ? progressColor : Color.GRAY);
        mImageDownloaderSubscriber = mRequestManager.downloadImage(imageFileName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody response) {
                Logger.v(TAG, "createImageDownloaderSubscriber, onSuccess");
                mView.cancelRefreshing();
                // The returned value is only logged; the file-existence check below decides
                // whether the download counts.
                final String writtenToDisk = ExternalFilePathUtils.writeResponseBodyToDisk(mContext, imageFileName, response);
                Logger.v(TAG, "createImageDownloaderSubscriber, writtenToDisk: " + writtenToDisk);
                final AppBrand appBrand = mAppConfigStorage.appBrand();
                // The file to re-check is picked by comparing the name with the brand image name,
                // and any other name counts as the watermark; a file still missing stops the chain
                // at the menu instead of retrying it in a loop.
                final boolean stillMissing = imageFileName.equals(appBrand.imageName())
                        ? isLocalImageNotExist(appBrand.imageName(), appBrand.localImagePath(mContext))
                        : isLocalImageNotExist(appBrand.watermark(), appBrand.localWatermark(mContext));
                if (stillMissing) {
                    mView.startMenuActivity();
                } else {
                    attemptImageDownloading();
                }
            }

            @Override
            public void onError(@NonNull RetrofitException error, Integer serverErrorNameId, String serverErrorMessage) {
                Logger.v(TAG, "createImageDownloaderSubscriber, onError");
                mView.cancelRefreshing();
                mView.showErrorToast(serverErrorNameId, serverErrorMessage);
                // A failed image download does not block startup: the error is shown and the menu
                // still opens.
                mView.startMenuActivity();
            }
        });
    }
}
