// Stand-in for the hold-to-record button library's HoldingButtonLayout (library not served here): a frame that,
// while its holding view (hbl_holding_view) is pressed, shows a round button over it which the finger slides
// towards hbl_direction; sliding past hbl_cancel_offset of the width turns it into a cancel. Listeners hear of
// the expand, each offset change and the collapse on release. Attributes are read through the app's
// com.talvonex.holdinglibrary.R.
package com.talvonex.holdinglibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HoldingButtonLayout extends FrameLayout {

    private static final int DIRECTION_START = 0;

    private final List<HoldingButtonLayoutListener> mListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mRect = new Rect();
    private HoldingButtonTouchListener mTouchListener;

    private final boolean mButtonEnabled;
    private final float mRadius;
    private final float mSecondRadius;
    private final float mSecondAlpha;
    private final Drawable mIcon;
    private final Drawable mCancelIcon;
    private final float mOffsetX;
    private final float mOffsetY;
    private final int mHoldingViewId;
    private final int mColor;
    private final int mCancelColor;
    private final float mCancelOffset;
    private final boolean mAnimateHoldingView;
    private final int mDirection;

    private View mHoldingView;
    private boolean mIsExpanded;
    private boolean mIsCancel;
    private float mDownX;
    private float mSlide;

    public HoldingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoldingButtonLayout);
        try {
            mButtonEnabled = a.getBoolean(R.styleable.HoldingButtonLayout_hbl_enabled, true);
            mRadius = a.getDimension(R.styleable.HoldingButtonLayout_hbl_radius, 40 * density);
            mSecondRadius = a.getDimension(R.styleable.HoldingButtonLayout_hbl_second_radius, mRadius * 1.3f);
            mSecondAlpha = a.getFloat(R.styleable.HoldingButtonLayout_hbl_second_alpha, 0.3f);
            mIcon = a.getDrawable(R.styleable.HoldingButtonLayout_hbl_icon);
            mCancelIcon = a.getDrawable(R.styleable.HoldingButtonLayout_hbl_cancel_icon);
            mOffsetX = a.getDimension(R.styleable.HoldingButtonLayout_hbl_offset_x, 0);
            mOffsetY = a.getDimension(R.styleable.HoldingButtonLayout_hbl_offset_y, 0);
            mHoldingViewId = a.getResourceId(R.styleable.HoldingButtonLayout_hbl_holding_view, View.NO_ID);
            mColor = a.getColor(R.styleable.HoldingButtonLayout_hbl_color, Color.DKGRAY);
            mCancelColor = a.getColor(R.styleable.HoldingButtonLayout_hbl_cancel_color, Color.RED);
            mCancelOffset = a.getFloat(R.styleable.HoldingButtonLayout_hbl_cancel_offset, 0.3f);
            mAnimateHoldingView = a.getBoolean(R.styleable.HoldingButtonLayout_hbl_animate_holding_view, true);
            mDirection = a.getInt(R.styleable.HoldingButtonLayout_hbl_direction, DIRECTION_START);
        } finally {
            a.recycle();
        }
    }

    public void addListener(HoldingButtonLayoutListener listener) {
        mListeners.add(listener);
    }

    public void setTouchListener(HoldingButtonTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHoldingView = findViewById(mHoldingViewId);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mButtonEnabled && isOnHoldingView(ev)
                && (mTouchListener == null || mTouchListener.onHoldingViewTouched())) {
            mDownX = ev.getX();
            expand();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsExpanded) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                slide(ev.getX() - mDownX);
                break;
            case MotionEvent.ACTION_UP:
                collapse(mIsCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                collapse(true);
                break;
        }
        return true;
    }

    private boolean isOnHoldingView(MotionEvent ev) {
        if (mHoldingView == null || !mHoldingView.isShown()) {
            return false;
        }
        mHoldingView.getDrawingRect(mRect);
        offsetDescendantRectToMyCoords(mHoldingView, mRect);
        return mRect.contains((int) ev.getX(), (int) ev.getY());
    }

    private void expand() {
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onBeforeExpand();
        }
        mIsExpanded = true;
        mIsCancel = false;
        mSlide = 0;
        if (mAnimateHoldingView) {
            mHoldingView.setVisibility(INVISIBLE);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onExpand();
        }
    }

    // dx is the finger's travel; only travel towards the direction counts, up to the cancel distance.
    private void slide(float dx) {
        float cancelDistance = Math.max(1, getWidth() * mCancelOffset);
        mSlide = Math.max(0, Math.min(cancelDistance, slidesLeft() ? -dx : dx));
        float offset = mSlide / cancelDistance;
        mIsCancel = offset >= 1;
        invalidate();
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onOffsetChanged(offset, mIsCancel);
        }
    }

    private boolean slidesLeft() {
        return (mDirection == DIRECTION_START) == (getLayoutDirection() == LAYOUT_DIRECTION_LTR);
    }

    private void collapse(boolean isCancel) {
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onBeforeCollapse();
        }
        mIsExpanded = false;
        mHoldingView.setVisibility(VISIBLE);
        invalidate();
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onCollapse(isCancel);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mIsExpanded) {
            return;
        }
        mHoldingView.getDrawingRect(mRect);
        offsetDescendantRectToMyCoords(mHoldingView, mRect);
        float cx = mRect.exactCenterX() + mOffsetX + (slidesLeft() ? -mSlide : mSlide);
        float cy = mRect.exactCenterY() + mOffsetY;
        int color = mIsCancel ? mCancelColor : mColor;
        mPaint.setColor(color);
        mPaint.setAlpha((int) (Color.alpha(color) * mSecondAlpha));
        canvas.drawCircle(cx, cy, mSecondRadius, mPaint);
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, mRadius, mPaint);
        Drawable icon = mIsCancel && mCancelIcon != null ? mCancelIcon : mIcon;
        if (icon != null) {
            int halfWidth = icon.getIntrinsicWidth() / 2;
            int halfHeight = icon.getIntrinsicHeight() / 2;
            icon.setBounds((int) cx - halfWidth, (int) cy - halfHeight, (int) cx + halfWidth, (int) cy + halfHeight);
            icon.draw(canvas);
        }
    }
}
