/*
 * Turns the RxJava callbacks of a server call into two callbacks for app code. onNext becomes
 * onSuccess, and any error becomes onError with a RetrofitException, an optional string resource
 * id and the server's message. Subclasses implement those two; onCompleted is ignored.
 */
package com.ralvevex.app397.component.network;

import android.support.annotation.StringRes;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = ResponseSubscriber.class.getSimpleName();

    public abstract void onSuccess(T object);

    public abstract void onError(RetrofitException error, @StringRes Integer errorId, String errorMsg);

    @Override
    public void onCompleted() {
        // Do nothing
    }

    /**
     * For an HTTP 401 the body is not read and only the unauthorized resource is set. Otherwise
     * the body is parsed as ServerErrorModel, a non-empty message is kept and mapped to a
     * resource, and three specific messages also post a ShowBlockScreenEvent on the default
     * EventBus. A null model, an empty message or a kind the switch does not handle leaves both
     * values null.
     */
    @Override
    public void onError(Throwable throwable) {
        Logger.v(TAG, "onError, throwable " + throwable.toString());
        // A failure that is not a RetrofitException, such as a runtime exception thrown by a
        // success handler, is reported as an UNEXPECTED one.
        RetrofitException error = throwable instanceof RetrofitException ? (RetrofitException) throwable : RetrofitException.unexpectedError(throwable);
        Logger.v(TAG, "onError, " + error.getKind().toString());

        Integer errorResId = null;
        String errorMsg = null;
        switch (error.getKind()) {
            case HTTP:
                Response response = error.getResponse();
                if (response != null && response.code() == 401) {
                    errorResId = R.string.ERROR_USER_IS_UNAUTHORIZED;
                } else {
                    try {
                        ServerErrorModel errorModel = error.getErrorBodyAs(ServerErrorModel.class);
                        if (errorModel != null && !Utils.isEmpty(errorModel.message())) {
                            errorMsg = errorModel.message();
                            errorResId = ServerErrorConverter.getResourceIdByErrorMessage(errorMsg);
                            if (errorMsg.equals("ERROR_TRIAL_PERIOD_IS_EXPIRED") || errorMsg.equals("ERROR_MONTHLY_FEE_IS_EXPIRED") || errorMsg.equals("ERROR_APPLICATION_IS_STOPPED")) {
                                EventBus.getDefault().post(new ShowBlockScreenEvent());
                            }
                        }
                    } catch (IOException e) {
                        // An unreadable error body still yields a resource id, while errorMsg
                        // stays null.
                        errorResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                    }
                }
                break;
            case NETWORK:
                errorResId = R.string.ERROR_NO_NETWORK;
                break;
        }

        onError(error, errorResId, errorMsg);
    }

    @Override
    public void onNext(T object) {
        onSuccess(object);
    }
}
