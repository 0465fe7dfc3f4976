/*
 * Shares a server video: share() shows a progress dialog, then starts a download through
 * RequestManager whose callbacks close the dialog and either write the body to a fixed file name
 * and open a share intent or show an error toast. Cancelling the dialog unsubscribes both the Rx
 * chain and the download.
 */
package com.ralvevex.app397.executor;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.util.ExternalFilePathUtils;
import com.ralvevex.app397.util.IntentUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ShareVideoExecutor extends BaseShareExecutor {

    private static final String TAG = ShareVideoExecutor.class.getSimpleName();

    /**
     * Every share passes this same name to ExternalFilePathUtils.writeResponseBodyToDisk.
     */
    private static final String SHARED_VIDEO_NAME = "shared_video.mp4";

    private ShareVideo mShareVideo;

    private final RequestManager mRequestManager;

    /**
     * Assigned in the same synchronous pass that shows the dialog, so it is set by the time the
     * user can cancel the dialog.
     */
    private Subscription mDownloadSubscription;

    public ShareVideoExecutor(Context context, String videoName, String shareText, RequestManager requestManager) {
        super(context);
        mShareVideo = new ShareVideo(videoName, shareText);
        mRequestManager = requestManager;
    }

    @Override
    public void share() {
        Logger.v(TAG, "share");
        // The chain is synchronous and completes once the request is started, and RxJava's
        // subscribe() unsubscribes on completion, so isCancelled() reports true right after
        // share() returns.
        mSubscription = Observable.just(mShareVideo)
                .doOnNext(new Action1<ShareVideo>() {
                    @Override
                    public void call(ShareVideo shareVideo) {
                        showProgress();
                    }
                })
                .doOnNext(new Action1<ShareVideo>() {
                    @Override
                    public void call(ShareVideo shareVideo) {
                        // The download runs in RequestManager's own subscriber, outside
                        // mSubscription. The Rx chain completes as soon as the request is started,
                        // so only cancelling the dialog (onCancel) stops the download.
                        mDownloadSubscription = mRequestManager.downloadVideo(mShareVideo.getVideoName(), new ResponseSubscriber<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody response) {
                                tryCloseProgress();
                                // The dialog is closed before the body is written, so it is gone
                                // during the file write.
                                String filePath = ExternalFilePathUtils.writeResponseBodyToDisk(mContext, SHARED_VIDEO_NAME, response);
                                IntentUtils.startShareVideoIntent(mContext, filePath, mShareVideo.getShareText());
                            }

                            @Override
                            public void onError(RetrofitException error, @StringRes Integer errorText, String errorTitle) {
                                tryCloseProgress();
                                // Uses the text resource supplied by the response handler when
                                // there is one, otherwise DOWNLOADING_VIDEO_ERROR.
                                ShowToastHelper.show(mContext, (errorText != null ? errorText : R.string.DOWNLOADING_VIDEO_ERROR), ToastType.ERROR);
                            }
                        });
                    }
                }).subscribe();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The base call logs and unsubscribes the finished Rx chain; the download subscription
        // must be stopped here as well.
        super.onCancel(dialogInterface);
        mDownloadSubscription.unsubscribe();
    }

    private void showProgress() {
        Logger.v(TAG, "showProgress");
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_VIDEO));
        mProgressDialog.show();
    }

}
