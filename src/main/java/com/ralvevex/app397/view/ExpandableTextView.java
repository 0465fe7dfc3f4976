/*
 * Caps the text at four ellipsized lines and switches between that cap and no cap on each click.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Feed post text shown collapsed to a few lines with an ellipsis; a tap expands or collapses it.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_MAX_LINES = 4;

    /**
     * Starts false, matching the cap set in init(); only a click changes it.
     */
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_MAX_LINES);
        // The view is its own click listener, so a later setOnClickListener() from outside
        // replaces the toggle.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE lifts the line limit completely.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES);
    }
}
