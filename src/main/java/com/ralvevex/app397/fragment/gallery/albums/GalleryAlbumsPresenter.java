/*
 * Loads the gallery album list for the albums view and reads the gallery's configured title. The
 * RequestManager and AppConfigStorage both come from the MenuController at construction. Each
 * request's subscription is registered through BasePresenter's addSubscription, and its result is
 * passed unchanged to the view's success or error method.
 */
package com.ralvevex.app397.fragment.gallery.albums;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.gallery.GalleryAlbum;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.util.Logger;

import java.util.List;

class GalleryAlbumsPresenter extends GalleryAlbumsContract.Presenter {
    static private final String TAG = GalleryAlbumsPresenter.class.getSimpleName();

    private final GalleryAlbumsContract.View mView;
    private final AppConfigStorage mAppConfigStorage;
    private final RequestManager mRequestManager;

    /**
     * Only the two services are kept; the MenuController itself isn't stored.
     */
    GalleryAlbumsPresenter(GalleryAlbumsContract.View view, MenuController menuController) {
        mView = view;
        mAppConfigStorage = menuController.appConfigStorage();
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestAlbumList() {
        Logger.v(TAG, "requestAlbumList");
        // Every call, including each pull-to-refresh, registers its own subscription.
        addSubscription(mRequestManager.getGalleryAlbums(new ResponseSubscriber<List<GalleryAlbum>>() {
            @Override
            public void onSuccess(List<GalleryAlbum> response) {
                Logger.v(TAG, "getGalleryAlbums, onSuccess");
                mView.onRequestAlbumsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getGalleryAlbums, onError");
                // The exception object isn't passed on; only the resource id and the message reach
                // the view.
                mView.onRequestAlbumsError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public String serverTitle() {
        // navigation item of the photo gallery
        return mAppConfigStorage.findNavigationItemTitle(NavigationItem.MenuType.GALLERY);
    }
}
