/*
 * Shows a product's sub-product categories in a RecyclerView, one item_subproduct_category row
 * each. The categories are read from the product once, in the constructor. Each holder also gets
 * the product and the MenuController.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;
import com.ralvevex.app397.recycler.holder.shop.SubProductCategoryViewHolder;

import java.util.List;

public class SubProductCategoryAdapter extends RecyclerView.Adapter<SubProductCategoryViewHolder> {

    private final ShopProductModel mProduct;
    private final List<ShopSubProductsCategory> mCategories;
    private final MenuController mMenuController;

    public SubProductCategoryAdapter(ShopProductModel product, MenuController menuController) {
        mProduct = product;
        // Read only here, so the product must not be null; if subProductCategories later returns a
        // different list, the adapter keeps showing this one.
        mCategories = product.subProductCategories();
        mMenuController = menuController;
    }

    @Override
    public SubProductCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subproduct_category, parent, false);
        // Every holder gets the same product along with the category it binds later.
        return new SubProductCategoryViewHolder(root, mProduct, mMenuController);
    }

    @Override
    public void onBindViewHolder(SubProductCategoryViewHolder holder, int position) {
        holder.bind(mCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

}
