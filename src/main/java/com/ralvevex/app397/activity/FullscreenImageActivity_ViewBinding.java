/*
 * Binds the fullscreen image activity's image field to the TouchImageView with id image. The
 * search starts from the window's decor view unless another root is given. The base binding is set
 * up before the field lookup and torn down after the field is cleared.
 */
package com.ralvevex.app397.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app397.view.TouchImageView;

public class FullscreenImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenImageActivity target;

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    FullscreenImageActivity target = this.target;
    // A second unbind fails here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    super.unbind();
  }
}
