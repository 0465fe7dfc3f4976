/*
 * Fetches a GCM registration token for the app's sender id and sends it to the server as a
 * DeviceTokenModel through RequestManager. IntentService runs onHandleIntent on a worker thread,
 * one intent at a time. The request is asynchronous, so the handler creates a latch, starts the
 * request and waits until the success or error callback counts the latch down, keeping the service
 * alive until the server answers. Any exception in this sequence is only logged. onDestroy
 * unsubscribes a request still running.
 */
package com.ralvevex.app397.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.ralvevex.app397.MainApplication;
import com.ralvevex.app397.R;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.network.DeviceTokenModel;
import com.ralvevex.app397.util.Logger;
import com.google.android.gms.iid.InstanceID;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscription;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject AccountManager mAccountManager;
    @Inject RequestManager mRequestManager;

    /**
     * The latch is created anew for each handled request.
     */
    private CountDownLatch mLatch = new CountDownLatch(1);
    private Subscription mRegisterDeviceSubscription;

    public RegistrationIntentService() {
        // TAG names the worker thread that IntentService creates.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            // getToken does blocking work, which is why it runs here on the IntentService worker
            // thread; its failures land in the catch below.
            String token = instanceID.getToken(senderId, "GCM", null);

            Logger.v(TAG, "GCM SenderId: " + senderId);
            Logger.v(TAG, "GCM Registration Token received");
            // A fresh latch is made before the request starts, so the callbacks of this request
            // count down the latch that is awaited next.
            mLatch = new CountDownLatch(1);
            sendRegistrationToServer(token);

            // Blocks without a timeout until onSuccess or onError counts the latch down; an
            // interrupt ends the wait through the catch.
            mLatch.await();
        } catch (Exception e) {
            Logger.v(TAG, "Failed to complete token refresh " + e);
        }
    }

    private void sendRegistrationToServer(String token) {
        DeviceTokenModel tokenModel = DeviceTokenModel.create(getContentResolver(), token);
        Logger.v(TAG, "sendRegistrationToServer, token " + tokenModel);
        // The subscription is kept so onDestroy can cancel the request if the service goes away
        // first.
        mRegisterDeviceSubscription = mRequestManager.registerDevice(tokenModel,
                new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody data) {
                Logger.v(TAG, "registerDevice, onSuccess");
                mLatch.countDown();
            }

            @Override
            public void onError(RetrofitException exception, Integer statusCode, String message) {
                Logger.v(TAG, "registerDevice, onError");
                // Errors also release the latch, so a failed registration ends onHandleIntent just
                // as a success does.
                mLatch.countDown();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        // Unsubscribes only when a request was started and is still active.
        if (mRegisterDeviceSubscription != null && !mRegisterDeviceSubscription.isUnsubscribed()) {
            mRegisterDeviceSubscription.unsubscribe();
        }
    }
}
