/*
 * A rate prompt built on BaseMarketingDialog with the rate message and button labels. Accepting
 * marks the popup config as rated and calls IntentUtils.openRateApp. Declining or cancelling calls
 * clearTillRateCounter on the config instead, leaving the rated flag untouched.
 */
package com.ralvevex.app397.view.dialog;

import android.content.Context;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.util.IntentUtils;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig,
                            AbstractTemplate currentTemplate, int brandColor) {
        super(context, marketingPopupConfig, currentTemplate, brandColor,
                TAG, R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig popupConfig) {
        popupConfig.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig popupConfig) {
        popupConfig.clearTillRateCounter();
    }
}
