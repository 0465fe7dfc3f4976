/*
 * Draws one diamond-shaped step marker followed by a divider line, tinted with a brand color given
 * at construction. Its only constructor takes that color, so the view is created in code.
 * Initialisation loads fresh selected and normal backgrounds, fills the selected layer with the
 * brand color, tints the normal drawable and colors the divider. setStepSelected then switches
 * between the two backgrounds and plays the step animation only when the step is selected.
 */
package com.ralvevex.app397.view.questions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.ColorFilterHelper;

public class StepView extends LinearLayout {

    private ImageView mStepIv;
    private View mStepDivider;

    private Drawable mBackgroundSelected;
    private Drawable mBackgroundNormal;

    public StepView(Context context, int brandColor) {
        super(context);
        init(brandColor);
    }

    private void init(int brandColor) {
        setOrientation(HORIZONTAL);
        View view = inflate(getContext(), R.layout.content_step, this);
        ButterKnife.bind(this, view);

        mStepIv = (ImageView) view.findViewById(R.id.step_iv);
        mStepDivider = view.findViewById(R.id.step_divider_view);
        setBrandColor(brandColor);
    }

    private void setBrandColor(int color) {
        // This must run first, because both background fields stay null until initDrawables
        // assigns them.
        initDrawables();
        // These casts require the selected background to be a layer list whose selected_background
        // layer is a shape. Only that layer is recolored, so any other layers keep their resource
        // colors.
        LayerDrawable layerDrawable = (LayerDrawable) mBackgroundSelected;
        GradientDrawable selectedShape =
                (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.selected_background);
        selectedShape.setColor(color);
        ColorFilterHelper.colorifyDrawable(mBackgroundNormal, color);
        mStepDivider.setBackgroundColor(color);
    }

    private void initDrawables() {
        mBackgroundSelected = ContextCompat.getDrawable(getContext(), R.drawable.background_diamond_selected);
        mBackgroundNormal = ContextCompat.getDrawable(getContext(), R.drawable.background_diamond_normal);
    }

    public void setDividerVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden divider takes up no space in the horizontal row.
        mStepDivider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setStepSelected(boolean isSelected) {
        if (isSelected) {
            mStepIv.setBackground(mBackgroundSelected);
            // The animation is loaded again on each selection and runs on the marker only.
            // Deselecting swaps the background but does not stop a running animation.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.step_animation);
            mStepIv.startAnimation(animation);
        } else {
            mStepIv.setBackground(mBackgroundNormal);
        }
    }
}
