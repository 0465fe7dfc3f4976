/*
 * Connects a ServiceFragment to its inflated layout. The constructor looks up each required view
 * under the source view, casts it to the field's type and stores it on the target. It also
 * attaches debounced click listeners to the schedule and choose-staff buttons that call the
 * fragment's tab handlers, and resolves two colors from the source's context. unbind undoes this
 * by nulling the view fields and detaching both listeners, and it can run only once per binding.
 */
package com.ralvevex.app397.fragment.booking.service.service;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, kept until unbind; a null value marks the bindings as cleared.
   */
  private ServiceFragment target;

  /**
   * Keeps the schedule button so unbind can remove the click listener attached to it.
   */
  private View view2131689662;

  /**
   * Keeps the choose-staff button, which gets a click handler but no field on the fragment, so
   * this is the only reference unbind can use to detach it.
   */
  private View view2131689656;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    target.mChooseStaffTabPicture = Utils.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
    target.mServiceTabPicture = Utils.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // lookup failure names everything that depended on this view.
    View view = Utils.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
    target.mScheduleButton = Utils.castView(view, R.id.schedule_button, "field 'mScheduleButton'", LinearLayout.class);
    view2131689662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleTabClicked();
      }
    });
    target.mScheduleTabPicture = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
    target.mScheduleText = Utils.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
    target.mPickedServicesContainer = Utils.findRequiredView(source, R.id.service_container, "field 'mPickedServicesContainer'");
    target.mServiceTagsRecycler = Utils.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
    // Only a listener is attached here; the fragment gets no field for this button.
    view = Utils.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
    view2131689656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffTabClicked();
      }
    });
    // Colors are resolved once at bind time, so the fragment holds plain color ints that do not
    // follow later resource changes.
    Context context = source.getContext();
    target.mEnabledTextColor = ContextCompat.getColor(context, R.color.booking_enabled_tab_text);
    target.mDisabledColor = ContextCompat.getColor(context, R.color.image_placeholder);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind finds no target and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseStaffTabPicture = null;
    target.mServiceTabPicture = null;
    target.mScheduleButton = null;
    target.mScheduleTabPicture = null;
    target.mScheduleText = null;
    target.mPickedServicesContainer = null;
    target.mServiceTagsRecycler = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131689662.setOnClickListener(null);
    view2131689662 = null;
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
  }
}
