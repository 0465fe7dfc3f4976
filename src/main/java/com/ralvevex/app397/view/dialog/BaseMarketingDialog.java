/*
 * Shows an alert dialog whose content is a MarketingDialogView styled by a template and brand
 * colour. Subclasses supply the message and button labels as string resources. show() builds and
 * displays the dialog, then wires the view's two buttons, each calling its matching abstract hook
 * and dismissing the dialog. Cancelling the dialog is handled like a negative answer, so
 * subclasses see only two outcomes. Every click and cancel is logged under the subclass's tag.
 */
package com.ralvevex.app397.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.util.Logger;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final AbstractTemplate mTemplate;
    private final int mBrandColor;
    private final String mLogTag;

    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;

    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig, AbstractTemplate template,
                               int brandColor, String logTag, @StringRes int dialogMessageId, @StringRes int positiveButtonTextId,
                               @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mTemplate = template;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void show() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(
                mContext, mTemplate, mBrandColor
        );
        dialogView.setMessage(mDialogMessageId);
        alertDialog.setView(dialogView);
        // Cancel is routed to the negative hook, so dismissing by back press counts as declining.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.v(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        final AlertDialog dialog = alertDialog.create();
        // Set before show() so the dialog's entrance uses the custom animation style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Button listeners capture the created dialog so each click can dismiss it. dismiss() does
        // not fire the cancel listener, so a button click runs exactly one hook.
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called when the user accepts; the dialog is dismissed right after it returns.
     */
    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig popupConfig);

    /**
     * Called both for the negative button and for cancel, so it must suit either case.
     */
    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig popupConfig);
}
