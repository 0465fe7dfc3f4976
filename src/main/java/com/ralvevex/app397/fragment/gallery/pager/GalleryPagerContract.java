/*
 * Declares the full-screen gallery pager's view, which listens to page changes and gets the
 * outcome of a like toggle, and its presenter, which toggles a like or counts a share for an item
 * id.
 */
package com.ralvevex.app397.fragment.gallery.pager;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.view.VelocityViewPager;

/*package*/ interface GalleryPagerContract {

    /*package*/ interface View extends VelocityViewPager.OnPageChangeListener, OnDrawerOptionEnabled {
        void onToggleLikeSuccess();
        void onToggleLikeError(@Nullable @StringRes Integer errorId, String errorMsg);
    }

    /*package*/ static abstract class Presenter extends BasePresenter {

        /*package*/ abstract void requestToggleLike(int itemId);
        /*package*/ abstract void requestIncrementAmountOfShares(int itemId);
    }

}
