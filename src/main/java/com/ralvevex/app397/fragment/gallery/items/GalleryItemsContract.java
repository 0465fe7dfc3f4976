/*
 * Declares the two sides of the album-items screen: a view that handles pull-to-refresh and
 * receives either the loaded gallery items or an error, and a presenter that is asked to load an
 * album's items by its id.
 */
package com.ralvevex.app397.fragment.gallery.items;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.gallery.GalleryItem;

import java.util.List;

/*package*/ interface GalleryItemsContract {

    /*package*/ interface View extends SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        void onRequestAlbumItemsSuccess(List<GalleryItem> items);

        void onRequestAlbumItemsError(@Nullable @StringRes Integer errorId, String errorMsg);
    }

    /*package*/ static abstract class Presenter extends BasePresenter {

        /*package*/ abstract void requestAlbumItems(int albumId);
    }
}
