package com.ralvevex.app397.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the zoomable gallery. A zoomed TouchImageView keeps horizontal drags to itself through
 * canScrollHorizontally, which ViewPager asks before it starts a page swipe.
 */
public class VelocityViewPager extends ViewPager {

    public VelocityViewPager(Context context) {
        super(context);
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
