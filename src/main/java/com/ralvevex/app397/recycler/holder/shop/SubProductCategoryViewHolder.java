/*
 * Row holder for one sub-product category in a shop list. The constructor binds the views and
 * keeps the owning product and menu controller. bind() stores the category and shows its name, and
 * a click on the category view asks the navigation controller to open that product's sub-products
 * for the stored category. bind() must run before any click, because the click handler reads the
 * stored category.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;

public class SubProductCategoryViewHolder extends RecyclerView.ViewHolder {
    
    @BindView(R.id.title)
    TextView mTitleView;
    
    private final ShopProductModel mProduct;
    private final MenuController mMenuController;
    private ShopSubProductsCategory mCategory;

    public SubProductCategoryViewHolder(View holderView, ShopProductModel product, MenuController menuController) {
        super(holderView);
        ButterKnife.bind(this, holderView);
        mProduct = product;
        mMenuController = menuController;
    }
    
    public void bind(ShopSubProductsCategory category) {
        mCategory = category;
        mTitleView.setText(category.name());
    }
    
    @OnClick(R.id.category)
    void onCategoryClicked() {
        mMenuController.getNavigationController().goSubProducts(mProduct, mCategory);
    }
    
}
