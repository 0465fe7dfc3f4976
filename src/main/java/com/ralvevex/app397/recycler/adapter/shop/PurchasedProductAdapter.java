/*
 * Shows the products of a purchase in a RecyclerView with the item_purchase_product layout. The
 * product list is held by reference, so the caller owns it and must notify the adapter after
 * changing it. Each holder gets the MenuController and binds one product.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.holder.shop.PurchasedProductViewHolder;

import java.util.List;

public class PurchasedProductAdapter extends RecyclerView.Adapter<PurchasedProductViewHolder> {

    /**
     * The caller's list, not a copy; edits made outside appear once the adapter is notified.
     */
    private final List<ShopProductModel> mList;

    private final MenuController mMenuController;

    public PurchasedProductAdapter(List<ShopProductModel> models, MenuController menuController) {
        mList = models;
        mMenuController = menuController;
    }

    @Override
    public PurchasedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_product, parent, false);
        return new PurchasedProductViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(PurchasedProductViewHolder holder, int position) {
        // One product per row, found by its position in the list.
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
