package com.ralvevex.app397.gcm;

import android.content.Context;
import android.content.Intent;

import com.ralvevex.app397.util.Logger;

/**
 * Starts the service that fetches the push token and registers it with the server.
 */
public class RegistrationIntentServiceRunner {

    private static final String TAG = RegistrationIntentServiceRunner.class.getSimpleName();

    public static void tryRun(Context context) {
        Logger.v(TAG, "tryRun");
        context.startService(new Intent(context, RegistrationIntentService.class));
    }
}
