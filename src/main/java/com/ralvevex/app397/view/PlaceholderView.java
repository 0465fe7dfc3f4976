/*
 * Stacks a centred text and a centred indeterminate spinner in one frame and shows one of them at
 * a time. The text comes from the layout's android:text attribute. showLoading and showText switch
 * which child is visible, and setColor tints only the spinner. Every constructor goes through
 * init, which ends in the loading state.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.ralvevex.app397.util.MeasureUtils;

/**
 * Placeholder of a list: a spinner while loading, then the "nothing here" text given by the
 * layout's android:text. It starts in the loading state.
 */
public class PlaceholderView extends FrameLayout {

    private static final int PROGRESS_SIZE_DP = 40;

    private CircularProgressView mProgressBar;
    private TextView mTextView;

    public PlaceholderView(Context context) {
        super(context);
        init(null);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mTextView = new TextView(getContext());
        mTextView.setGravity(Gravity.CENTER);
        // With the one-argument constructor attrs is null, so no layout value is read. The
        // TypedArray is recycled right after reading, as the platform requires.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        mTextView.setText(a.getText(0));
        a.recycle();
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mProgressBar = new CircularProgressView(getContext());
        mProgressBar.setIndeterminate(true);
        // 40 dp in pixels, used as both width and height so the spinner is square.
        int size = MeasureUtils.dp2px(getResources(), PROGRESS_SIZE_DP);
        addView(mProgressBar, new LayoutParams(size, size, Gravity.CENTER));
        showLoading();
    }

    public void setColor(int brandColor) {
        mProgressBar.setColor(brandColor);
    }

    public void showLoading() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    public void showText() {
        mProgressBar.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
    }
}
