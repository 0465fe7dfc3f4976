/*
 * Binds the holder's location text view and attaches a click handler to the location row that
 * calls the holder's onLocationClicked. unbind clears the field, detaches the listener and drops
 * the stored row view.
 */
package com.ralvevex.app397.recycler.holder.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

/**
 * Fills the holder's field and wires its row click; unbind reverses both.
 */
public class LocationViewHolder_ViewBinding implements Unbinder {
  private LocationViewHolder target;

  private View locationView;

  @UiThread
  public LocationViewHolder_ViewBinding(final LocationViewHolder target, View source) {
    this.target = target;

    View view;
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'mLocationText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location, "method 'onLocationClicked'");
    // The row is kept so that unbind can detach its listener later.
    locationView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationText = null;

    locationView.setOnClickListener(null);
    locationView = null;
  }
}
