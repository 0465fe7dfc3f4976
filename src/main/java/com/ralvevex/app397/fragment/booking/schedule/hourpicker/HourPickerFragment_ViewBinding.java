/*
 * Connects a HourPickerFragment to its inflated layout. The constructor looks up three views by id
 * into the fragment's fields and makes the back-to-month view call onBackToMonthClicked. unbind
 * clears those fields and the click listener. Both the constructor and unbind are marked for the
 * UI thread.
 */
package com.ralvevex.app397.fragment.booking.schedule.hourpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class HourPickerFragment_ViewBinding implements Unbinder {
  private HourPickerFragment target;

  private View view2131689886;

  @UiThread
  public HourPickerFragment_ViewBinding(final HourPickerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mPickedDateView = Utils.findRequiredViewAsType(source, R.id.picked_date, "field 'mPickedDateView'", TextView.class);
    target.mCurrentDayHoursRecycler = Utils.findRequiredViewAsType(source, R.id.hour_picker_recycler, "field 'mCurrentDayHoursRecycler'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.back_to_month, "method 'onBackToMonthClicked'");
    view2131689886 = view;
    // The debouncing listener ignores further clicks that arrive right after one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToMonthClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HourPickerFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickedDateView = null;
    target.mCurrentDayHoursRecycler = null;
    target.mProgressBar = null;

    // Removing the listener drops its reference to the fragment.
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
  }
}
