/*
 * Shows an error toast, choosing its text in priority order: a string resource id if given, else a
 * non-empty raw message, else a generic internal-server-error text.
 */
package com.ralvevex.app397.util;

import android.content.Context;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

public class ErrorHelper {

    public static void showToast(Context context, Integer errorId, String errorMsg) {
        if (errorId != null) {
            ShowToastHelper.show(context, errorId, ToastType.ERROR);
        } else if (!Utils.isEmpty(errorMsg)) {
            ShowToastHelper.show(context, errorMsg, ToastType.ERROR);
        } else {
            ShowToastHelper.show(context, R.string.ERROR_AN_INTERNAL_SERVER_ERROR, ToastType.ERROR);
        }
    }
}
