/*
 * Receives GCM downstream messages, logs the sender and the data Bundle, and passes the Bundle to
 * the injected NotificationHandler. The handler is injected in onCreate through the application's
 * injector, which runs before this service handles any message.
 */
package com.ralvevex.app397.gcm;

import android.os.Bundle;

import com.ralvevex.app397.MainApplication;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.util.Logger;
import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

public class NotificationListenerService extends GcmListenerService {

    private static final String TAG = NotificationListenerService.class.getSimpleName();

    @Inject NotificationHandler mNotificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logger.v(TAG, "onMessageReceived");
        Logger.dumpBundle(TAG, data);
        Logger.v(TAG, "From: " + from);
        // Only the data Bundle is handed on; the sender is just logged.
        mNotificationHandler.post(data);
    }
}
