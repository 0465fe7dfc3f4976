/*
 * Handles the user feed screen's network and share actions. Like toggles and deletes run as
 * subscriptions added through the base presenter's addSubscription. Errors from both go to the
 * view's showErrorMessage, and a successful delete calls the view's deleteFeed. Sharing builds a
 * ShareHelper kept in a field so later permission results and onPause can reach it. The request
 * manager, brand and settings are read from the MenuController once, in the constructor.
 */
package com.ralvevex.app397.fragment.feed.userfeed;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.fragment.feed.newsfeed.ToggleLikeSubscriber;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.model.settings.AppSettings;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.ShareHelper;

import okhttp3.ResponseBody;

class UserFeedPresenter extends UserFeedContract.Presenter {

    private static final String TAG = UserFeedPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final UserFeedContract.View mView;

    private final AppBrand mAppBrand;
    private final AppSettings mAppSettings;
    /**
     * Null until the first share and replaced on each shareFeed call, so permission results and
     * cancellation reach only the latest share.
     */
    private ShareHelper mShareHelper;

    UserFeedPresenter(UserFeedContract.View view, MenuController menuController) {
        mRequestManager = menuController.getRequestManager();
        mAppBrand = menuController.appConfigStorage().appBrand();
        mAppSettings = menuController.appConfigStorage().appSettings();
        mView = view;
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    /**
     * One listener shared by every toggle request; it only forwards the error to the view.
     */
    private final ToggleLikeSubscriber.OnErrorListener mOnToggleLikeError = new ToggleLikeSubscriber.OnErrorListener() {

        @Override
        public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
            mView.showErrorMessage(exception, errorId, errorMsg);
        }
    };

    @Override
    public void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapterForFocusNotify) {
        Logger.v(TAG, "requestToggleLike");
        ToggleLikeSubscriber toggleLikeSubscriber = new ToggleLikeSubscriber(mRequestManager);
        addSubscription(toggleLikeSubscriber);
        // The adapter is passed through to the subscriber, which also gets the shared error
        // listener.
        toggleLikeSubscriber.request(feed, adapterForFocusNotify, mOnToggleLikeError);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void shareFeed(Fragment fragment, FeedModel model) {
        Logger.v(TAG, "shareFeed");
        // The text combines the feed's text with its share link, and only the feed's first
        // attachment is passed along.
        mShareHelper = new ShareHelper(fragment, getSharedText(model), model.firstAttachment(), mRequestManager, mAppBrand);
        mShareHelper.share();
    }

    @Override
    public void requestFeedDelete(final FeedModel feed) {
        Logger.v(TAG, "requestFeedDelete");
        addSubscription(mRequestManager.deleteFeed(feed.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // The captured feed is the one removed from the view's list once the server
                // confirms.
                mView.deleteFeed(feed);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.showErrorMessage(exception, errorId, errorMsg);
            }
        }));
    }

    private String getSharedText(FeedModel model) {
        // Example: text "Hi" and id 42 give "Hi", a newline, then the link built from the share
        // config and "42"; null text becomes "null" through string concatenation.
        return model.text() + "\n" + ShareHelper.getFeedShareLink(mAppSettings.getShareConfig(), String.valueOf(model.id()));
    }
}
