/*
 * Shows DrawerItem rows with the item_fashion_drawer layout and hands the brand color to every
 * view holder it creates; counter changes go through the base class's updateItemCounter.
 */
package com.ralvevex.app397.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.DrawerItem;
import com.ralvevex.app397.recycler.holder.drawer.FashionDrawerViewHolder;

import java.util.List;

public class FashionDrawerAdapter extends BaseDrawerAdapter<FashionDrawerViewHolder> {

    /**
     * Holds the same list reference as the base class, so edits made there are seen when rows bind
     * here.
     */
    private final List<DrawerItem> mData;
    private int mBrandColor;

    public FashionDrawerAdapter(List<DrawerItem> data, int brandColor) {
        super(data);
        mData = data;
        mBrandColor = brandColor;
    }

    @Override
    public FashionDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView places the row in the parent on its own.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fashion_drawer, parent, false);
        return new FashionDrawerViewHolder(root, mBrandColor);
    }

    @Override
    public void onBindViewHolder(FashionDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
