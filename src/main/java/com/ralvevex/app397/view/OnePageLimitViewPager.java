package com.ralvevex.app397.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of full-screen media that keeps only one page on each side of the current one.
 */
public class OnePageLimitViewPager extends ViewPager {

    public OnePageLimitViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(1);
    }

    public OnePageLimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }
}
