/*
 * Looks up one value in a query string of key=value pairs joined by ampersands, returning the
 * value of the first pair whose key matches, or null.
 */
package com.ralvevex.app397.util;

import android.support.annotation.Nullable;

public class UrlParamsEncoder {

    @Nullable
    public static String findParameterByKey(String urlParams, String key) {
        if (!Utils.isEmpty(urlParams)) {
            String[] params = urlParams.split("&");
            for (String param : params) {
                // Splitting on every "=" keeps only the text up to the second sign, so "t=a=b"
                // yields "a"; "x=1&y=2" with key "y" yields "2", returned undecoded.
                String[] paramKeyValue = param.split("=");
                String paramKey = paramKeyValue[0];
                // a parameter without "=" or with an empty value has no value token
                String paramValue = paramKeyValue.length > 1 ? paramKeyValue[1] : null;
                if (paramKey != null && paramKey.equals(key)) {
                    return paramValue;
                }
            }
        }
        return null;
    }
}
