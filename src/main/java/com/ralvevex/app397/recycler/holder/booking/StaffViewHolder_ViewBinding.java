/*
 * Binds the staff row's container, avatar, overlay and name views into a StaffViewHolder and sends
 * debounced taps on the avatar to onStaffClicked. A missing or wrongly typed view makes the
 * constructor throw. unbind reverses this once and throws IllegalStateException on a second call.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffViewHolder_ViewBinding implements Unbinder {
  private StaffViewHolder target;

  private View userLogoView;

  @UiThread
  public StaffViewHolder_ViewBinding(final StaffViewHolder target, View source) {
    this.target = target;

    View view;
    target.mStaffLogoContainer = Utils.findRequiredViewAsType(source, R.id.staff_logo_container, "field 'mStaffLogoContainer'", FrameLayout.class);
    // Only the avatar is clickable, so its view alone is kept for unbind to remove the listener.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogoView' and method 'onStaffClicked'");
    target.mUserLogoView = Utils.castView(view, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
    userLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffClicked();
      }
    });
    // The overlay is kept as a plain View, because the holder only uses its background and
    // visibility.
    target.mCheckedOverlay = Utils.findRequiredView(source, R.id.check_overlay, "field 'mCheckedOverlay'");
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaffLogoContainer = null;
    target.mUserLogoView = null;
    target.mCheckedOverlay = null;
    target.mNameView = null;

    // The avatar listener is removed after the fields are cleared, and the stored reference is
    // dropped so the binding holds no view.
    userLogoView.setOnClickListener(null);
    userLogoView = null;
  }
}
