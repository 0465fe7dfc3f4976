/*
 * Shows a short Toasty toast whose style is chosen by ToastType. The resource-id overload resolves
 * the string and then delegates to the String overload. ERROR, SUCCESS and INFO are shown with the
 * icon flag set to true, while SIMPLE uses the plain normal style.
 */
package com.ralvevex.app397.util.toast;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ShowToastHelper {

    public static void show(Context context, String message, ToastType toastType) {
        // A null toastType throws here, because the switch reads the enum's ordinal.
        switch (toastType) {
            case ERROR:
                Toasty.error(context, message, Toast.LENGTH_SHORT, true).show();
                break;
            case SUCCESS:
                Toasty.success(context, message, Toast.LENGTH_SHORT, true).show();
                break;
            case INFO:
                Toasty.info(context, message, Toast.LENGTH_SHORT, true).show();
                break;
            case SIMPLE:
                Toasty.normal(context, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static void show(Context context, @StringRes int messageId, ToastType toastType) {
        // With a null context the toast is skipped silently, instead of failing in getString.
        if (context != null) {
            String message = context.getString(messageId);
            show(context, message, toastType);
        }
    }
}
