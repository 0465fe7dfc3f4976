/*
 * Binds the video player activity's placeholder, progress bar, surface holder, texture view,
 * controller, seek bar and play-pause button by id. The search uses the window's decor view unless
 * another root is given. It also reads the short animation duration from the system integer
 * config_shortAnimTime. Each lookup is required, so a missing or mistyped view fails at bind time.
 * Unbind clears the view fields and then the base binding; a second unbind throws.
 */
package com.ralvevex.app397.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app397.view.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenVideoPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenVideoPlayerActivity target;

  @UiThread
  public FullscreenVideoPlayerActivity_ViewBinding(FullscreenVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenVideoPlayerActivity_ViewBinding(FullscreenVideoPlayerActivity target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    target.mPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
    target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    target.mSurfaceHolder = Utils.findRequiredViewAsType(source, R.id.surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
    target.mTexture = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mTexture'", TextureView.class);
    // The controller and the play-pause button are bound as plain View, so no type check is
    // applied to them.
    target.mVideoController = Utils.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayPause = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");
    Context context = source.getContext();
    // The duration is copied as a plain int from resources, so unbind has nothing to clear for it.
    target.mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override
  public void unbind() {
    FullscreenVideoPlayerActivity target = this.target;
    // A second unbind throws here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceholderContainer = null;
    target.mPlaceholderImage = null;
    target.mProgressBar = null;
    target.mSurfaceHolder = null;
    target.mTexture = null;
    target.mVideoController = null;
    target.mSeekBar = null;
    target.mPlayPause = null;

    super.unbind();
  }
}
