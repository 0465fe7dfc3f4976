/*
 * Connects a DefaultDrawerViewHolder to its inflated row. The constructor looks up the text and
 * badge views by id, writes them into the holder's package-private fields, and routes clicks on
 * the container to onItemClicked. unbind reverses all of this and may run only once per binding.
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

public class DefaultDrawerViewHolder_ViewBinding implements Unbinder {
    private DefaultDrawerViewHolder target;

    private View containerView;

    @UiThread
    public DefaultDrawerViewHolder_ViewBinding(final DefaultDrawerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the row or the view has
        // another type. The quoted string names the field in that error message.
        target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
        target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge_view,
                                                                     "field 'mNotificationBadgeView'",
                                                                     NotificationBadgeView.class);
        // The container is kept in a field so unbind can later detach its listener.
        containerView = Utils.findRequiredView(source, R.id.default_drawer_container, "method 'onItemClicked'");
        // The debouncing listener ignores clicks that follow each other too closely, so a quick
        // double tap does not run the item action twice.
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
        DefaultDrawerViewHolder target = this.target;
        // A second unbind finds target already null and fails here instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItem = null;
        target.mNotificationBadgeView = null;

        // Removing the listener drops the anonymous listener's reference to the old holder.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
