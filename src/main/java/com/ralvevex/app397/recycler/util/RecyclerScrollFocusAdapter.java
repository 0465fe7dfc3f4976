/*
 * Tracks which list item sits near the vertical middle of a RecyclerView while it scrolls, and
 * reports changes to one registered listener. On the first scroll callback it computes the center
 * band from the list height and caches the LinearLayoutManager, so the layout manager must be a
 * LinearLayoutManager and the band keeps that first height from then on. Each scroll walks the
 * visible items and picks the first one whose center lies strictly inside the band. When the focus
 * moves, a lost event for the old position fires before the reached event for the new one.
 */
package com.ralvevex.app397.recycler.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app397.util.Logger;

public class RecyclerScrollFocusAdapter extends RecyclerView.OnScrollListener {

    public static final String TAG = RecyclerScrollFocusAdapter.class.getName();

    private double mCenterAreaFrom;
    private double mCenterAreaTo;

    private LinearLayoutManager mManager;

    private volatile boolean mIsInitialized = false;

    /**
     * -1 means nothing has been focused yet. The field is never set back to -1, so
     * getFocusedPosition keeps returning the last focused item even after that item leaves the
     * band.
     */
    private volatile int mCurrentFocusedPosition = -1;

    private OnFocusScrollListener mOnFocusScrollListener;

    public interface OnFocusScrollListener {
        void onFocusReached(int position);
        void onFocusLost(int position);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!mIsInitialized) {
            // Focus area spans 40% of the half height on each side of the list center
            int center = recyclerView.getHeight() / 2;
            // Example: a list 1000 px tall gives a center of 500 and a band from 300 to 700, with
            // both ends excluded.
            mCenterAreaFrom = center - center * 0.4;
            mCenterAreaTo = center + center * 0.4;
            mManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            mIsInitialized = true;
        }
        int posFirst = mManager.findFirstVisibleItemPosition();
        int posLast = mManager.findLastVisibleItemPosition();
        for (int i = posFirst; i <= posLast; i++) {
            View v = mManager.findViewByPosition(i);
            // Skips positions whose view the layout manager does not currently hold.
            if (v == null) {
                continue;
            }
            int viewCenter = v.getTop() + v.getHeight() / 2;
            if (mCenterAreaFrom < viewCenter && viewCenter < mCenterAreaTo) {
                if (mCurrentFocusedPosition != i) {
                    if (mCurrentFocusedPosition != -1) {
                        notifyOnFocusLost(mCurrentFocusedPosition);
                    }
                    mCurrentFocusedPosition = i;
                    notifyOnFocusReached(i);
                }
                // Stops at the first item inside the band, so when several items qualify the
                // lowest position wins. A focus that has not changed fires no callbacks.
                break;
            }
        }
    }

    public int getFocusedPosition() {
        return mCurrentFocusedPosition;
    }

    private void notifyOnFocusReached(int position) {
        Logger.v(TAG, "notifyOnFocusReached, position " + position);
        if (mOnFocusScrollListener != null) {
            mOnFocusScrollListener.onFocusReached(position);
        }
    }

    private void notifyOnFocusLost(int position) {
        Logger.v(TAG, "notifyOnFocusLost, position " + position);
        if (mOnFocusScrollListener != null) {
            mOnFocusScrollListener.onFocusLost(position);
        }
    }

    public OnFocusScrollListener getOnFocusScrollListener() {
        return mOnFocusScrollListener;
    }

    public void setOnFocusScrollListener(OnFocusScrollListener onFocusScrollListener) {
        mOnFocusScrollListener = onFocusScrollListener;
    }
}
