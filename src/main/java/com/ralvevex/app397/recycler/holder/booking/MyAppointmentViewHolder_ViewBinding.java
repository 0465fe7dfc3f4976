/*
 * Connects the appointment row's views to a MyAppointmentViewHolder and sends taps on the row root
 * to it, then undoes that wiring on unbind. The constructor looks up each required view by id and
 * stores it in the holder's fields. It keeps the root view so its listeners can be removed later,
 * and it attaches a debounced click listener and a long-click listener. Any missing or wrongly
 * typed view makes the constructor throw. unbind may run only once, since a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class MyAppointmentViewHolder_ViewBinding implements Unbinder {
  private MyAppointmentViewHolder target;

  private View rootView;

  @UiThread
  public MyAppointmentViewHolder_ViewBinding(final MyAppointmentViewHolder target, View source) {
    this.target = target;

    View view;
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.booking_date_tv, "field 'mDateView'", TextView.class);
    target.mHourDayWeekView = Utils.findRequiredViewAsType(source, R.id.booking_time_tv, "field 'mHourDayWeekView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.booking_name_tv, "field 'mTitleView'", TextView.class);
    target.mDeclineButton = Utils.findRequiredViewAsType(source, R.id.booking_status_tv, "field 'mDeclineButton'", TextView.class);
    target.mBookingIdTv = Utils.findRequiredViewAsType(source, R.id.booking_id_tv, "field 'mBookingIdTv'", TextView.class);
    // The root view serves both handlers but is not stored on the holder. It is kept here only so
    // that unbind can clear both of its listeners.
    view = Utils.findRequiredView(source, R.id.booking_root, "method 'onItemClicked' and method 'onItemLongClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's boolean is returned unchanged, so onItemLongClicked alone decides whether
        // the long press is consumed.
        return target.onItemLongClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field cleanup makes any later unbind call fail the null check
    // above.
    this.target = null;

    target.mDateView = null;
    target.mHourDayWeekView = null;
    target.mTitleView = null;
    target.mDeclineButton = null;
    target.mBookingIdTv = null;

    rootView.setOnClickListener(null);
    rootView.setOnLongClickListener(null);
    rootView = null;
  }
}
