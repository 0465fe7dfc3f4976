/*
 * Abstract counter control whose subclass supplies a layout with decrease, increase and counter
 * views. A click changes the count by one, updateCounter clamps it at zero and syncs the text and
 * the decrease button, and any registered listener then receives the signed change. setCanEdit
 * hides both buttons. The decrease button reappears only when editing is allowed and the count is
 * above zero.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.Logger;

public abstract class BaseIntCounterView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = BaseIntCounterView.class.getSimpleName();
    private ImageView mDecreaseButton;
    private ImageView mIncreaseButton;
    private TextView mCounterText;
    private int mCounter;
    private OnCounterChangedListener mOnCounterChangedListener;

    public BaseIntCounterView(Context context) {
        super(context);
        mCounter = 0;
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from the constructors, so getLayoutRes runs before subclass fields are initialised
     * and must not depend on them. The counter text keeps the layout's value until setCounter is
     * called or a button is clicked.
     */
    protected void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), getLayoutRes(), this);

        mDecreaseButton = (ImageView) root.findViewById(R.id.decrease_button);
        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton = (ImageView) root.findViewById(R.id.increase_button);
        mCounterText = (TextView) root.findViewById(R.id.counter);
        root.findViewById(R.id.increase_button).setOnClickListener(this);
    }

    public void setCanEdit(boolean canEdit) {
        if (canEdit) {
            if (mCounter > 0) {
                mDecreaseButton.setVisibility(VISIBLE);
            }
            mIncreaseButton.setVisibility(VISIBLE);
        } else {
            mDecreaseButton.setVisibility(INVISIBLE);
            mIncreaseButton.setVisibility(INVISIBLE);
        }
    }

    public void setCounterColor(int counterColor) {
        mCounterText.setTextColor(counterColor);
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Negative values are clamped to zero by updateCounter, and the listener is not notified of
     * programmatic changes.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        updateCounter();
    }

    public void setOnCounterChangedListener(OnCounterChangedListener onCounterChangedListener) {
        mOnCounterChangedListener = onCounterChangedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.decrease_button:
                mCounter--;
                updateCounter();
                // Notified after the display updates, with -1 or +1 rather than the new total.
                notifyCounterChanged(-1);
                break;
            case R.id.increase_button:
                mCounter++;
                updateCounter();
                notifyCounterChanged(1);
                break;
        }
    }

    private void updateCounter() {
        Logger.v(TAG, "updateCounter, mCounter " + mCounter + ", mOnCounterChangedListener " + mOnCounterChangedListener);
        // Zero is the floor, and the decrease button is hidden there, so a click can never drive
        // the count below zero.
        if (mCounter <= 0) {
            mCounter = 0;
            mDecreaseButton.setVisibility(INVISIBLE);
        } else if (mIncreaseButton.getVisibility() == VISIBLE) {
            mDecreaseButton.setVisibility(VISIBLE);
        }
        mCounterText.setText(Integer.toString(mCounter));
    }

    private void notifyCounterChanged(int difference) {
        if (null != mOnCounterChangedListener) {
            mOnCounterChangedListener.onCounterChanged(difference);
        }
    }

    public interface OnCounterChangedListener {
        void onCounterChanged(int difference);
    }
}
