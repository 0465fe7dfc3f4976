/*
 * Common base for share actions: the constructor builds a cancellable progress dialog whose cancel
 * event calls cancel(), which unsubscribes the work a subclass stores in mSubscription during
 * share().
 */
package com.ralvevex.app397.executor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvevex.app397.util.Logger;

import rx.Subscription;

public abstract class BaseShareExecutor implements ShareExecutor, DialogInterface.OnCancelListener {

    public static final String TAG = BaseShareExecutor.class.getSimpleName();

    protected ProgressDialog mProgressDialog;
    /**
     * Set only by subclasses in share(); isCancelled() and cancel() dereference it, so share()
     * must run first.
     */
    protected Subscription mSubscription;
    protected Context mContext;

    /**
     * Package-private, so only executors in this package can extend it.
     */
    BaseShareExecutor(Context context) {
        mContext = context;
        initProgressDialog();
    }

    @Override
    public abstract void share();

    @Override
    public boolean isCancelled() {
        return mSubscription.isUnsubscribed();
    }

    @Override
    public void cancel() {
        Logger.v(TAG, "cancel");
        mSubscription.unsubscribe();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Logger.v(TAG, "onCancel");
        cancel();
    }

    protected void tryCloseProgress() {
        // Does nothing when the dialog is not showing, so both success and error paths can call
        // it.
        if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_DARK);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
    }

}
