/*
 * A share prompt built on BaseMarketingDialog that carries a share URL given at construction.
 * Accepting marks the popup config as shared and passes the URL to
 * IntentUtils.startShareTextIntent. Declining or cancelling calls doubleShareTimeThreshold on the
 * config instead.
 */
package com.ralvevex.app397.view.dialog;

import android.content.Context;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.util.IntentUtils;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    /**
     * Passed as the share text only when the user accepts; it is not checked for null or empty
     * here.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, AbstractTemplate currentTemplate,
                            int brandColor, String shareUrl) {
        super(context, marketingPopupConfig, currentTemplate, brandColor,
                TAG, R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig popupConfig) {
        popupConfig.setIsSharedTrue();
        IntentUtils.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig popupConfig) {
        popupConfig.doubleShareTimeThreshold();
    }
}
