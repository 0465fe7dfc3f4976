/*
 * Shows one drawer entry in the fashion layout as a title with a notification badge. Taps on the
 * fashion container run the item's action. The constructor binds the views, bind fills them from a
 * DrawerItem and stores it for the click, and the badge uses the brand color with white text.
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

public class FashionDrawerViewHolder extends RecyclerView.ViewHolder {

    private DrawerItem mDrawerItem;

    @BindView(R.id.item_text)
    TextView mItem;

    @BindView(R.id.notification_badge)
    NotificationBadgeView mNotificationBadgeView;

    private int mBrandColor;

    public FashionDrawerViewHolder(View itemView, int brandColor) {
        super(itemView);
        mBrandColor = brandColor;
        // ButterKnife.bind fills mItem and mNotificationBadgeView. bind dereferences both, so it
        // must not run before this call.
        ButterKnife.bind(this, itemView);
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(item, mBrandColor, Color.WHITE, mNotificationBadgeView);
    }

    @OnClick(R.id.fashion_drawer_container)
    void onItemClicked() {
        // Depends on bind having stored an item; it runs whatever Runnable that item returns.
        mDrawerItem.onClickListener().run();
    }
}
