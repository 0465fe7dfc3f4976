/*
 * Sends the forgot-password request through the RequestManager that MenuController provides and
 * forwards its result to the view. The subscription returned by the request manager is registered
 * with BasePresenter through addSubscription.
 */
package com.ralvevex.app397.fragment.account.forgotpassword;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

class ForgotPasswordPresenter extends ForgotPasswordContract.Presenter {
    private static final String TAG = ForgotPasswordPresenter.class.getSimpleName();

    private final ForgotPasswordContract.View mView;
    private final RequestManager mRequestManager;

    ForgotPasswordPresenter(ForgotPasswordContract.View view, MenuController menuController) {
        this.mView = view;
        // Only the request manager is kept; the menu controller itself is not stored.
        this.mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestForgotPassword(String email) {
        Logger.v(TAG, "requestForgotPassword");
        // The subscriber's two callbacks map straight onto the view's success and error methods,
        // passing the error id and message on unchanged.
        addSubscription(mRequestManager.forgotPassword(email, new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "forgotPassword, onSuccess");
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "forgotPassword, onError");
                mView.onForgotRequestError(errorId, errorMsg);
            }
        }));
    }
}
