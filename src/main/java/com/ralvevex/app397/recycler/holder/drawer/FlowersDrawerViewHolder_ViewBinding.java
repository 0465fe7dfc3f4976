/*
 * Attaches a FlowersDrawerViewHolder to its row. It fills the icon, title and badge fields by id
 * and forwards clicks on the container to onItemClicked. unbind nulls the same three fields and
 * the listener, and may be called once.
 */
package com.ralvevex.app397.recycler.holder.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.NotificationBadgeView;

public class FlowersDrawerViewHolder_ViewBinding implements Unbinder {
    private FlowersDrawerViewHolder target;

    private View containerView;

    @UiThread
    public FlowersDrawerViewHolder_ViewBinding(final FlowersDrawerViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view's class does not match. The
        // string identifies the field in that error.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
        target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'mNotificationBadgeView'", NotificationBadgeView.class);

        // The click target is the view with id container. It is stored so unbind can remove its
        // listener.
        containerView = Utils.findRequiredView(source, R.id.container, "method 'onItemClicked'");
        // The debouncing wrapper drops clicks that come too close together, so a fast double tap
        // triggers one action.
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
        FlowersDrawerViewHolder target = this.target;
        // A cleared target means unbind already ran, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIcon = null;
        target.mItem = null;
        target.mNotificationBadgeView = null;

        // Detaching the listener releases the holder from the container view.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
