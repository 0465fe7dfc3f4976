/*
 * Makes the checkout screen's network calls: fetching feedback questions, looking up a coupon
 * discount and placing the purchase. Each method gives the RequestManager a ResponseSubscriber and
 * registers the returned subscription through addSubscription from the base presenter. Each
 * subscriber forwards the success result to the matching view callback, or forwards the error
 * resource id and message to the matching error callback. None of the three methods changes state
 * in the presenter, so they can be called in any order.
 */
package com.ralvevex.app397.fragment.shop.finalize;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feedback.FeedbackModel;
import com.ralvevex.app397.model.shop.DiscountAmount;
import com.ralvevex.app397.model.shop.PurchaseRequestModel;
import com.ralvevex.app397.model.shop.PurchaseResponse;
import com.ralvevex.app397.util.Logger;

import java.util.List;

class FinalizePurchasePresenter extends FinalizePurchaseContract.Presenter {

    /**
     * Tag used by every log line this presenter writes.
     */
    private static final String TAG = FinalizePurchasePresenter.class.getSimpleName();
    private final RequestManager mRequestManager;
    private final FinalizePurchaseContract.View mView;

    FinalizePurchasePresenter(FinalizePurchaseContract.View view, MenuController controller) {
        mView = view;
        // The request manager is read once, here, so the controller must already provide it when
        // the presenter is created.
        mRequestManager = controller.getRequestManager();
    }

    @Override
    public void requestFeedbackQuestions(int questionType) {
        // questionType is passed to the request unchanged; the view gets the list exactly as the
        // subscriber receives it.
        addSubscription(mRequestManager.getQuestions(questionType, new ResponseSubscriber<List<FeedbackModel>>() {
            @Override
            public void onSuccess(List<FeedbackModel> response) {
                mView.onRequestFeedbackQuestionsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorResId, String errorMessage) {
                mView.onRequestFeedbackQuestionsError(errorResId, errorMessage);
            }
        }));
    }

    @Override
    public void requestCouponDiscount(String discountCode) {
        addSubscription(mRequestManager.getCouponDiscount(discountCode, new ResponseSubscriber<DiscountAmount>() {
            @Override
            public void onSuccess(DiscountAmount response) {
                // Logs the discount value before the view is told, so the log shows what the
                // server returned even if the view handles it later.
                Logger.v(TAG, "getCouponDiscount, onSuccess, discount " + response.discount());
                mView.onRequestCouponDiscountSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorResId, String errorMessage) {
                Logger.v(TAG, "getCouponDiscount, onError");
                mView.onRequestCouponDiscountError(errorResId, errorMessage);
            }
        }));
    }

    @Override
    public void requestMakePurchase(PurchaseRequestModel purchase) {
        Logger.v(TAG, "requestMakePurchase");
        // The purchase model is sent as given; the view is responsible for building it completely
        // before calling.
        addSubscription(mRequestManager.makePurchase(purchase, new ResponseSubscriber<PurchaseResponse>() {
            @Override
            public void onSuccess(PurchaseResponse response) {
                Logger.v(TAG, "makePurchase, onSuccess");
                mView.onRequestMakePurchaseSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, Integer errorResId, String errorMessage) {
                // Failures are only logged and forwarded; the view decides whether to retry or
                // reset its confirm button.
                Logger.v(TAG, "makePurchase, onError");
                mView.onRequestMakePurchaseError(errorResId, errorMessage);
            }
        }));
    }
}
