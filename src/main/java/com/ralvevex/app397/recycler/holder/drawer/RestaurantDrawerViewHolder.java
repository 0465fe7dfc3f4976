/*
 * Shows one drawer entry in the restaurant layout. The title and an optional icon share a single
 * TextView, and a notification badge sits beside them. Unlike the other drawer holders, it takes
 * no brand color: its badge is always white with black text. Taps on the container run the item's
 * own action.
 */
package com.ralvevex.app397.recycler.holder.drawer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.view.NotificationBadgeView;

public class RestaurantDrawerViewHolder extends RecyclerView.ViewHolder {

    private DrawerItem mDrawerItem;

    @BindView(R.id.item_text)
    TextView mItem;

    @BindView(R.id.notification_badge)
    NotificationBadgeView mNotificationBadgeView;

    public RestaurantDrawerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
        // The icon goes in the left compound-drawable slot of the title view, drawn at its
        // intrinsic size. The other three slots are left empty.
        if (item.iconId() != null) {
            mItem.setCompoundDrawablesWithIntrinsicBounds(item.iconId(), 0, 0, 0);
        } else {
            // Passing 0 for every slot removes the drawables, so a recycled holder does not keep
            // the previous item's icon.
            mItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The badge is fixed to a white background with black text instead of a brand color.
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(item, Color.WHITE, Color.BLACK ,mNotificationBadgeView);
    }

    @OnClick(R.id.restaurant_drawer_container)
    void onItemClicked() {
        mDrawerItem.onClickListener().run();
    }
}
