package com.ralvevex.app397.util;

import android.os.Bundle;
import android.util.Log;

public class Logger {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Logs every key of the bundle with its value. A null bundle logs a single line.
     */
    public static void dumpBundle(String tag, Bundle data) {
        if (data == null) {
            v(tag, "bundle is null");
            return;
        }
        for (String key : data.keySet()) {
            v(tag, key + " = " + data.get(key));
        }
    }
}
