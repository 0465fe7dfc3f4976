/*
 * Wires an AboutUsFragment to its inflated layout. The constructor finds each required view under
 * source and stores it in the matching fragment field. It attaches click listeners that call the
 * fragment's handler methods, then reads two colors and two strings from the context's resources.
 * Five view fields keep the clicked views so unbind can detach their listeners. unbind must run
 * once, after the constructor, and clears every view field on the fragment and every listener, so
 * neither side keeps the other alive once the view is gone.
 */
package com.ralvevex.app397.fragment.about.aboutus;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;

public class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which treats a null here as a sign that it was already called once.
   */
  private AboutUsFragment target;

  /**
   * This and the four fields below each hold a view that got a click listener in the constructor,
   * kept only so unbind can remove that listener again.
   */
  private View view2131689777;

  private View view2131689678;

  private View view2131689681;

  private View view2131689683;

  private View view2131689784;

  /**
   * Must run on the UI thread. Each findRequired lookup throws when the id is missing from source,
   * and its message names the field or method given in the description string. A layout that drops
   * one of these ids therefore fails at bind time instead of leaving a null field behind.
   */
  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    // Reused for each view that also needs a click listener, before it is copied into its own
    // listener field.
    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_about, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mScrollView'", NestedScrollView.class);
    target.mPlaceholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceholderView'", PlaceholderView.class);
    // Looked up as a plain View, so no type check is made for this one.
    target.mNotificationContainer = Utils.findRequiredView(source, R.id.notification_container, "field 'mNotificationContainer'");
    target.mContentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'mContentHolder'", LinearLayout.class);
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.brand_logo_iv, "field 'mLogoView'", ImageView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
    target.mNotificationTextView = Utils.findRequiredViewAsType(source, R.id.notification_text_tv, "field 'mNotificationTextView'", TextView.class);
    target.mLunchTimeHeader = Utils.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
    target.mScheduleTableView = Utils.findRequiredViewAsType(source, R.id.time_table, "field 'mScheduleTableView'", LinearLayout.class);
    target.mDayOffTitle = Utils.findRequiredViewAsType(source, R.id.day_off_title, "field 'mDayOffTitle'", TextView.class);
    target.mOpenStatus = Utils.findRequiredViewAsType(source, R.id.open_status, "field 'mOpenStatus'", TextView.class);
    target.mDayOff = Utils.findRequiredViewAsType(source, R.id.day_off, "field 'mDayOff'", TextView.class);
    // The listener field keeps the same view, because unbind clears mTermsOfUseButton before it
    // removes the listener and still needs to reach it.
    view = Utils.findRequiredView(source, R.id.terms_of_use_button, "field 'mTermsOfUseButton' and method 'onTermsOfUseClicked'");
    target.mTermsOfUseButton = view;
    view2131689777 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // fast double tap calls onTermsOfUseClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfUseClicked();
      }
    });
    target.mTermsOfUseText = Utils.findRequiredViewAsType(source, R.id.terms_of_use_text, "field 'mTermsOfUseText'", TextView.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailText'", TextView.class);
    target.mPhonesRecycler = Utils.findRequiredViewAsType(source, R.id.phones_recycler, "field 'mPhonesRecycler'", RecyclerView.class);
    target.mLocationsRecycler = Utils.findRequiredViewAsType(source, R.id.locations_recycler, "field 'mLocationsRecycler'", RecyclerView.class);
    target.mBottomButtonViewFlipper = Utils.findRequiredViewAsType(source, R.id.bottom_buttons_view_flipper, "field 'mBottomButtonViewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.bottom_button_container, "field 'mBottomButtonContainer' and method 'onSeeAllBusinessesClicked'");
    target.mBottomButtonContainer = view;
    view2131689678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAllBusinessesClicked();
      }
    });
    target.mBottomButtonImageView = Utils.findRequiredViewAsType(source, R.id.bottom_button_icon, "field 'mBottomButtonImageView'", ImageView.class);
    target.mBottomButtonTextView = Utils.findRequiredViewAsType(source, R.id.bottom_button_text, "field 'mBottomButtonTextView'", TextView.class);
    target.mBusinessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'mBusinessName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.our_app_container, "field 'mOurAppContainerView' and method 'onOurAppClicked'");
    target.mOurAppContainerView = view;
    view2131689681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOurAppClicked();
      }
    });
    target.mOurAppTextView = Utils.findRequiredViewAsType(source, R.id.our_app_text, "field 'mOurAppTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.our_website_container, "field 'mOurWebsiteContainerView' and method 'onOurWebSiteClicked'");
    target.mOurWebsiteContainerView = view;
    view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOurWebSiteClicked();
      }
    });
    target.mOurWebsiteTextView = Utils.findRequiredViewAsType(source, R.id.our_website_text, "field 'mOurWebsiteTextView'", TextView.class);
    // The email container binds only a method, so no fragment field receives it and view2131689784
    // is its only reference here.
    view = Utils.findRequiredView(source, R.id.email_container, "method 'onEmailClicked'");
    view2131689784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClicked();
      }
    });

    // Resource values are resolved once from the source view's context and copied into the
    // fragment; unbind leaves these four fields set.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor gives the same result across API levels, where the theme-less
    // Resources.getColor is deprecated on newer ones.
    target.mNowOpenColor = ContextCompat.getColor(context, R.color.now_open_text_color);
    target.mClosedColor = ContextCompat.getColor(context, R.color.closed_text_color);
    target.mTitle = res.getString(R.string.ABOUT_US);
    target.mTermsOfUseStr = res.getString(R.string.OUR_TERMS_OF_USE);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, which is what makes a repeated call fail at the check above.
    this.target = null;

    // Nulling the view fields stops the fragment from holding the old view tree after its view is
    // destroyed; any later read of them gives null.
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mScrollView = null;
    target.mPlaceholderView = null;
    target.mNotificationContainer = null;
    target.mContentHolder = null;
    target.mLogoView = null;
    target.mDescriptionView = null;
    target.mNotificationTextView = null;
    target.mLunchTimeHeader = null;
    target.mScheduleTableView = null;
    target.mDayOffTitle = null;
    target.mOpenStatus = null;
    target.mDayOff = null;
    target.mTermsOfUseButton = null;
    target.mTermsOfUseText = null;
    target.mEmailText = null;
    target.mPhonesRecycler = null;
    target.mLocationsRecycler = null;
    target.mBottomButtonViewFlipper = null;
    target.mBottomButtonContainer = null;
    target.mBottomButtonImageView = null;
    target.mBottomButtonTextView = null;
    target.mBusinessName = null;
    target.mOurAppContainerView = null;
    target.mOurAppTextView = null;
    target.mOurWebsiteContainerView = null;
    target.mOurWebsiteTextView = null;

    // Removing each listener drops the anonymous listener's reference to the fragment from the
    // view, and the field is then cleared too.
    view2131689777.setOnClickListener(null);
    view2131689777 = null;
    view2131689678.setOnClickListener(null);
    view2131689678 = null;
    view2131689681.setOnClickListener(null);
    view2131689681 = null;
    view2131689683.setOnClickListener(null);
    view2131689683 = null;
    view2131689784.setOnClickListener(null);
    view2131689784 = null;
  }
}
