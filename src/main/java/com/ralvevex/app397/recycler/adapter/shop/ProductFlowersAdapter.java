package com.ralvevex.app397.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.holder.shop.ProductFlowersViewHolder;

import java.util.List;

/**
 * Shows filterable products with the item_product_flowers row layout. Every holder gets the
 * MenuController, a text id supplied by the caller, and a shared listener whose update call
 * redraws all rows. Rows read their products through the base class.
 */
public class ProductFlowersAdapter extends FilteredProductsListAdapter<ProductFlowersViewHolder> {

    private final MenuController mMenuController;
    /**
     * Passed unchanged to every holder; the adapter never reads it itself.
     */
    private final int mAddToCartTextId;

    /**
     * Shared by all holders, so a change reported from one row redraws every row of the list.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductFlowersAdapter(List<ShopProductModel> products, MenuController menuController,
                                 int addToCartTextId) {
        super(products);
        mMenuController = menuController;
        mAddToCartTextId = addToCartTextId;
    }

    @Override
    public ProductFlowersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_flowers, parent, false);
        return new ProductFlowersViewHolder(root, mMenuController, mAddToCartTextId, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ProductFlowersViewHolder holder, int position) {
        // Position indexes the base class's current list, which setList may have replaced.
        holder.bind(getProductByPosition(position));
    }

}
