/*
 * Loads an album's gallery items for its view through the request manager taken from the menu
 * controller. Each requestAlbumItems call starts one request and hands it to addSubscription from
 * the base presenter. The subscriber forwards a success with the item list, or a failure with the
 * error resource id and message, to the view.
 */
package com.ralvevex.app397.fragment.gallery.items;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.util.Logger;

import java.util.List;

/*package*/ class GalleryItemsPresenter extends GalleryItemsContract.Presenter {

    private static final String TAG = GalleryItemsPresenter.class.getSimpleName();

    private final GalleryItemsContract.View mView;
    private final RequestManager mRequestManager;

    /*package*/ GalleryItemsPresenter(GalleryItemsContract.View view, MenuController menuController) {
        super();
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestAlbumItems(int albumId) {
        Logger.v(TAG, "requestAlbumItems");
        addSubscription(mRequestManager.getGalleryAlbumItems(albumId, new ResponseSubscriber<List<GalleryItem>>() {
            @Override
            public void onSuccess(List<GalleryItem> response) {
                Logger.v(TAG, "getGalleryAlbumItems, onSuccess");
                mView.onRequestAlbumItemsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getGalleryAlbumItems, onError");
                mView.onRequestAlbumItemsError(errorId, errorMsg);
            }
        }));
    }

}
