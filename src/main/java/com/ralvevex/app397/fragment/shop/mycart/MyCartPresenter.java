/*
 * Sends the cart screen's wish-list add and remove requests. Each request's subscription is
 * registered through addSubscription. Success only logs, because the view has already flipped the
 * product's wish flag before calling. An error shows a toast and calls toggleWishListButton with
 * the same id to flip the flag back, so the screen matches the server again.
 */
package com.ralvevex.app397.fragment.shop.mycart;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.shop.ProductIdModel;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

class MyCartPresenter extends MyCartContract.Presenter {

    private static final String TAG = MyCartPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final MyCartContract.View mView;

    MyCartPresenter(MyCartContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestAddToWishList(final int productId) {
        // Adding sends the id wrapped in a model, while removal below passes the bare id.
        ProductIdModel product = new ProductIdModel(productId);
        addSubscription(mRequestManager.addProductToWishlist(product, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorResId, String errorMessage) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                // Toast first, then the revert, so the user sees why the button changed back.
                mView.showErrorToast(errorResId, errorMessage);
                mView.toggleWishListButton(productId);
            }
        }));
    }

    @Override
    public void requestRemoveFromWishList(final int productId) {
        addSubscription(mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorResId, String errorMessage) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                // Same recovery as for adding: report the error, then restore the wish flag that
                // the view flipped before sending.
                mView.showErrorToast(errorResId, errorMessage);
                mView.toggleWishListButton(productId);
            }
        }));
    }
}
