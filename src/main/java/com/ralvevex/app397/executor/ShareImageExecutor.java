/*
 * Shares a server image with a watermark: share() shows a progress dialog on the calling thread,
 * then on the io scheduler downloads a resized copy, draws the logo onto it, saves it under
 * Configuration.PROJECT_DIR and notifies the media store, and back on the main thread closes the
 * dialog and opens a share intent or shows an error toast. Cancelling the dialog unsubscribes the
 * chain through the base class.
 */
package com.ralvevex.app397.executor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.util.BitmapUtils;
import com.ralvevex.app397.util.IntentUtils;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.ServerUrlBuilder;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShareImageExecutor extends BaseShareExecutor {

    private static final String TAG = ShareImageExecutor.class.getSimpleName();

    /**
     * Requested size passed to BitmapUtils.getResizedBitmap for the downloaded image.
     */
    private static final int TARGET_WIDTH = 500;
    private static final int TARGET_HEIGHT = 500;

    private ShareImage mShareImage;

    public ShareImageExecutor(Context context, String text, String imageName, File logoFile) {
        super(context);
        mShareImage = new ShareImage(imageName, text, logoFile);
    }

    @Override
    public void share() {
        Logger.v(TAG, "share");
        // Observable.just emits synchronously on the caller's thread, so the filter and
        // showProgress run there; share() must be called on the main thread for the dialog.
        mSubscription = Observable.just(mShareImage)
                .filter(new Func1<ShareImage, Boolean>() {
                    @Override
                    public Boolean call(ShareImage shareImage) {
                        // An empty image name drops the item: the chain completes with no dialog,
                        // no toast and no share.
                        return !Utils.isEmpty(shareImage.getImageName());
                    }
                })
                .doOnNext(new Action1<ShareImage>() {
                    @Override
                    public void call(ShareImage shareImage) {
                        showProgress();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ShareImage, Observable<String>>() {
                    @Override
                    public Observable<String> call(ShareImage shareImage) {
                        Bitmap sourceBitmap = downloadBitmap();
                        if (sourceBitmap == null) {
                            // a null path makes the subscriber show the "image too big" message
                            return Observable.just((String) null);
                        }

                        Bitmap newBitmap = BitmapUtils.addWaterMark(mContext, sourceBitmap, shareImage.getLogoFile());
                        // Example: imageName "a.jpg" is saved to Configuration.PROJECT_DIR +
                        // "a.jpg"; no separator is added here.
                        String filePath = Configuration.PROJECT_DIR + shareImage.getImageName();
                        File bitmapFile = BitmapUtils.saveBitmap(newBitmap, filePath);
                        BitmapUtils.notifyMediaStorage(mContext, bitmapFile);
                        return Observable.just(filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String imageFilePath) {
                        // The dialog closes before either outcome, so it never stays up once a
                        // path or null arrives.
                        tryCloseProgress();
                        if (imageFilePath != null) {
                            IntentUtils.startShareImageIntent(mContext, imageFilePath, mShareImage.getText());
                        } else {
                            ShowToastHelper.show(mContext, R.string.IMAGE_TOO_BIG, ToastType.ERROR);
                        }
                    }
                }).subscribe(new Action1<String>() {
                    @Override
                    public void call(String imageFilePath) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.v(TAG, "ERROR: share, " + throwable);
                        tryCloseProgress();
                    }
                });
    }

    private void showProgress() {
        Logger.v(TAG, "showProgress");
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_IMAGE));
        mProgressDialog.show();
    }

    /**
     * Returns null when the download throws IOException or runs out of memory, otherwise whatever
     * getResizedBitmap returns; a null result always ends in the IMAGE_TOO_BIG toast.
     */
    private Bitmap downloadBitmap() {
        Logger.v(TAG, "downloadBitmap");
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.getResizedBitmap(
                    mContext, Uri.parse(ServerUrlBuilder.imageUrl(mShareImage.getImageName())), TARGET_WIDTH, TARGET_HEIGHT);
        } catch (OutOfMemoryError error) {
            Logger.v(TAG, "ERROR: downloadBitmap, OutOfMemoryError");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
