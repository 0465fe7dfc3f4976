/*
 * Shows DrawerItem rows with the item_flowers_drawer layout and passes the brand color to each new
 * view holder; per-type counters are updated through the base class.
 */
package com.ralvevex.app397.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.recycler.holder.drawer.FlowersDrawerViewHolder;

import java.util.List;

public class FlowersDrawerAdapter extends BaseDrawerAdapter<FlowersDrawerViewHolder> {

    /**
     * Points at the list given to the base class, so counter edits made there reach the rows bound
     * here.
     */
    private final List<DrawerItem> mData;
    private int mBrandColor;

    public FlowersDrawerAdapter(List<DrawerItem> data, int brandColor) {
        super(data);
        mData = data;
        mBrandColor = brandColor;
    }

    @Override
    public FlowersDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false because RecyclerView, not the inflater, adds the row to the
        // parent.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flowers_drawer, parent, false);
        return new FlowersDrawerViewHolder(root, mBrandColor);
    }

    @Override
    public void onBindViewHolder(FlowersDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
