/*
 * Binds the report screen's views to ReportFeedFragment fields and wires the report button's click
 * to onReportClicked. The constructor looks up every view and fails if a required one is missing.
 * unbind reverses this exactly once.
 */
package com.ralvevex.app397.fragment.feed.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class ReportFeedFragment_ViewBinding implements Unbinder {
  private ReportFeedFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131689950;

  @UiThread
  public ReportFeedFragment_ViewBinding(final ReportFeedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_button, "field 'mReportButton' and method 'onReportClicked'");
    target.mReportButton = Utils.castView(view, R.id.report_button, "field 'mReportButton'", CircularProgressButton.class);
    view2131689950 = view;
    // A debouncing listener, so rapid repeated taps do not each call onReportClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicked();
      }
    });
    // The list order here fixes the reason index that the fragment sends.
    target.mRadioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.report_option_1, "field 'mRadioButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.report_option_2, "field 'mRadioButtons'", AppCompatRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.report_option_3, "field 'mRadioButtons'", AppCompatRadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFeedFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.mReportButton = null;
    target.mRadioButtons = null;

    view2131689950.setOnClickListener(null);
    view2131689950 = null;
  }
}
