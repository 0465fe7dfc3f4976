/*
 * Links a RestaurantDrawerViewHolder to its row. It assigns the title and badge views to the
 * holder and sends container clicks to onItemClicked. unbind clears the fields and the listener,
 * and it throws on a second call.
 */
package com.ralvevex.app397.recycler.holder.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.NotificationBadgeView;

public class RestaurantDrawerViewHolder_ViewBinding implements Unbinder {
    private RestaurantDrawerViewHolder target;

    private View containerView;

    @UiThread
    public RestaurantDrawerViewHolder_ViewBinding(final RestaurantDrawerViewHolder target, View source) {
        this.target = target;

        target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
        // A missing or mistyped view makes this throw with the quoted field name in the message.
        target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'mNotificationBadgeView'", NotificationBadgeView.class);

        containerView = Utils.findRequiredView(source, R.id.restaurant_drawer_container, "method 'onItemClicked'");
        // The debouncing listener ignores a click that comes too soon after the previous one, so a
        // double tap does not run the action twice.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantDrawerViewHolder target = this.target;
        // target is nulled on the first unbind, which makes a repeated call fail here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItem = null;
        target.mNotificationBadgeView = null;

        // Removing the listener drops its reference to the holder.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
