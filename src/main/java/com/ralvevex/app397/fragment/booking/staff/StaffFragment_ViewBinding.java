/*
 * Connects a StaffFragment to its inflated layout and resources. The constructor finds each
 * required view under the source view and stores it, cast to the field's type, on the target. It
 * also attaches debounced listeners to the service and schedule buttons that call the fragment's
 * tab-click handlers, then resolves two colors and a pixel dimension. unbind reverses this once,
 * nulling every view field and removing both listeners.
 */
package com.ralvevex.app397.fragment.booking.staff;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.BrandPlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class StaffFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, held until unbind; null means the bindings are already cleared.
   */
  private StaffFragment target;

  /**
   * Keeps the service button so its click listener can be removed in unbind.
   */
  private View view2131689659;

  /**
   * Keeps the schedule button for the same reason.
   */
  private View view2131689662;

  @UiThread
  public StaffFragment_ViewBinding(final StaffFragment target, View source) {
    this.target = target;

    target.mBookingTopPane = Utils.findRequiredViewAsType(source, R.id.booking_top_pane, "field 'mBookingTopPane'", LinearLayout.class);
    target.mChooseStaffTabPicture = Utils.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
    // One lookup feeds both the field and the click handler, and the description names both for
    // the lookup failure message.
    View view = Utils.findRequiredView(source, R.id.service_button, "field 'mServiceButton' and method 'onServiceTabClicked'");
    target.mServiceButton = Utils.castView(view, R.id.service_button, "field 'mServiceButton'", LinearLayout.class);
    view2131689659 = view;
    // The debouncing listener calls onServiceTabClicked, which forwards the click to the parent
    // fragment's listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceTabClicked();
      }
    });
    target.mServiceTabPicture = Utils.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
    target.mServiceText = Utils.findRequiredViewAsType(source, R.id.service_text, "field 'mServiceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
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
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    // The placeholder bound here is also the view the recycler shows when empty, once
    // onViewCreated wires them together.
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mEnabledTextColor = ContextCompat.getColor(context, R.color.booking_enabled_tab_text);
    target.mDisabledColor = ContextCompat.getColor(context, R.color.image_placeholder);
    // The size is read in pixels and serves only as a starting value, since the fragment replaces
    // it when the grid is laid out.
    target.mStaffSize = res.getDimensionPixelSize(R.dimen.booking_staff_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffFragment target = this.target;
    // Calling unbind twice throws rather than clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Color and dimension fields are plain ints and are not reset; only view references are
    // cleared.
    target.mBookingTopPane = null;
    target.mChooseStaffTabPicture = null;
    target.mServiceButton = null;
    target.mServiceTabPicture = null;
    target.mServiceText = null;
    target.mScheduleButton = null;
    target.mScheduleTabPicture = null;
    target.mScheduleText = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;

    // Listeners are removed so the buttons no longer reach the fragment through them.
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
    view2131689662.setOnClickListener(null);
    view2131689662 = null;
  }
}
