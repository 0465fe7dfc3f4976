/*
 * Connects a DayViewHolder to its cell layout. The constructor stores the day_item_root
 * RelativeLayout and the day TextView in the holder's fields, and fails if either is missing or
 * has another type. unbind nulls both fields.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class DayViewHolder_ViewBinding implements Unbinder {
  private DayViewHolder target;

  @UiThread
  public DayViewHolder_ViewBinding(DayViewHolder target, View source) {
    this.target = target;

    target.mDayButtonView = Utils.findRequiredViewAsType(source, R.id.day_item_root, "field 'mDayButtonView'", RelativeLayout.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDayView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before this.target is cleared, so its fields can still be
    // nulled afterward.
    DayViewHolder target = this.target;
    // Because this.target is nulled on the first call, a second unbind throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayButtonView = null;
    target.mDayView = null;
  }
}
