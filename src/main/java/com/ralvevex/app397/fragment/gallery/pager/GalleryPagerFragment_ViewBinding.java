/*
 * Connects a GalleryPagerFragment to the views of its inflated layout. The constructor looks up
 * each required view by id and stores it in the fragment's fields. It also wires the like and
 * share buttons to the fragment's click handlers through debouncing listeners. The binding keeps
 * those two clickable views itself so that unbind can detach their listeners later. unbind clears
 * every field the constructor set and both listeners, and a second call throws.
 */
package com.ralvevex.app397.fragment.gallery.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.VelocityViewPager;

public class GalleryPagerFragment_ViewBinding implements Unbinder {
  private GalleryPagerFragment target;

  /**
   * Kept only so that unbind can still reach the view to remove its click listener after the
   * fragment's own field has been cleared.
   */
  private View likeButtonView;
  private View shareButtonView;

  @UiThread
  public GalleryPagerFragment_ViewBinding(final GalleryPagerFragment target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VelocityViewPager.class);
    target.mGalleryPhoto = Utils.findRequiredViewAsType(source, R.id.gallery_photo, "field 'mGalleryPhoto'", ImageView.class);
    target.mGalleryPhotoBackground = Utils.findRequiredView(source, R.id.gallery_photo_background, "field 'mGalleryPhotoBackground'");
    target.mAnimatedLike = Utils.findRequiredViewAsType(source, R.id.animated_like, "field 'mAnimatedLike'", ImageView.class);
    target.mBottomPane = Utils.findRequiredViewAsType(source, R.id.bottom_pane, "field 'mBottomPane'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the view is absent.
    View view = Utils.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeClicked'");
    target.mLikeButton = Utils.castView(view, R.id.like_button, "field 'mLikeButton'", ImageView.class);
    likeButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls
    // onLikeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    target.mLikesCount = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before anything else, so a repeated unbind fails fast with
    // IllegalStateException instead of touching cleared views.
    GalleryPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mViewPager = null;
    target.mGalleryPhoto = null;
    target.mGalleryPhotoBackground = null;
    target.mAnimatedLike = null;
    target.mBottomPane = null;
    target.mLikeButton = null;
    target.mLikesCount = null;
    target.mShareButton = null;

    // The anonymous listeners capture the fragment, so removing them stops a surviving view from
    // calling into the fragment after unbinding.
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
