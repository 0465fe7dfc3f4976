/*
 * Declares the cart screen's view and presenter pair: the view refreshes the list, controls the
 * drawer, shows errors and flips a product's wish state, and the presenter adds products to the
 * wish list or removes them by id.
 */
package com.ralvevex.app397.fragment.shop.mycart;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.recycler.OnUpdateListener;

interface MyCartContract {

    interface View extends OnUpdateListener, OnDrawerOptionEnabled {

        void showErrorToast(Integer errorResId, String errorMessage);

        /**
         * Flips the wish flag of every cart product with this id; the presenter calls it to undo a
         * change after a request fails.
         */
        void toggleWishListButton(int productId);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestAddToWishList(int productId);
        abstract void requestRemoveFromWishList(int productId);
    }
}
