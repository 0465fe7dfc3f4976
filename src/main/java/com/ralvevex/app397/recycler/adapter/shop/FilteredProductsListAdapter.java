/*
 * Base for product adapters that can be filtered by a text constraint. Subclasses read rows
 * through getProductByPosition, and the row count comes from the current list. setList swaps that
 * list, and filterList passes the constraint to a ProductsListFilter built with the constructor's
 * list and this adapter.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.filter.ProductsListFilter;

import java.util.List;

public abstract class FilteredProductsListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final ProductsListFilter mFilter;
    private List<ShopProductModel> mProducts;

    public FilteredProductsListAdapter(List<ShopProductModel> products) {
        mProducts = products;
        // The filter keeps the list given here, even after setList later replaces mProducts.
        mFilter = new ProductsListFilter(products, this);
    }

    /**
     * Changes only what getItemCount and getProductByPosition read; it does not notify, so the
     * caller must redraw afterwards.
     */
    public void setList(List<ShopProductModel> productModels) {
        mProducts = productModels;
    }

    public void filterList(String constraint) {
        mFilter.filter(constraint);
    }

    ShopProductModel getProductByPosition(int position) {
        return mProducts.get(position);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

}
