/*
 * Starts RegistrationIntentService each time the instance ID token is refreshed, so a new token is
 * fetched and sent to the server again.
 */
package com.ralvevex.app397.gcm;

import android.content.Intent;

import com.ralvevex.app397.util.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

public class IdListenerService extends InstanceIDListenerService {

    private static final String TAG = IdListenerService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        Logger.v(TAG, "onTokenRefresh");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
