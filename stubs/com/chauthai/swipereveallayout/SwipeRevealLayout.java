// Stand-in for the SwipeRevealLayout library (not served here): a frame whose last child (the main view) slides
// sideways under a horizontal drag to reveal the first child (the secondary view), which lies where its
// layout_gravity puts it (right edge: drag left; otherwise drag right). No library attributes are read.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    interface OnStateChangeListener {
        void onStateChanged(boolean isOpen);
    }

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mDownTranslation;
    private boolean mIsDragging;
    private boolean mIsOpen;
    private OnStateChangeListener mOnStateChangeListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void close(boolean animation) {
        mIsOpen = false;
        moveMainView(animation);
    }

    /**
     * Unlike the library, whose open(boolean) is public, this stub keeps open package-private, so
     * code outside the package can only call close.
     */
    void open(boolean animation) {
        mIsOpen = true;
        moveMainView(animation);
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    private View mainView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    // The main view moves away from the secondary view's side by the secondary view's width.
    private float openTranslation() {
        View secondary = getChildAt(0);
        boolean secondaryAtRight = secondary.getLeft() + secondary.getRight() > getWidth();
        return secondaryAtRight ? -secondary.getWidth() : secondary.getWidth();
    }

    // Sizes are known only after layout, so the state kept by open/close is applied again there.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!mIsDragging) {
            moveMainView(false);
        }
    }

    private void moveMainView(boolean animation) {
        View main = mainView();
        if (main == null) {
            return;
        }
        float translation = mIsOpen ? openTranslation() : 0;
        main.animate().cancel();
        if (animation && isLaidOut()) {
            main.animate().translationX(translation);
        } else {
            main.setTranslationX(translation);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        return mainView() != null;
    }

    private void handleDrag(MotionEvent ev) {
        View main = mainView();
        if (main == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownTranslation = main.getTranslationX();
                mIsDragging = false;
                main.animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mIsDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mIsDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mIsDragging) {
                    float open = openTranslation();
                    float translation = mDownTranslation + dx;
                    main.setTranslationX(open < 0 ? Math.max(open, Math.min(0, translation))
                            : Math.min(open, Math.max(0, translation)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    mIsOpen = Math.abs(main.getTranslationX()) > Math.abs(openTranslation()) / 2;
                    moveMainView(true);
                    if (mOnStateChangeListener != null) {
                        mOnStateChangeListener.onStateChanged(mIsOpen);
                    }
                }
                break;
        }
    }
}
