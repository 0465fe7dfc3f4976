/*
 * Sends product-details network calls through the MenuController's RequestManager and passes the
 * results to the view. Each call's subscription is handed to addSubscription from the base
 * presenter. A product-info success hands the model to the view. For the two wish-list calls,
 * success only logs. An error shows a toast and then calls toggleWishListButton on the view.
 */
package com.ralvevex.app397.fragment.shop.productdetails;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.shop.ProductIdModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

class ProductDetailsPresenter extends ProductDetailsContract.Presenter {

    private static final String TAG = ProductDetailsPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final ProductDetailsContract.View mView;

    ProductDetailsPresenter(ProductDetailsContract.View productDetailsView, MenuController menuController) {
        mView = productDetailsView;
        // The request manager is fetched once at construction, so menuController must be non-null
        // here.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestProductInfo(int productId) {
        Logger.v(TAG, "requestProductInfo");
        // The subscription returned by the request manager is registered with the base presenter
        // rather than kept here.
        addSubscription(mRequestManager.getProductInfo(productId, new ResponseSubscriber<ShopProductModel>() {
            @Override
            public void onSuccess(ShopProductModel response) {
                Logger.v(TAG, "getProductInfo, onSuccess");
                // The received model is forwarded unchanged; building the screen from it is left
                // to the view.
                mView.onProductInfoReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorStringId, String errorString) {
                Logger.v(TAG, "getProductInfo, onError");
                // The error is shown as a string resource id and a server message, either of which
                // may be set.
                mView.showErrorToast(errorStringId, errorString);
            }
        }));
    }

    @Override
    public void requestAddToWishList(int productId) {
        // Adding wraps the id in a ProductIdModel, while removal below passes the raw int.
        ProductIdModel productIdModel = new ProductIdModel(productId);
        addSubscription(mRequestManager.addProductToWishlist(productIdModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorStringId, String errorString) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                mView.showErrorToast(errorStringId, errorString);
                // After the toast, the view's wish-list button is toggled once, since this request
                // failed.
                mView.toggleWishListButton();
            }
        }));
    }

    @Override
    public void requestRemoveFromWishList(int productId) {
        addSubscription(mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorStringId, String errorString) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                mView.showErrorToast(errorStringId, errorString);
                // Same failure handling as adding: a toast, then one toggle of the view's button.
                mView.toggleWishListButton();
            }
        }));

    }

}
