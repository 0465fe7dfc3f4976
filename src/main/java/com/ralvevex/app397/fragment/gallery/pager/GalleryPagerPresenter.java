/*
 * Sends gallery item actions to the network through the RequestManager taken from the
 * MenuController. Each request's subscription is handed to addSubscription from the parent
 * presenter type, which ties its lifetime to that presenter. Like toggling reports both success
 * and error back to the view. Share counting only logs either outcome, so the view hears nothing
 * about it.
 */
package com.ralvevex.app397.fragment.gallery.pager;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

class GalleryPagerPresenter extends GalleryPagerContract.Presenter {

    private static final String TAG = GalleryPagerPresenter.class.getSimpleName();

    private final GalleryPagerContract.View mView;
    private final RequestManager mRequestManager;

    GalleryPagerPresenter(GalleryPagerContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestToggleLike(int albumItemId) {
        Logger.v(TAG, "requestToggleLike");
        // Only the album item id is sent, and no desired like state goes with it.
        ToggleAlbumItemLikeModel model = new ToggleAlbumItemLikeModel(albumItemId);
        addSubscription(mRequestManager.toggleAlbumItemLike(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleAlbumItemLike, onSuccess");
                // Called without the response body, so the view must update its own like state and
                // count.
                mView.onToggleLikeSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errMsgId, String errMsg) {
                Logger.v(TAG, "toggleAlbumItemLike, onError");
                // Both the resource id and the text are forwarded unchanged, leaving the view to
                // choose which one to show.
                mView.onToggleLikeError(errMsgId, errMsg);
            }
        }));
    }

    @Override
    public void requestIncrementAmountOfShares(int albumItemId) {
        Logger.v(TAG, "requestIncrementAmountOfShares");
        // Neither callback touches mView, so a failed increment can only be seen in the log.
        addSubscription(mRequestManager.incrementAmountOfShares(albumItemId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "incrementAmountOfShares, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errMsgId, String errMsg) {
                Logger.v(TAG, "incrementAmountOfShares, onError");
            }
        }));
    }
}
