/*
 * Builds a TextView badge with a red oval background and small white centred text, then splices it
 * into the view tree over its target. The oval is kept in a field so later colour changes edit the
 * same drawable. The badge's gravity inside the wrapping FrameLayout decides which corner it sits
 * in.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvevex.app397.util.MeasureUtils;

/**
 * Small round count shown over a target view, which must sit in a ViewGroup. The constructor puts
 * the target in a new FrameLayout at the target's place in that parent and adds the badge over
 * it; the badge stays hidden until show().
 */
public class BadgeView extends AppCompatTextView {

    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;

    /**
     * The same instance stays the background, so setBadgeBackgroundColor only changes its colour.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        mBackground.setShape(GradientDrawable.OVAL);
        mBackground.setColor(Color.RED);
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // The size serves as both minimum width and fixed height. One character stays a circle,
        // while longer text widens the oval.
        int size = MeasureUtils.dp2px(getResources(), 16);
        setMinWidth(size);
        setMinHeight(size);
        // GONE, so it takes no room in the wrapper until show().
        setVisibility(GONE);
        attachTo(target, size);
    }

    private void attachTo(View target, int size) {
        // The target must already have a ViewGroup parent; with none, the next line throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index and params are read before removeView, because removal loses both.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        // The wrapper takes the target's old slot and params, so the parent lays out the same
        // space as before.
        parent.addView(container, index, targetParams);
        container.addView(target);
        // Added after the target so it is drawn on top. Its height is fixed to the badge size and
        // its width wraps the text.
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size));
        // Must run after addView, because setBadgePosition casts getLayoutParams(), which is null
        // until the badge is added to the FrameLayout.
        setBadgePosition(POSITION_TOP_RIGHT);
    }

    /**
     * 1 top left, 2 top right, 3 bottom left, 4 bottom right, anything else centered.
     */
    public void setBadgePosition(int position) {
        int gravity;
        switch (position) {
            case POSITION_TOP_LEFT:
                // START and END follow layout direction, so left and right swap in right-to-left
                // layouts.
                gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.END;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                gravity = Gravity.CENTER;
        }
        // The cast holds only because attachTo placed the badge in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        // Setting the params again triggers a new layout with the new gravity.
        setLayoutParams(params);
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
