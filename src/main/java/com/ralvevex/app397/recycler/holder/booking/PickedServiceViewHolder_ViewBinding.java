/*
 * Looks up the picked-service row's views by id into a PickedServiceViewHolder's fields and sends
 * debounced taps on the remove icon to its onRemoveClicked. A missing view or a view of the wrong
 * type makes the constructor throw. unbind clears the holder's fields and the remove listener, and
 * it can run only once; a second call throws IllegalStateException.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class PickedServiceViewHolder_ViewBinding implements Unbinder {
  private PickedServiceViewHolder target;

  private View removeView;

  @UiThread
  public PickedServiceViewHolder_ViewBinding(final PickedServiceViewHolder target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    // The remove icon is both a field and a click target. It is found once as a plain View and
    // cast separately, and keeping it in removeView lets unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.remove, "field 'mRemoveButtonView' and method 'onRemoveClicked'");
    target.mRemoveButtonView = Utils.castView(view, R.id.remove, "field 'mRemoveButtonView'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickedServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any repeated unbind call trips the check above instead of
    // touching cleared views.
    this.target = null;

    target.mRoot = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mPriceView = null;
    target.mRemoveButtonView = null;

    removeView.setOnClickListener(null);
    removeView = null;
  }
}
