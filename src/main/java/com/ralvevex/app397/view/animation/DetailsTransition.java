/*
 * Runs three platform transitions together on the shared view: ChangeBounds for position and size,
 * ChangeTransform for scale and rotation, and ChangeImageTransform for the image matrix inside an
 * ImageView; all need API 21.
 */
package com.ralvevex.app397.view.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * Shared-element transition: the shared view moves, resizes and rescales its image together.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DetailsTransition extends TransitionSet {

    public DetailsTransition() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
