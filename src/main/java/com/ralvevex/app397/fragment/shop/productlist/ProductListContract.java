/*
 * Pairs the product-list screen with its presenter. The view receives product lists, errors and
 * per-product wish-list toggles. It also serves as the swipe-refresh listener, the search text
 * watcher and the drawer-option source. The presenter loads products either by category id or by
 * purchase id, and adds a product to or removes it from the wish list.
 */
package com.ralvevex.app397.fragment.shop.productlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.shop.ShopProductModel;

import java.util.List;

interface ProductListContract {

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, TextWatcher {

        void onProductsReceived(List<ShopProductModel> products);
        void onErrorReceived(Integer serverErrorId, String serverErrorMsg);
        /**
         * Takes the product model so that the view can flip the wish flag on that exact item.
         */
        void toggleWishListButton(ShopProductModel product);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestProductsListByCategory(int categoryId);
        abstract void requestProductsListByPurchase(int purchaseId);
        /**
         * These take the whole product, unlike the details presenter, which works with an int id.
         */
        abstract void requestAddToWishList(ShopProductModel product);
        abstract void requestRemoveFromWishList(ShopProductModel product);
    }
}
