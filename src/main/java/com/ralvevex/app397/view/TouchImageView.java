/*
 * Drives an image matrix from touch. Pinches go through a ScaleGestureDetector to zoomBy; a
 * GestureDetector turns double taps into zoom or reset and drags into panning while zoomed. Each
 * change then goes through applyMatrix, which maps the drawable's bounds through the matrix and
 * shifts the image back over the view. resetZoom rebuilds the fitted matrix whenever the drawable
 * or the view size changes.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view with pinch zoom, double-tap zoom and panning of the zoomed image. Unzoomed, the image
 * is fitted to the view and centred. While zoomed it reports that it can scroll horizontally until
 * an edge of the image is reached, so an enclosing ViewPager swipes pages only from the edges.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Zoom relative to the fitted image, kept from 1 to 4; 1 means unzoomed.
     */
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    // distanceX is the previous position minus the new one, so its negation moves
                    // the image with the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
        resetZoom();
    }

    /**
     * Back to the fitted, centred image.
     */
    public void resetZoom() {
        // Runs from the superclass constructor too (through setImageDrawable), before init.
        if (mMatrix == null) {
            return;
        }
        mScale = 1f;
        mMatrix.reset();
        Drawable drawable = getDrawable();
        // Fitting needs a laid-out view and a drawable with an intrinsic size; otherwise the
        // identity matrix is applied until a later drawable or size change.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Scales uniformly to fit and centres, e.g. a 2000x1000 image in a 1000x1000 view
            // becomes 1000x500 with 250 px above and below.
            mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the product to 1..4 and turns the clamped value back into the factor actually
        // applied; e.g. at scale 3 a pinch factor of 2 gives 6, clamped to 4, so the matrix scales
        // by 4/3.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = newScale / mScale;
        mScale = newScale;
        mMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the image over the view: centred along a side smaller than the view, otherwise with
     * no gap at the edges.
     */
    private void applyMatrix() {
        if (imageRect()) {
            mMatrix.postTranslate(correction(mRect.left, mRect.right, getWidth()),
                    correction(mRect.top, mRect.bottom, getHeight()));
        }
        setImageMatrix(mMatrix);
    }

    /**
     * Returns the shift for one axis. With a 1000 px view: an image at 100..700 gets +100 to
     * centre it; one at 50..1550 gets -50 to close the left gap; one at -900..600 gets +400 so its
     * right edge meets the view's.
     */
    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private boolean imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mScale <= 1f || !imageRect()) {
            return false;
        }
        // An edge within 1 px of the view edge counts as reached, so the pager takes the swipe
        // there.
        return direction < 0 ? mRect.left < -1 : mRect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && getParent() != null) {
            // A pinch must not turn into a page swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change refits and drops any zoom; a drawable set before layout is first fitted
        // here.
        resetZoom();
    }
}
