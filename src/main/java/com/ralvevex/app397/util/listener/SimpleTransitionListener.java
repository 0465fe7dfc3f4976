/*
 * Holds no state, and every callback returns at once. The TargetApi annotation only silences lint
 * about the transition API level and adds no runtime check, so code that attaches this listener
 * must run where android.transition exists.
 */
package com.ralvevex.app397.util.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Transition listener with empty callbacks, so a subclass overrides only what it needs.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
