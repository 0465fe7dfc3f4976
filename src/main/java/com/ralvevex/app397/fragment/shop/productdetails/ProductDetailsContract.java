/*
 * Defines the two sides of the product details screen. The presenter takes product-info and
 * wish-list requests by product id. The view receives the loaded product, error toasts and a
 * request to flip its wish-list button.
 */
package com.ralvevex.app397.fragment.shop.productdetails;

import com.ralvevex.app397.adapter.ProductDetailsPhotosAdapter;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.shop.ShopProductModel;

interface ProductDetailsContract {

    interface View extends ProductDetailsPhotosAdapter.OnProductPhotoClickedListener, OnDrawerOptionEnabled {
        void showErrorToast(Integer errorId, String errorMsg);

        void onProductInfoReceived(ShopProductModel productModel);

        void toggleWishListButton();
    }

    /**
     * Built by the fragment in onViewCreated, which passes itself as the view.
     */
    abstract class Presenter extends BasePresenter {
        abstract void requestProductInfo(int productId);
        abstract void requestAddToWishList(int productId);
        abstract void requestRemoveFromWishList(int productId);
    }
}
