/*
 * Shares text, an image or a video from a fragment. The constructor picks a ShareTaskProvider from
 * the attachment type. share asks the provider whether storage access is needed and, if so,
 * requests the write permission first; it then asks the provider for a ShareExecutor and starts
 * it. The host fragment must forward permission results to onRequestPermissionsResult, or the
 * granted path never runs. The last executor is kept so attemptCancelTask can stop it.
 */
package com.ralvevex.app397.util;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.executor.ShareExecutor;
import com.ralvevex.app397.executor.ShareImageExecutor;
import com.ralvevex.app397.executor.ShareVideoExecutor;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.model.settings.ShareConfig;
import com.ralvevex.app397.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.permission.PermissionHelper;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();
    private final Context mContext;
    private final Fragment mFragment;
    /**
     * Set once in the constructor on every branch, so it is never null afterwards.
     */
    private ShareTaskProvider mShareTaskProvider;
    /**
     * Created only by a share that needs storage; until then, permission results are ignored.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * Stays null for text shares, since their provider returns no executor.
     */
    private ShareExecutor mShareExecutor;

    public ShareHelper(Fragment fragment, String shareText, ServerAttachment shareAttachment,
                       RequestManager requestManager, AppBrand appBrand) {
        mContext = fragment.getContext();
        mFragment = fragment;

        // An attachment without a file name, or of a type other than image or video, falls back to
        // a text-only share.
        if (shareAttachment != null && !Utils.isEmpty(shareAttachment.fileName())) {
            // attachment type codes: 0 image, 1 video
            switch (shareAttachment.type()) {
                case ServerAttachmentType.IMAGE:
                    mShareTaskProvider = new ImageShareTaskProvider(mContext, appBrand,
                            shareAttachment.fileName(), shareText);
                    break;
                case ServerAttachmentType.VIDEO:
                    mShareTaskProvider = new VideoShareTaskProvider(mContext, requestManager,
                            shareAttachment.fileName(), shareText);
                    break;
                default:
                    mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
                    break;
            }
        } else {
            mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
        }
    }

    public void share() {
        attemptShare();
    }

    /**
     * Only the helper built by the last storage-needing share receives the result, which then runs
     * executeShare or the denied listener.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Does nothing when no executor was created or when it is already cancelled.
     */
    public void attemptCancelTask() {
        if (mShareExecutor != null && !mShareExecutor.isCancelled()) {
            mShareExecutor.cancel();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void attemptShare() {
        Logger.v(TAG, "attemptImageShare");

        if (mShareTaskProvider.needExternalStorage()) {
            OnPermissionGrantedListener granted = new OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    executeShare();
                }
            };
            OnPermissionDeniedListener denied = PermissionHelper.createToastOnDeniedListener(mContext,
                    R.string.PERMISSION_STORAGE_TO_SHARE);
            mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    granted, denied);
            // The request goes through the fragment, so the result arrives in that fragment's
            // callback and must be passed on to onRequestPermissionsResult.
            mPermissionHelper.attemptRequestPermissions(mFragment);
        } else {
            Logger.v(TAG, "attemptImageShare, permission granted, execute sharing");
            executeShare();
        }
    }

    /**
     * Puts the feed id in place of every occurrence of the configured key in the pattern. For
     * pattern "feed/{id}" and key "{id}", the id "42" gives "feed/42".
     */
    public static String getFeedShareLink(ShareConfig shareConfig, String feedId) {
        return shareConfig.getFeedPattern().replace(shareConfig.getReplaceableKey(), feedId);
    }

    private void executeShare() {
        Logger.v(TAG, "executeWatermarkShare");
        // A null executor, which text shares and empty file names give, means there is nothing to
        // start now or to cancel later.
        mShareExecutor = mShareTaskProvider.provide();
        if (mShareExecutor != null) {
            mShareExecutor.share();
        }
    }

    /**
     * Needs no permission, so attemptShare calls executeShare directly.
     */
    private static class TextShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final String mShareText;

        TextShareTaskProvider(Context context, String shareText) {
            mContext = context;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return false;
        }

        /**
         * Starts the text share intent on an RxJava io thread as a side effect and returns null,
         * so there is no executor to cancel.
         */
        @Override
        public ShareExecutor provide() {
            Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    IntentUtils.startShareTextIntent(mContext, mShareText);
                    return null;
                }
            }).subscribeOn(Schedulers.io()).subscribe();
            return null;
        }
    }

    private static class VideoShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final RequestManager mRequestManager;
        private final String mShareVideoName;
        private final String mShareText;

        VideoShareTaskProvider(Context context, RequestManager requestManager, String shareVideoName, String shareText) {
            mContext = context;
            mRequestManager = requestManager;
            mShareVideoName = shareVideoName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        /**
         * The constructor already rejects empty names, so when called from ShareHelper this
         * returns an executor.
         */
        @Override
        public ShareExecutor provide() {
            return !Utils.isEmpty(mShareVideoName) ?
                    new ShareVideoExecutor(mContext, mShareVideoName, mShareText, mRequestManager) : null;
        }
    }

    private static class ImageShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final AppBrand mAppBrand;
        private final String mShareImageName;
        private final String mShareText;

        ImageShareTaskProvider(Context context, AppBrand appBrand, String shareImageName, String shareText) {
            mContext = context;
            mAppBrand = appBrand;
            mShareImageName = shareImageName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public ShareExecutor provide() {
            return !Utils.isEmpty(mShareImageName) ?
                    new ShareImageExecutor(mContext, mShareText, mShareImageName, getLogoFile()) : null;
        }

        /**
         * Uses the locally stored watermark only if the brand defines a watermark and the local
         * file exists; otherwise null is passed to the executor.
         */
        private File getLogoFile() {
            boolean localFileFlag = !Utils.isEmpty(mAppBrand.watermark());
            File logoFile = new File(mAppBrand.localWatermark(mContext));
            if (localFileFlag && logoFile.exists()) {
                Logger.v(TAG, "getLogoFile, return local file");
            } else {
                Logger.v(TAG, "getLogoFile, null, use drawable");
                logoFile = null;
            }
            return logoFile;
        }
    }

    /**
     * Strategy for one kind of share: whether the write-storage permission must be obtained first,
     * and which executor performs the share, which may be null.
     */
    public interface ShareTaskProvider {

        boolean needExternalStorage();

        @Nullable
        ShareExecutor provide();
    }
}
