/*
 * Connects MySettingsFragment's fields to views found in the given source view, routes the save
 * button's click to onSaveAccountClicked, and loads the screen title string. unbind later drops
 * those references. The constructor runs on the UI thread after the layout is inflated, because
 * each lookup needs its view to be present. unbind may be called only once.
 */
package com.ralvevex.app397.fragment.account.mysettings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class MySettingsFragment_ViewBinding implements Unbinder {
  private MySettingsFragment target;

  /**
   * Holds the save button so that unbind can remove the click listener set on it.
   */
  private View view2131689858;

  @UiThread
  public MySettingsFragment_ViewBinding(final MySettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from source, and the typed forms also
    // throw if the view is of another class. The layout must therefore contain all seven views.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
    target.mNotificationSwitcher = Utils.findRequiredViewAsType(source, R.id.notification_switcher, "field 'mNotificationSwitcher'", SwitchCompat.class);
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
    target.mCurrencyContainer = Utils.findRequiredView(source, R.id.currency_container, "field 'mCurrencyContainer'");
    target.mCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.settings_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
    target.mSaveAccountButton = Utils.castView(view, R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
    view2131689858 = view;
    // The debouncing listener ignores further clicks until its reset runs on a later main-thread
    // post, so a fast double tap calls onSaveAccountClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAccountClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // mTitle is a string, not a view, so unbind leaves it set.
    target.mTitle = res.getString(R.string.MY_SETTINGS);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingsFragment target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
    target.mNotificationSwitcher = null;
    target.mLanguageSpinner = null;
    target.mCurrencyContainer = null;
    target.mCurrencySpinner = null;
    target.mRefreshLayout = null;
    target.mSaveAccountButton = null;

    // Removing the listener stops the button from keeping the fragment reachable through the
    // anonymous callback, which captures target.
    view2131689858.setOnClickListener(null);
    view2131689858 = null;
  }
}
