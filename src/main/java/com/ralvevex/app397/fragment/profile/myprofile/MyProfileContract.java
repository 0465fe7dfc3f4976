/*
 * Pairs the profile screen's view with its presenter: each Presenter request starts an operation
 * on the user's profile, wish list, purchases or bookings, and the result returns through the
 * matching View callback. The View also reports through OnDrawerOptionEnabled whether the drawer
 * is enabled.
 */
package com.ralvevex.app397.fragment.profile.myprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.account.MyProfile;
import com.ralvevex.app397.model.booking.BookingId;
import com.ralvevex.app397.model.shop.ShopProductModel;

import java.util.List;

interface MyProfileContract {

    interface View extends OnDrawerOptionEnabled {
        void showErrorToast(@StringRes Integer errorId, String errorMessage);
        void onMyProfileReceived(MyProfile myProfile);
        void onWishListReceived(List<ShopProductModel> wishList);
        void onProductRemovedFromWishList(int productId);
        void onPurchaseDeleted(int purchaseId);
        void onAppointmentDeleted(int id);
        /**
         * No id is passed, so the view must remember which appointment it asked to decline.
         */
        void onAppointmentDeclined();
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestGetMyProfile();
        abstract void requestMyWishList();
        abstract void requestDeleteFromWishList(int productId);
        abstract void requestDeletePurchase(int purchaseId);
        abstract void requestDeleteBooking(int id);
        abstract void requestDeclineBooking(BookingId bookingId);
    }
}
