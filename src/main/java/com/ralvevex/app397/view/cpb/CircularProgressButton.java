/*
 * Keeps one progress value from which applyState derives fill, outline, text colour, text,
 * clickability and spinner, together with the chosen colour and style. setProgress stores the new
 * value, blanks the text, turns taps off and starts a colour morph from the old fill to the new
 * one; only when that morph ends without being cancelled does applyState set the final look.
 * setProgressCancel skips the morph and restores the saved idle text.
 */
package com.ralvevex.app397.view.cpb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Submit button with four states set through setProgress: idle (0), progress (1..99), complete
 * (100) and error (-1). A state change morphs the background colour; the state's text is applied
 * when the morph ends. While in progress the button shows a spinner and ignores taps.
 */
public class CircularProgressButton extends AppCompatButton {

    private static final int IDLE_STATE_PROGRESS = 0;
    private static final int START_PROGRESS = 50;
    private static final int COMPLETE_STATE_PROGRESS = 100;
    private static final int ERROR_STATE_PROGRESS = -1;
    private static final long MORPH_DURATION_MS = 300;
    private static final String COMPLETE_TEXT = "\u2713";
    private static final String ERROR_TEXT = "\u2715";

    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * Has this view as its callback and is accepted by verifyDrawable, so its own animation can
     * redraw the button.
     */
    private CircularProgressDrawable mProgressDrawable;
    private ValueAnimator mMorphAnimator;

    private CharSequence mIdleText;
    private int mColor;
    /**
     * Stroked style makes the idle button white with outline and text in mColor; filled style
     * fills it with mColor and uses white text.
     */
    private boolean mStroked;
    /**
     * Read only by applyState: true spins the drawable endlessly, false draws an arc for mProgress
     * percent.
     */
    private boolean mIndeterminateProgressMode;
    private int mProgress = IDLE_STATE_PROGRESS;

    public CircularProgressButton(Context context) {
        super(context);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mColor = ContextCompat.getColor(getContext(), android.R.color.holo_blue_dark);
        mBackground.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        mProgressDrawable = new CircularProgressDrawable(getContext());
        mProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        mProgressDrawable.setCallback(this);
        setBackground(mBackground);
        // Applies the idle look at once; no morph runs on construction.
        applyState();
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    public void setFilledStyle(int color) {
        mColor = color;
        mStroked = false;
        applyState();
    }

    public void setStrokedStyle(int color) {
        mColor = color;
        mStroked = true;
        applyState();
    }

    public void setIdleText(String text) {
        mIdleText = text;
        // In another state the text is only stored, for setProgressCancel to restore.
        if (mProgress == IDLE_STATE_PROGRESS) {
            setText(text);
        }
    }

    public void setProgressStart() {
        setProgress(START_PROGRESS);
    }

    public void setProgressSuccess() {
        setProgress(COMPLETE_STATE_PROGRESS);
    }

    public void setProgressError() {
        setProgress(ERROR_STATE_PROGRESS);
    }

    /**
     * Back to idle at once, without a morph.
     */
    public void setProgressCancel() {
        if (mMorphAnimator != null) {
            mMorphAnimator.cancel();
        }
        // The text is put back only when leaving a non-idle state, so an idle button keeps
        // whatever text it has.
        boolean wasIdle = mProgress == IDLE_STATE_PROGRESS;
        mProgress = IDLE_STATE_PROGRESS;
        applyState();
        if (!wasIdle) {
            setText(mIdleText);
        }
    }

    private void setProgress(int progress) {
        // Repeating the current state is ignored, so a second setProgressStart does not restart
        // the morph.
        if (progress == mProgress) {
            return;
        }
        if (mProgress == IDLE_STATE_PROGRESS) {
            // Keeps a text the caller set on the idle button, to restore it on cancel.
            mIdleText = getText();
        }
        // Read before mProgress changes, since fillColor depends on it; e.g. filled idle to
        // complete morphs from mColor to dark green.
        int fromColor = fillColor();
        mProgress = progress;
        // Cancelling a running morph suppresses its end listener, so only the latest state gets
        // applied.
        if (mMorphAnimator != null) {
            mMorphAnimator.cancel();
        }
        // Text stays empty and taps stay off for the whole morph whatever the target; applyState
        // sets both for the target when it ends.
        setText("");
        setClickable(false);
        morph(fromColor, fillColor(), new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                applyState();
            }
        });
    }

    private void morph(int fromColor, int toColor, final OnAnimationEndListener listener) {
        mMorphAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        mMorphAnimator.setDuration(MORPH_DURATION_MS);
        mMorphAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mBackground.setColor((Integer) animation.getAnimatedValue());
            }
        });
        mMorphAnimator.addListener(new AnimatorListenerAdapter() {
            // An animator also calls onAnimationEnd after onAnimationCancel, so this flag keeps a
            // cancelled morph from applying its state.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    listener.onAnimationEnd();
                }
            }
        });
        mMorphAnimator.start();
    }

    private boolean isInProgress() {
        // Progress means 1 to 99; idle 0, complete 100 and error -1 fall outside.
        return mProgress > IDLE_STATE_PROGRESS && mProgress < COMPLETE_STATE_PROGRESS;
    }

    private int fillColor() {
        if (mProgress == COMPLETE_STATE_PROGRESS) {
            return ContextCompat.getColor(getContext(), android.R.color.holo_green_dark);
        } else if (mProgress == ERROR_STATE_PROGRESS) {
            return ContextCompat.getColor(getContext(), android.R.color.holo_red_dark);
        } else if (isInProgress() || mStroked) {
            return Color.WHITE;
        }
        return mColor;
    }

    private void applyState() {
        mBackground.setColor(fillColor());
        // Complete and error get no outline, only their solid fill.
        boolean outlined = isInProgress() || (mStroked && mProgress == IDLE_STATE_PROGRESS);
        // 2 dp outline in mColor; width 0 removes it.
        mBackground.setStroke(outlined ? Math.round(getResources().getDisplayMetrics().density * 2) : 0, mColor);
        setTextColor(outlined ? mColor : Color.WHITE);
        setClickable(!isInProgress());

        mProgressDrawable.stop();
        if (isInProgress()) {
            setText("");
            mProgressDrawable.setColorSchemeColors(mColor);
            if (mIndeterminateProgressMode) {
                mProgressDrawable.start();
            } else {
                // Determinate mode draws an arc over mProgress percent; setProgressStart gives 50,
                // half a circle.
                mProgressDrawable.setStartEndTrim(0f, mProgress / 100f);
            }
        } else if (mProgress == COMPLETE_STATE_PROGRESS) {
            setText(COMPLETE_TEXT);
        } else if (mProgress == ERROR_STATE_PROGRESS) {
            setText(ERROR_TEXT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The spinner is hidden while a morph runs and appears once it ends.
        if (isInProgress() && (mMorphAnimator == null || !mMorphAnimator.isRunning())) {
            int cx = getWidth() / 2;
            int cy = getHeight() / 2;
            // A square with the button's height as side, centred horizontally; e.g. a 300x60
            // button gets bounds 120..180 by 0..60.
            mProgressDrawable.setBounds(cx - cy, 0, cx + cy, getHeight());
            mProgressDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this the progress drawable's invalidation requests would not redraw the button.
        return who == mProgressDrawable || super.verifyDrawable(who);
    }
}
