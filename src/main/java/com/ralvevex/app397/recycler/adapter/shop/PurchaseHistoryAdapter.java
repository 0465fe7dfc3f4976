/*
 * Shows past purchases in a RecyclerView, one item_purchase_history row per purchase. The list is
 * kept by reference, so the caller owns it and must notify the adapter after changing it. Each
 * holder also gets the MenuController.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.recycler.holder.shop.PurchaseHistoryViewHolder;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryViewHolder> {

    /**
     * Not copied; the row count follows this list's current size each time the RecyclerView asks.
     */
    private final List<PurchaseModel> mPurchases;
    private final MenuController mMenuController;

    public PurchaseHistoryAdapter(List<PurchaseModel> purchases, MenuController menuController) {
        mPurchases = purchases;
        mMenuController = menuController;
    }

    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_history, parent, false);
        return new PurchaseHistoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(PurchaseHistoryViewHolder holder, int position) {
        // Each holder binds exactly one purchase, found by its position in the caller's list.
        holder.bind(mPurchases.get(position));
    }

    @Override
    public int getItemCount() {
        return mPurchases.size();
    }

}
