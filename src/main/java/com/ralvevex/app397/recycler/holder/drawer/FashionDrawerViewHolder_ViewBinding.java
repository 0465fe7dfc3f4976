/*
 * Wires a FashionDrawerViewHolder to its row. It finds the title and badge views by id, stores
 * them in the holder, and forwards container clicks to onItemClicked. unbind clears those
 * references and the listener, and a repeated unbind throws.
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

public class FashionDrawerViewHolder_ViewBinding implements Unbinder {
    private FashionDrawerViewHolder target;

    private View containerView;

    @UiThread
    public FashionDrawerViewHolder_ViewBinding(final FashionDrawerViewHolder target, View source) {
        this.target = target;

        target.mItem = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItem'", TextView.class);
        // This layout uses the id notification_badge, unlike the default row. A missing view makes
        // the lookup throw, and the message names the field.
        target.mNotificationBadgeView = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'mNotificationBadgeView'", NotificationBadgeView.class);

        containerView = Utils.findRequiredView(source, R.id.fashion_drawer_container, "method 'onItemClicked'");
        // Debounced clicks keep a burst of taps from firing the item action repeatedly.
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
        FashionDrawerViewHolder target = this.target;
        // target doubles as the "still bound" flag, so a second unbind fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItem = null;
        target.mNotificationBadgeView = null;

        // Clearing the listener lets the holder be collected while the view lives on.
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
