/*
 * Fills the views of FullscreenGalleryVideoFragment and its short animation duration from an
 * inflated layout, and clears those views again on unbind. The constructor writes straight into
 * the fragment's package-private fields. Each view lookup is required: with ButterKnife a missing
 * id or a wrong type fails at bind time with a message naming the field. unbind nulls only the
 * views and may run once.
 */
package com.ralvevex.app397.fragment.gallery;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenGalleryVideoFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear it; null afterwards marks the binding as finished.
   */
  private FullscreenGalleryVideoFragment target;

  @UiThread
  public FullscreenGalleryVideoFragment_ViewBinding(FullscreenGalleryVideoFragment target,
      View source) {
    this.target = target;

    target.mPlaceholderContainer = 
        Utils.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
    target.mPlaceholderImage = 
        Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
    target.mProgressBar = 
        Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    target.mSurfaceHolder = 
        Utils.findRequiredViewAsType(source, R.id.surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
    target.mTexture = 
        Utils.findRequiredViewAsType(source, R.id.surface, "field 'mTexture'", TextureView.class);
    // Looked up as a plain View with no cast, matching the fragment's View-typed field; the
    // play/pause button below is handled the same way.
    target.mVideoController = 
        Utils.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
    target.mSeekBar = 
        Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayPause = 
        Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");

    Context context = source.getContext();
    // Read from the system resources through the view's context, giving the value that @BindInt
    // declares on the field.
    target.mShortAnimationDuration = 
        context.getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenGalleryVideoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the integer field keeps its value.
    target.mPlaceholderContainer = null;
    target.mPlaceholderImage = null;
    target.mProgressBar = null;
    target.mSurfaceHolder = null;
    target.mTexture = null;
    target.mVideoController = null;
    target.mSeekBar = null;
    target.mPlayPause = null;
  }
}
