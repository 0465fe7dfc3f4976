package com.ralvevex.app397.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app397.R;

/**
 * Draws a border on all four sides of every visible child, inside its bounds, from
 * simple_recycler_divider (its intrinsic height is the top and bottom thickness, its intrinsic
 * width the left and right thickness).
 */
public class FourSquareBorderItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public FourSquareBorderItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int height = Math.max(1, mDivider.getIntrinsicHeight());
        int width = Math.max(1, mDivider.getIntrinsicWidth());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();

            draw(c, left, top, right, top + height);
            draw(c, left, bottom - height, right, bottom);
            draw(c, left, top, left + width, bottom);
            draw(c, right - width, top, right, bottom);
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }
}
