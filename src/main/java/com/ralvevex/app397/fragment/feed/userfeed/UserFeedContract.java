/*
 * Pairs the user feed screen's view, which removes deleted feeds, shows request errors and takes
 * scroll-focus callbacks, with an abstract presenter that runs like, share, delete and permission
 * handling; the fragment implements the view, and the presenter reports back only through it.
 */
package com.ralvevex.app397.fragment.feed.userfeed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.recycler.util.RecyclerScrollFocusAdapter;

interface UserFeedContract {

    interface View extends RecyclerScrollFocusAdapter.OnFocusScrollListener {
        void deleteFeed(FeedModel feed);
        void showErrorMessage(RetrofitException exception, Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void onPause();
        abstract void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapterForFocusNotify);
        /**
         * Takes only the grant results and not the permission names, which the fragment drops
         * before forwarding.
         */
        abstract void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);
        abstract void shareFeed(Fragment fragment, FeedModel feed);
        abstract void requestFeedDelete(FeedModel feed);
    }
}
