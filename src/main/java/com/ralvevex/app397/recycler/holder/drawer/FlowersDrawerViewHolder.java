/*
 * Shows one drawer entry in the flowers layout as an icon, a title and a notification badge. Taps
 * on the container run the item's action. The constructor binds the three views, and bind copies
 * the item's title, optional icon and counter into them. The badge uses the brand color with white
 * text.
 */
package com.ralvevex.app397.recycler.holder.drawer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.view.NotificationBadgeView;

public class FlowersDrawerViewHolder extends RecyclerView.ViewHolder {

    private DrawerItem mDrawerItem;

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.item_text)
    TextView mItem;

    @BindView(R.id.notification_badge)
    NotificationBadgeView mNotificationBadgeView;
	
	private int mBrandColor;

    public FlowersDrawerViewHolder(View itemView, int brandColor) {
        super(itemView);
		mBrandColor = brandColor;
        ButterKnife.bind(this, itemView);
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
        // iconId is a nullable Integer resource id. The check keeps setImageResource from unboxing
        // null.
        if (item.iconId() != null) {
            mIcon.setImageResource(item.iconId());
        }
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(item, mBrandColor, Color.WHITE, mNotificationBadgeView);
    }

    @OnClick(R.id.container)
    void onItemClicked() {
        // Runs the action of the item from the latest bind call. A tap before the first bind finds
        // no item.
        mDrawerItem.onClickListener().run();
    }
}
