/*
 * Splits the gallery albums screen into a View that receives the album list or an error and also
 * handles pull-to-refresh and drawer enabling, and a Presenter that loads the list and supplies a
 * server-configured title.
 */
package com.ralvevex.app397.fragment.gallery.albums;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.gallery.GalleryAlbum;

import java.util.List;

interface GalleryAlbumsContract {
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        void onRequestAlbumsSuccess(List<GalleryAlbum> albums);
        /**
         * Receives a string resource id and a raw message together, as the network layer reports
         * them.
         */
        void onRequestAlbumsError(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestAlbumList();
        abstract String serverTitle();
    }
}
