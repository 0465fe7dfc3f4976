/*
 * Shows DrawerItem rows with the item_restaurant_drawer layout; unlike the other drawer adapters
 * here, it passes no brand color to its view holders.
 */
package com.ralvevex.app397.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.recycler.holder.drawer.RestaurantDrawerViewHolder;

import java.util.List;

public class RestaurantDrawerAdapter extends BaseDrawerAdapter<RestaurantDrawerViewHolder> {

    /**
     * The list object the base class also holds, so counters set by updateItemCounter are what the
     * rows show when bound.
     */
    private final List<DrawerItem> mData;

    public RestaurantDrawerAdapter(List<DrawerItem> data) {
        super(data);
        mData = data;
    }

    @Override
    public RestaurantDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent, since RecyclerView adds the row view itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant_drawer, parent, false);
        return new RestaurantDrawerViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RestaurantDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
