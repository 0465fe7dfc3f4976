package com.ralvevex.app397.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.holder.shop.ProductViewHolder;

import java.util.List;

/**
 * Shows filterable products with the item_product row layout. Each holder gets the MenuController
 * and a listener whose update call redraws every row of this adapter. Rows read their products
 * through the base class, so they follow the filtered list.
 */
public class ProductAdapter extends FilteredProductsListAdapter<ProductViewHolder> {

    private final MenuController mMenuController;
    /**
     * One instance shared by all holders; when any holder calls update, the whole list is redrawn,
     * not just its own row.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductAdapter(List<ShopProductModel> products, MenuController menuController) {
        super(products);
        mMenuController = menuController;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new ProductViewHolder(root, mMenuController, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Reads from the base class's current list, so after setList the positions refer to the
        // new list.
        holder.bind(getProductByPosition(position));
    }

}
