/*
 * Connects SummaryFragment to its layout by looking up each bound view by id and storing it in the
 * fragment's fields. It attaches click listeners that route to onConfirmClicked and
 * onButtonClicked. unbind undoes both, clearing the fields and removing the listeners. Because
 * unbind nulls target, a second call throws, so each binding can be cleared once.
 */
package com.ralvevex.app397.fragment.booking.summary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class SummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a repeat call.
   */
  private SummaryFragment target;

  /**
   * Each stored view keeps the view whose listener unbind must remove later.
   */
  private View view2131689814;

  private View view2131689805;

  private View view2131689808;

  private View view2131689811;

  @UiThread
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the id is missing from the
    // layout or has a different type.
    target.mStaffPic = Utils.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffPic'", CircleImageView.class);
    target.mStaffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffName'", TextView.class);
    target.mServiceTagsRecycler = Utils.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
    target.mTotalTimeView = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
    target.mCommentInputEt = Utils.findRequiredViewAsType(source, R.id.comment_input_et, "field 'mCommentInputEt'", EditText.class);
    // The confirm button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.confirm_booking_button, "field 'mConfirmButton' and method 'onConfirmClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_booking_button, "field 'mConfirmButton'", CircularProgressButton.class);
    view2131689814 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a quick double tap from
    // sending the booking twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    // All three sections share onButtonClicked, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.staff_section, "method 'onButtonClicked'");
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.services_section, "method 'onButtonClicked'");
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_section, "method 'onButtonClicked'");
    view2131689811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    // A second unbind is rejected because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaffPic = null;
    target.mStaffName = null;
    target.mServiceTagsRecycler = null;
    target.mTotalTimeView = null;
    target.mTotalPriceView = null;
    target.mDateView = null;
    target.mCommentInputEt = null;
    target.mConfirmButton = null;

    // Listeners are removed so the views no longer hold references to the fragment.
    view2131689814.setOnClickListener(null);
    view2131689814 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689811.setOnClickListener(null);
    view2131689811 = null;
  }
}
