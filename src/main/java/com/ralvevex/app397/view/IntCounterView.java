/*
 * Supplies R.layout.view_int_counter through getLayoutRes(); all other counter behaviour comes
 * from BaseIntCounterView.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app397.R;

/**
 * The plus/minus counter inflated from XML (the sub-product quantity picker).
 */
public class IntCounterView extends BaseIntCounterView {

    public IntCounterView(Context context) {
        super(context);
    }

    public IntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_int_counter;
    }
}
