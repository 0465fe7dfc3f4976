/*
 * Binds the K4LVideoTrimmer view into VideoTrimmerActivity.mVideoTrimmer, on top of the base
 * binding that sets the primary color. The one-argument constructor looks the view up under the
 * window's decor view, and unbind clears the field.
 */
package com.ralvevex.app397.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity_ViewBinding;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoTrimmerActivity target;

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Throws at bind time if no view with this id and type exists under source.
        target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    }

    @Override
    public void unbind() {
        VideoTrimmerActivity target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoTrimmer = null;

        super.unbind();
    }
}
