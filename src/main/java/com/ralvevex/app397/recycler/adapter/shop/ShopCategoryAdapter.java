/*
 * Shows shop categories in a RecyclerView whose row layout the caller picks. The adapter keeps its
 * own list, which addAll replaces and isEmpty checks. Each row is inflated from the chosen layout
 * and given a holder with the MenuController.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopCategoryModel;
import com.ralvevex.app397.recycler.holder.shop.ShopCategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryViewHolder> {

    /**
     * Fixed for the adapter's life, so every row uses this one layout; viewType is ignored.
     */
    private final int mItemLayoutId;
    private final MenuController mMenuController;
    /**
     * The adapter's own list, separate from what callers pass to addAll.
     */
    private final List<ShopCategoryModel> mList = new ArrayList<>();

    public ShopCategoryAdapter(@LayoutRes int itemLayoutId, MenuController menuController) {
        mItemLayoutId = itemLayoutId;
        mMenuController = menuController;
    }

    /**
     * Replaces rather than appends, then redraws all rows; a null argument throws after the list
     * has already been cleared.
     */
    public void addAll(List<ShopCategoryModel> categories) {
        mList.clear();
        mList.addAll(categories);
        notifyDataSetChanged();
    }

    /**
     * Reflects the last addAll, which can differ from what the RecyclerView shows until its next
     * layout.
     */
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public ShopCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(mItemLayoutId, parent, false);
        return new ShopCategoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(ShopCategoryViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
