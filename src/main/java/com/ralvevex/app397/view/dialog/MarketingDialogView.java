/*
 * A vertical dialog body: a message inflated from a layout, followed by positive and negative
 * buttons. The template creates the buttons and this view appends them in that order. The host
 * sets the message and each button's label and listener after construction. mTemplate and
 * mBrandColor are read only during init.
 */
package com.ralvevex.app397.view.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.util.Logger;

public class MarketingDialogView extends LinearLayout {

    private static final int SIDE_PADDING_DP = 15;
    private static final String TAG = MarketingDialogView.class.getSimpleName();

    private final AbstractTemplate mTemplate;
    private final int mBrandColor;

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, AbstractTemplate currentTemplate, int brandColor) {
        super(context);
        mTemplate = currentTemplate;
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(VERTICAL);
        // Converts 15 dp to pixels and applies the same padding on all four sides.
        int padding = dp2px(SIDE_PADDING_DP);
        setPadding(padding, padding, padding, padding);
        View view = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = (TextView) view.findViewById(R.id.message);
        // The template receives this view as parent, yet the button is added here explicitly, so
        // the returned view must not already have a parent or addView throws.
        mPositiveButton = mTemplate.createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        mNegativeButton = mTemplate.createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    public void setMessage(@StringRes int res) {
        mMessageView.setText(res);
    }

    public void setPositiveButton(@StringRes int res, OnClickListener listener) {
        mPositiveButton.setText(res);
        mPositiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(@StringRes int res, OnClickListener listener) {
        mNegativeButton.setText(res);
        mNegativeButton.setOnClickListener(listener);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
     * 2.625 gives 39.375 + 0.5 = 39.875, which truncates to 39 px.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
