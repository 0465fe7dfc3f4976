/*
 * Loads product lists for a category or a purchase, and adds or removes single products from the
 * wishlist, reporting results to the contract's view. Each request method calls the RequestManager
 * with an anonymous ResponseSubscriber and passes the returned value to addSubscription from the
 * base presenter. The RequestManager is taken once from the MenuController. Both list requests end
 * in the same view callback, onProductsReceived. The wishlist calls report only failures to the
 * view.
 */
package com.ralvevex.app397.fragment.shop.productlist;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.shop.ProductIdModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class ProductListPresenter extends ProductListContract.Presenter {
    private static final String TAG = ProductListPresenter.class.getSimpleName();

    private final ProductListContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * The request manager is fetched once here, so the MenuController must already be able to
     * supply it when the presenter is built.
     */
    ProductListPresenter(ProductListContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestProductsListByCategory(int categoryId) {
        Logger.v(TAG, "requestProductsListByCategory " + categoryId);
        // The result of the call goes to addSubscription instead of a field, so the presenter
        // keeps no per-request state of its own.
        addSubscription(mRequestManager.getShopCategoryProducts(categoryId, new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> result) {
                Logger.v(TAG, "getShopCategoryProducts, onSuccess");
                // The list is forwarded as received, with no filtering or empty check, so an empty
                // list reaches the view like any other.
                mView.onProductsReceived(result);
            }

            @Override
            public void onError(RetrofitException ex, Integer resId, String resMsg) {
                Logger.v(TAG, "getShopCategoryProducts, onError");
                // Only the resource id and message reach the view; the RetrofitException itself is
                // not used after this point.
                mView.onErrorReceived(resId, resMsg);
            }
        }));
    }

    @Override
    public void requestProductsListByPurchase(int purchaseId) {
        Logger.v(TAG, "requestProductsListByPurchase" + purchaseId);
        addSubscription(mRequestManager.getPurchaseProducts(purchaseId, new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> result) {
                Logger.v(TAG, "getPurchaseProducts, onSuccess");
                mView.onProductsReceived(result);
            }

            @Override
            public void onError(RetrofitException ex, Integer resId, String resMsg) {
                Logger.v(TAG, "getPurchaseProducts, onError");
                mView.onErrorReceived(resId, resMsg);
            }
        }));
    }

    @Override
    public void requestAddToWishList(final ShopProductModel product) {
        // The product id is sent wrapped in a ProductIdModel body, while removal below passes the
        // bare id.
        ProductIdModel idModel = new ProductIdModel(product.id());
        addSubscription(mRequestManager.addProductToWishlist(idModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                // Success leaves the view alone; the view is only called back on failure.
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException ex, @StringRes Integer resId, String resMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                mView.onErrorReceived(resId, resMsg);
                // After the error is reported, the view is asked to toggle the wishlist button for
                // this same product. The parameter is final so the callback can capture it.
                mView.toggleWishListButton(product);
            }
        }));
    }

    @Override
    public void requestRemoveFromWishList(final ShopProductModel product) {
        addSubscription(mRequestManager.deleteProductFromWishlist(product.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException ex, @StringRes Integer resId, String resMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                mView.onErrorReceived(resId, resMsg);
                // Failure is handled the same way as for adding: report the error, then toggle the
                // button for this product.
                mView.toggleWishListButton(product);
            }
        }));
    }
}
