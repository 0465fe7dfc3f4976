/*
 * Binds a chat thumbnail. One image view becomes the holder's mImageView and also receives the
 * taps, which are forwarded to onImageClicked. The view is kept in imageView as well, so unbind
 * can remove the listener after the holder's field is set to null.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

/**
 * The image is both the bound field and the click target.
 */
public class MiniImageViewHolder_ViewBinding implements Unbinder {
  private MiniImageViewHolder target;

  private View imageView;

  @UiThread
  public MiniImageViewHolder_ViewBinding(final MiniImageViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and the description names both uses in
    // the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onImageClicked'");
    // castView throws if the view with this id is not an ImageView.
    target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    // Without this, the view would keep the listener and, through it, the holder after unbind.
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
