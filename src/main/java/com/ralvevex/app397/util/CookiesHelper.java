package com.ralvevex.app397.util;

import android.content.Context;
import android.webkit.CookieManager;

public class CookiesHelper {

    /**
     * Removes the WebView cookies left by the web log-in.
     */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
