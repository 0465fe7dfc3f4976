/*
 * Lists cart products in a RecyclerView whose row layout comes from the MenuController's current
 * template. The product list is held by reference, so the caller owns it and must notify the
 * adapter after changing it. One ViewBinderHelper and one update listener are handed to every
 * holder, so all rows share them.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.holder.shop.CartProductViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class CartProductAdapter extends RecyclerView.Adapter<CartProductViewHolder> {

    /**
     * A single helper shared by all holders this adapter creates, rather than one per row.
     */
    private final ViewBinderHelper mBinderHelper = new ViewBinderHelper();

    /**
     * Not copied: changes the caller makes show up only after the adapter is notified.
     */
    private final List<ShopProductModel> mList;

    private final MenuController mMenuController;
    private final OnUpdateListener mOnUpdateListener;

    public CartProductAdapter(List<ShopProductModel> modelsList, MenuController menuController, OnUpdateListener onUpdateListener) {
        mList = modelsList;
        mMenuController = menuController;
        mOnUpdateListener = onUpdateListener;
    }

    @Override
    public CartProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout is read from the template each time a holder is created, so every row uses
        // whatever template is active at that moment; viewType is ignored.
        @LayoutRes int layoutId = mMenuController.getTemplate().cartProductLayoutItemId();
        View root = inflater.inflate(layoutId, parent, false);
        return new CartProductViewHolder(root, mMenuController, mBinderHelper, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(CartProductViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
