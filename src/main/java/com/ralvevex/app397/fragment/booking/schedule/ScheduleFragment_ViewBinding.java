/*
 * Binds ScheduleFragment's views: three tab image views are assigned to its fields, and two tab
 * buttons get click handlers that call its staff and service methods. unbind reverses this for the
 * fields and listeners and may be called only once.
 */
package com.ralvevex.app397.fragment.booking.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  /**
   * These keep the two button views so unbind can remove their click listeners.
   */
  private View view2131689656;

  private View view2131689659;

  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id or the view has another
    // type, so a mismatch shows up when the view is created.
    target.mChooseStaffTabPicture = Utils.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
    target.mServiceTabPicture = Utils.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
    target.mScheduleTabPicture = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
    view2131689656 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not start a tab switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffTabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_button, "method 'onServiceTabClicked'");
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceTabClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseStaffTabPicture = null;
    target.mServiceTabPicture = null;
    target.mScheduleTabPicture = null;

    // The listeners are removed so the buttons no longer hold references to the fragment through
    // the anonymous classes.
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
  }
}
