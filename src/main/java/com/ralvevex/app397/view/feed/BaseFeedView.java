/*
 * Abstract LinearLayout base for the feed row views, so a caller can hold any of them as one type
 * and fill it through bindModel.
 */
package com.ralvevex.app397.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;

import com.ralvevex.app397.model.feed.FeedModel;

public abstract class BaseFeedView extends LinearLayout {

    public BaseFeedView(Context context) {
        super(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each subclass shown reads a MenuController field here, so that subclass's setter must run
     * first.
     */
    public abstract void bindModel(FeedModel model, SparseBooleanArray collapseStatus, int position);
}
