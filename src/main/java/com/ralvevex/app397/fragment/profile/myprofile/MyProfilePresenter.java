/*
 * Fetches a profile and wish list, deletes wish-list products, purchases and bookings, and
 * declines bookings, all through the RequestManager taken from the MenuController. Each request
 * method builds an anonymous ResponseSubscriber, passes it to the matching RequestManager call,
 * and hands the returned subscription to addSubscription from BasePresenter. Results come back
 * only through the view: success calls a callback specific to that request, and failures call
 * showErrorToast with both the string resource id and the message. Besides the view and the
 * request manager the presenter keeps no state of its own, so its requests need no particular
 * order.
 */
package com.ralvevex.app397.fragment.profile.myprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.MyProfile;
import com.ralvevex.app397.model.booking.BookingId;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class MyProfilePresenter extends MyProfileContract.Presenter {

    private static final String TAG = MyProfilePresenter.class.getSimpleName();

    /**
     * Receives every success and error callback; it is set once in the constructor.
     */
    private final MyProfileContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * The request manager is read from the MenuController only once, here, so this presenter keeps
     * using that instance for all later requests.
     */
    MyProfilePresenter(MyProfileContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestGetMyProfile() {
        Logger.v(TAG, "requestGetMyProfile");
        // The subscription returned by getMyProfile goes to the base presenter rather than into a
        // field of this class.
        addSubscription(
                mRequestManager.getMyProfile(new ResponseSubscriber<MyProfile>() {
                    @Override
                    public void onSuccess(MyProfile myProfile) {
                        Logger.v(TAG, "getMyProfile, onSuccess");
                        // The profile is forwarded as received, with no null check, unlike
                        // UserProfilePresenter.
                        mView.onMyProfileReceived(myProfile);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getMyProfile, onError");
                        mView.showErrorToast(errorId, errorMsg);
                    }
                }));
    }

    @Override
    public void requestMyWishList() {
        Logger.v(TAG, "requestMyWishList");

        addSubscription(
                mRequestManager.getWishProducts(new ResponseSubscriber<List<ShopProductModel>>() {
                    @Override
                    public void onSuccess(List<ShopProductModel> wishList) {
                        // The concatenation calls the list's toString, so the text of the whole
                        // wish list is built for the log message on every success.
                        Logger.v(TAG, "getWishProducts, onSuccess, response " + wishList);
                        mView.onWishListReceived(wishList);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getWishProducts, onError " + errorMsg);
                        mView.showErrorToast(errorId, errorMsg);
                    }
                }));
    }

    @Override
    public void requestDeleteFromWishList(final int productId) {
        Logger.v(TAG, "requestDeleteFromWishList, " + productId);

        addSubscription(
                mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        Logger.v(TAG, "deleteProductFromWishlist, onSuccess");
                        mView.onProductRemovedFromWishList(productId);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "deleteProductFromWishlist, onError");
                        mView.showErrorToast(errorId, errorMsg);
                    }
                }));
    }

    @Override
    public void requestDeletePurchase(final int purchaseId) {
        Logger.v(TAG, "requestDeletePurchase");
        addSubscription(mRequestManager.deletePurchase(purchaseId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.onPurchaseDeleted(purchaseId);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.showErrorToast(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void requestDeleteBooking(final int bookingId) {
        Logger.v(TAG, "requestDeleteBooking");
        addSubscription(mRequestManager.deleteBooking(bookingId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.onAppointmentDeleted(bookingId);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.showErrorToast(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void requestDeclineBooking(BookingId id) {
        Logger.v(TAG, "requestDeclineBooking");

        addSubscription(
                mRequestManager.declineBooking(id, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                mView.onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "declineBooking, onError");
                mView.showErrorToast(errorId, errorMsg);
            }
        }));
    }

}
