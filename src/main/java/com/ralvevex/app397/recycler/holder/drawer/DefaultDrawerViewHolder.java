/*
 * Shows one navigation drawer entry as a text row with an optional notification badge. Taps on its
 * container run the entry's own action. The constructor wires the views through ButterKnife, and
 * bind must store an item before any tap. The badge is drawn in the brand color passed at
 * construction, with white text.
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

public class DefaultDrawerViewHolder extends RecyclerView.ViewHolder {
    private DrawerItem mDrawerItem;

    @BindView(R.id.item_text)
    TextView mItem;

    @BindView(R.id.notification_badge_view)
    NotificationBadgeView mNotificationBadgeView;
	
	private int mBrandColor;

    /**
     * The brand color is kept only to color the badge on every later bind call.
     */
    public DefaultDrawerViewHolder(View v, int brandColor) {
        super(v);
        ButterKnife.bind(this, v);
		mBrandColor = brandColor;
    }

    public void bind(DrawerItem item) {
        mDrawerItem = item;

        mItem.setText(item.title());
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(item, mBrandColor, Color.WHITE, mNotificationBadgeView);
    }

    @OnClick(R.id.default_drawer_container)
    void onItemClicked() {
        // Runs the Runnable held by the item stored in the latest bind call. A tap that arrives
        // before any bind finds no item.
        mDrawerItem.onClickListener().run();
    }
}
