/*
 * Keeps a horizontal row of dot Views in step with a ViewPager. setViewPager() attaches a
 * page-change listener, plus a data-set observer when the pager has an adapter, and then builds
 * the dots. Any adapter change rebuilds the whole row through createDots(). A page change only
 * swaps two backgrounds through select(), which tracks the highlighted index in mSelectedPosition.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvevex.app397.util.MeasureUtils;

/**
 * Row of dots, one per page of a ViewPager. The current page's dot shows the selected drawable,
 * the others a plain white dot; the row follows page changes and adapter changes.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 4;

    private ViewPager mViewPager;
    private Drawable mSelectedDrawable;
    /**
     * -1 means no dot is highlighted; it is reset on each rebuild.
     */
    private int mSelectedPosition = -1;
    /**
     * This is the adapter the observer was registered on, so it can be unregistered even if the
     * pager's adapter changes later.
     */
    private PagerAdapter mObservedAdapter;

    /**
     * The listeners are final fields, so the exact instances added can be removed on the next
     * setViewPager().
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Takes effect at the next select(); an already highlighted dot keeps its current drawable.
     */
    public void setSelectedIndicatorDrawable(Drawable drawable) {
        mSelectedDrawable = drawable;
    }

    /**
     * May be called again, e.g. after a refresh; the listeners of the previous call are removed.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // The adapter is read only here. An adapter set on the pager afterwards is not observed
        // until setViewPager() runs again.
        mObservedAdapter = viewPager.getAdapter();
        if (mObservedAdapter != null) {
            mObservedAdapter.registerDataSetObserver(mDataSetObserver);
        }
        createDots();
    }

    private void createDots() {
        removeAllViews();
        // The old index pointed into the views just removed, so select() has nothing to restore.
        mSelectedPosition = -1;
        PagerAdapter adapter = mViewPager.getAdapter();
        // No adapter means zero dots. select() then finds no child and the row stays empty.
        int count = adapter == null ? 0 : adapter.getCount();
        int size = MeasureUtils.dp2px(getResources(), DOT_SIZE_DP);
        int margin = MeasureUtils.dp2px(getResources(), DOT_MARGIN_DP);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot gets a new drawable, because one Drawable instance cannot serve as
            // background for several Views.
            dot.setBackground(unselectedDot());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // With zero pages, getCurrentItem() returns 0, which is out of range, so nothing is
        // highlighted.
        select(mViewPager.getCurrentItem());
    }

    /**
     * The old dot gives up the shared selected drawable before the new one takes it.
     */
    private void select(int position) {
        // The range check skips -1 and an index past a row that has shrunk.
        if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
            getChildAt(mSelectedPosition).setBackground(unselectedDot());
        }
        mSelectedPosition = position;
        if (position >= 0 && position < getChildCount()) {
            // Without a selected drawable, the current dot looks like the others.
            getChildAt(position).setBackground(mSelectedDrawable != null ? mSelectedDrawable : unselectedDot());
        }
    }

    private Drawable unselectedDot() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        return dot;
    }
}
