/*
 * Declares the view–presenter contract for finalizing a shop purchase. Each of the three Presenter
 * requests (coupon discount, purchase, feedback questions) has a matching success and error
 * callback on the View.
 */
package com.ralvevex.app397.fragment.shop.finalize;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.feedback.FeedbackModel;
import com.ralvevex.app397.model.shop.DiscountAmount;
import com.ralvevex.app397.model.shop.PurchaseRequestModel;
import com.ralvevex.app397.model.shop.PurchaseResponse;

import java.util.List;

interface FinalizePurchaseContract {

    interface View extends OnDrawerOptionEnabled {
        void onRequestCouponDiscountSuccess(DiscountAmount amount);
        /**
         * Error callbacks take a boxed Integer string id alongside a message, so the id can be
         * null.
         */
        void onRequestCouponDiscountError(@StringRes Integer stringId, String message);

        void onRequestMakePurchaseSuccess(PurchaseResponse response);
        void onRequestMakePurchaseError(Integer stringId, String message);

        void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> questions);
        void onRequestFeedbackQuestionsError(Integer stringId, String message);
    }

    /**
     * The request methods have package-private access, so concrete presenters must live in this
     * package.
     */
    abstract class Presenter extends BasePresenter {
        abstract void requestCouponDiscount(String couponCode);
        abstract void requestMakePurchase(PurchaseRequestModel purchaseModel);
        abstract void requestFeedbackQuestions(int feedbackId);
    }
}
