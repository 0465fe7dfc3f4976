/*
 * Draws grid dividers on top of the list's visible children, using one Drawable that is
 * re-positioned for each stroke. For every child, onDrawOver paints a horizontal strip below the
 * child that spans the parent's full padded width. It then paints a vertical strip along the
 * child's right edge. Both strips take their thickness from the drawable's intrinsic size.
 */
package com.ralvevex.app397.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app397.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    /**
     * Uses the app's default divider drawable. The other constructor takes any drawable resource
     * instead.
     */
    public GridDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public GridDividerItemDecoration(Context context, @DrawableRes int resId) {
        mDivider = context.getResources().getDrawable(resId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal span is the same for every row, so it is computed once: from the left
        // padding to the width minus the right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For example, a child with bottom 300, bottom margin 4 and a 2px-high drawable gets a
            // strip from y=304 to y=306.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            // The single drawable is shared by both strokes, so its bounds must be set right
            // before each draw.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

            // The right bound is the child's right edge plus the width, and the left bound takes
            // that width back off. With right 200 and width 2, the strip runs from x=200 to x=202.
            final int rright = child.getRight() + mDivider.getIntrinsicWidth();
            final int rleft = rright - mDivider.getIntrinsicWidth();
            final int rtop = child.getTop() + params.topMargin;
            final int rbottom = child.getBottom() + params.bottomMargin;

            mDivider.setBounds(rleft, rtop, rright, rbottom);
            mDivider.draw(c);
        }
    }
}
