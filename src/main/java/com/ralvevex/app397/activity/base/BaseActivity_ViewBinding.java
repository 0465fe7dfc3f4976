/*
 * Binds BaseActivity by resolving the colorPrimary resource into mPrimaryColor. Every constructor
 * ends in the Context one, and unbind has no views to clear.
 */
package com.ralvevex.app397.activity.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.ralvevex.app397.R;

public class BaseActivity_ViewBinding implements Unbinder {
    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // The activity serves as both the target and its own Context.
        this(target, target);
    }

    @Deprecated
    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, Context source) {
        target.mPrimaryColor = ContextCompat.getColor(source, R.color.colorPrimary);
    }

    /**
     * Subclass bindings such as the video trimmer one must call this after clearing their own
     * fields.
     */
    @CallSuper
    @Override
    public void unbind() {
    }
}
