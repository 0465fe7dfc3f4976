/*
 * Wraps the support AlertDialog.Builder in a small fluent API that covers a title from a string
 * resource and positive and negative buttons. Each setter returns the same wrapper for chaining,
 * and show creates and displays the dialog in one step.
 */
package com.ralvevex.app397.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

public class AlertDialogBuilder {

    private final AlertDialog.Builder mBuilder;

    public AlertDialogBuilder(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public AlertDialogBuilder setTitle(@StringRes int resourceId) {
        mBuilder.setTitle(resourceId);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener onClickListener) {
        mBuilder.setNegativeButton(textId, onClickListener);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener onClickListener) {
        mBuilder.setPositiveButton(textId, onClickListener);
        return this;
    }

    /**
     * Each call creates a new dialog from the builder's current settings, so show can be called
     * more than once.
     */
    public void show() {
        mBuilder.create().show();
    }
}
