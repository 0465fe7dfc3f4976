/*
 * Binds the gallery activity's pager, static photo, indicator container and circle indicator to
 * their views by id. The search uses the window's decor view unless another root is given. Each
 * lookup is required, so a missing view or one of the wrong type fails while binding. Unbind nulls
 * all four fields and then the base binding, and a repeated unbind throws.
 */
package com.ralvevex.app397.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app397.view.CircleIndicator;
import com.ralvevex.app397.view.OnePageLimitViewPager;

public class FullscreenImageGalleryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenImageGalleryActivity target;

  @UiThread
  public FullscreenImageGalleryActivity_ViewBinding(FullscreenImageGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenImageGalleryActivity_ViewBinding(FullscreenImageGalleryActivity target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", OnePageLimitViewPager.class);
    target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.photo_container, "field 'mPhotoContainer'", ImageView.class);
    target.mIndicatorsContainer = Utils.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    FullscreenImageGalleryActivity target = this.target;
    // The target is cleared before the fields, so any later unbind finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPhotoContainer = null;
    target.mIndicatorsContainer = null;
    target.mIndicator = null;

    super.unbind();
  }
}
