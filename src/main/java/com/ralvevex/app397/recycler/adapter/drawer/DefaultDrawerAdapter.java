/*
 * Shows DrawerItem rows with the item_default_drawer layout and gives each view holder the brand
 * color passed to the constructor; counter updates come from the base class.
 */
package com.ralvevex.app397.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.recycler.holder.drawer.DefaultDrawerViewHolder;

import java.util.List;

public class DefaultDrawerAdapter extends BaseDrawerAdapter<DefaultDrawerViewHolder> {

    /**
     * Same list object the base class holds, so counters changed through updateItemCounter show up
     * here when rows bind.
     */
    private final List<DrawerItem> mData;
    private final int mBrandColor;
    
    public DefaultDrawerAdapter(List<DrawerItem> data, int brandColor) {
        super(data);
        mData = data;
        mBrandColor = brandColor;
    }

    @Override
    public DefaultDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_drawer, parent, false);
        return new DefaultDrawerViewHolder(root, mBrandColor);
    }

    @Override
    public void onBindViewHolder(DefaultDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
