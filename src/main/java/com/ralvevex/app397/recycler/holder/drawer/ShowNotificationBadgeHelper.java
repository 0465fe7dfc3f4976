/*
 * Decides the badge for a drawer row from the item's type and counter, and is shared by all the
 * drawer holders.
 */
package com.ralvevex.app397.recycler.holder.drawer;

import android.view.View;

import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.view.NotificationBadgeView;

class ShowNotificationBadgeHelper {

    static void showNotificationBadgeIfNeed(DrawerItem item, int brandColor, int color, NotificationBadgeView notificationBadgeView) {
        int counter = item.counter();
        // only items of type 5 carry a notification counter
        if (item.type() == NavigationItem.MenuType.CHAT && counter > 0) {
            notificationBadgeView.setVisibility(View.VISIBLE);
            notificationBadgeView.setNotificationCount(counter);
            notificationBadgeView.setBadgeColor(brandColor);
            notificationBadgeView.setTextColor(color);
        } else {
            // GONE frees the badge's space in the layout. It also hides a badge left visible by
            // the previous item of a recycled holder.
            notificationBadgeView.setVisibility(View.GONE);
        }
    }
	
}
