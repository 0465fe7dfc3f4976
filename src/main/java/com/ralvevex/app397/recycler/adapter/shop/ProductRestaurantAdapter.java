/*
 * Shows filterable products with the item_product_restaurant row layout. Each holder gets the
 * MenuController, a text id chosen by the caller, and one shared listener whose update call
 * redraws the whole list. Products come from the base class's current list.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.holder.shop.ProductRestaurantViewHolder;

import java.util.List;

public class ProductRestaurantAdapter extends FilteredProductsListAdapter<ProductRestaurantViewHolder> {

    private final MenuController mMenuController;
    /**
     * Supplied by whoever builds the adapter and handed unchanged to each holder, so each screen
     * can choose its own text.
     */
    private final int mAddToCartTextId;

    /**
     * One listener for all rows; a holder calling update redraws the whole list instead of one
     * row.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductRestaurantAdapter(List<ShopProductModel> products, MenuController menuController,
                                    int addToCartTextId) {
        super(products);
        mMenuController = menuController;
        mAddToCartTextId = addToCartTextId;
    }

    @Override
    public ProductRestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_restaurant, parent, false);
        return new ProductRestaurantViewHolder(root, mMenuController, mAddToCartTextId, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ProductRestaurantViewHolder holder, int position) {
        // Position indexes the base class's current list, so rows follow whatever setList last
        // installed.
        holder.bind(getProductByPosition(position));
    }

}
