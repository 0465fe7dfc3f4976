/*
 * Declares the two sides of the news feed screen. The View side receives list results, errors and
 * single-item changes from the presenter. It also takes swipe-refresh and scroll-focus callbacks
 * through the interfaces it extends. The Presenter side lists the requests and lifecycle hooks the
 * fragment calls. Its abstract methods are package-private, so only classes in this package can
 * implement or call them.
 */
package com.ralvevex.app397.fragment.feed.newsfeed;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.feed.EditFeedModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.recycler.util.RecyclerScrollFocusAdapter;

import java.util.List;

interface NewsFeedContract {
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener,
            RecyclerScrollFocusAdapter.OnFocusScrollListener {
        /**
         * The success and error callbacks for the whole-list request. The single-item methods
         * below change the list the view already shows, without reloading it.
         */
        void onFeedListRequestSuccess(List<FeedModel> feedList);
        void onFeedListRequestError(RetrofitException error, Integer errorCode, String errorMessage);
        void showErrorMessage(RetrofitException e, Integer errorCode, String errorMsg);
        void addNewFeed(FeedModel feedModel);
        void editFeed(EditFeedModel editFeedModel);
        void deleteFeed(FeedModel feedModel);
        void updateOwnerData(REditOwnerModel editOwnerModel);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestFeedList();
        abstract void requestToggleLike(FeedModel feedModel, RecyclerView.Adapter adapter);
        abstract void shareFeed(Fragment fragment, FeedModel feedModel);
        abstract void requestFeedDelete(FeedModel feedModel);
        /**
         * NewsFeedFragment calls this and tryGetEditFeed on every resume, and calls
         * tryGetEditedOwnerModel when its view is recreated with data already loaded.
         */
        abstract void tryGetIncomingPost();
        abstract void tryGetEditFeed();
        abstract void tryGetEditedOwnerModel();
        abstract boolean canUserPostFeed();
        abstract String serverScreenTitle();
        /**
         * Takes only the request code and results, because NewsFeedFragment forwards the framework
         * callback without the permission names.
         */
        abstract void onRequestPermissionsResult(int requestCode, int[] grantResults);
        abstract void onPause();
    }
}
