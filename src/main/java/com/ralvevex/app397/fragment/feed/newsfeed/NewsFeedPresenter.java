/*
 * Presenter for the news feed screen. It turns view actions into RequestManager calls and sends
 * each result or error back to NewsFeedContract.View. Network subscribers go through
 * addSubscription, and the three lazily built repositories go through addCloseable, so the base
 * presenter holds them. Sharing is handed to a ShareHelper kept in a field, because the later
 * onPause and permission-result callbacks must reach that same helper. Like toggling is delegated
 * to ToggleLikeSubscriber, which reports failures through one shared error listener.
 */
package com.ralvevex.app397.fragment.feed.newsfeed;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.db.repository.feed.EditFeedRepository;
import com.ralvevex.app397.db.repository.feed.EditOwnerRepository;
import com.ralvevex.app397.db.repository.feed.IncomingFeedRepository;
import com.ralvevex.app397.model.feed.EditFeedModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.model.settings.AppSettings;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.ShareHelper;

import java.util.List;

import okhttp3.ResponseBody;

class NewsFeedPresenter extends NewsFeedContract.Presenter {

    private static final String TAG = NewsFeedPresenter.class.getSimpleName();

    private final NewsFeedContract.View mView;
    private final RequestManager mRequestManager;
    private final AppBrand mAppBrand;
    private final AppSettings mAppSettings;
    /**
     * Navigation title of the FEED menu item, looked up once in the constructor and returned
     * unchanged by serverScreenTitle.
     */
    private final String mServerScreenTitle;

    /**
     * Set by shareFeed and cleared after a permission result. Null means onPause and
     * onRequestPermissionsResult have no share to act on.
     */
    private ShareHelper mShareHelper;
    /**
     * Each repository is created on first use by its tryGet method and registered with
     * addCloseable at that moment only. The null check keeps it from being built or registered
     * twice.
     */
    private IncomingFeedRepository mIncomingFeedRepository;
    private EditOwnerRepository mEditOwnerRepository;
    private EditFeedRepository mEditFeedRepository;

    /**
     * One listener instance serves every ToggleLikeSubscriber this presenter creates, and it only
     * forwards the error to the view.
     */
    private final ToggleLikeSubscriber.OnErrorListener mOnToggleLikeError = new ToggleLikeSubscriber.OnErrorListener() {
        @Override
        public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
            mView.showErrorMessage(exception, errorId, errorMsg);
        }
    };

    /**
     * Reads the request manager, brand, settings and feed title from the controller once and keeps
     * them in final fields.
     */
    NewsFeedPresenter(NewsFeedContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppBrand = menuController.appConfigStorage().appBrand();
        mAppSettings = menuController.appConfigStorage().appSettings();
        mServerScreenTitle = menuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.FEED);
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");
        // Null when nothing has been shared, or after a permission result has already released the
        // helper.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void shareFeed(Fragment fragment, FeedModel model) {
        Logger.v(TAG, "shareFeed");
        // Each share replaces any earlier helper, so only the latest one is cancelled on pause or
        // receives permission results.
        mShareHelper = new ShareHelper(fragment, getSharedText(model), model.firstAttachment(), mRequestManager, mAppBrand);
        mShareHelper.share();
    }

    @Override
    public void requestFeedDelete(final FeedModel feed) {
        Logger.v(TAG, "requestFeedDelete");
        // The feed is removed from the view only after the server confirms the delete. On failure
        // it stays and an error is shown.
        addSubscription(mRequestManager.deleteFeed(feed.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.deleteFeed(feed);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.showErrorMessage(exception, errorId, errorMsg);
            }
        }));
    }

    @Override
    public void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "requestToggleLike");
        ToggleLikeSubscriber toggleLikeSubscriber = new ToggleLikeSubscriber(mRequestManager);
        // The subscriber is registered before request() sends the call, so the presenter already
        // holds it when callbacks can arrive.
        addSubscription(toggleLikeSubscriber);
        toggleLikeSubscriber.request(feed, adapter, mOnToggleLikeError);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        if (mShareHelper != null) {
            // The helper is dropped after it handles one result, so a later result or onPause does
            // not reach a finished share.
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void tryGetIncomingPost() {
        if (mIncomingFeedRepository == null) {
            mIncomingFeedRepository = new IncomingFeedRepository();
            addCloseable(mIncomingFeedRepository);
        }
        // Takes one pending post, if any, and hands it to the view. Only then is it removed, so it
        // is delivered once. Each call handles at most one post.
        FeedModel newFeed = mIncomingFeedRepository.first();
        if (newFeed != null) {
            mView.addNewFeed(newFeed);
            mIncomingFeedRepository.remove(newFeed);
        }
    }

    @Override
    public void tryGetEditedOwnerModel() {
        if (mEditOwnerRepository == null) {
            mEditOwnerRepository = new EditOwnerRepository();
            addCloseable(mEditOwnerRepository);
        }
        // Same pattern as incoming posts: deliver one pending owner update to the view, then
        // remove it so it is not applied again.
        REditOwnerModel rEditOwnerModel = mEditOwnerRepository.first();
        if (rEditOwnerModel != null) {
            mView.updateOwnerData(rEditOwnerModel);
            mEditOwnerRepository.remove(rEditOwnerModel);
        }
    }

    @Override
    public void tryGetEditFeed() {
        if (mEditFeedRepository == null) {
            mEditFeedRepository = new EditFeedRepository();
            addCloseable(mEditFeedRepository);
        }
        // One pending edit per call goes to the view before removal. A null result means there is
        // nothing to apply.
        EditFeedModel editFeedModel = mEditFeedRepository.first();
        if (editFeedModel != null) {
            mView.editFeed(editFeedModel);
            mEditFeedRepository.remove(editFeedModel);
        }
    }

    @Override
    public boolean canUserPostFeed() {
        return mAppSettings.canUserPostFeed();
    }

    @Override
    public String serverScreenTitle() {
        return mServerScreenTitle;
    }

    @Override
    public void requestFeedList() {
        Logger.v(TAG, "requestFeedList");
        addSubscription(mRequestManager.getFeedList(new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "createGetFeedListSubscriber, onSuccess");
                // The list goes to the view as received, and failures go to a separate list-error
                // callback instead of the generic error message.
                mView.onFeedListRequestSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetFeedListSubscriber, onError");
                mView.onFeedListRequestError(exception, errorId, errorMsg);
            }
        }));
    }

    /**
     * The shared text is the post text, a newline, then a link built from the share config and the
     * id as a string. For id 42 the link is built from "42".
     */
    private String getSharedText(FeedModel model) {
        return model.text() + "\n" + ShareHelper.getFeedShareLink(mAppSettings.getShareConfig(), String.valueOf(model.id()));
    }
}
