/*
 * Shows one shop category with its title and preview image, and opens that category through the
 * MenuController's navigation controller when tapped. bind stores the category that the click
 * handler later passes on.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopCategoryModel;

public class ShopCategoryViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private ShopCategoryModel mCategory;

    @BindView(R.id.category_preview) ImageView mCategoryPreview;
    @BindView(R.id.category_title) TextView mTitle;

    public ShopCategoryViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ShopCategoryModel category) {
        mCategory = category;
        mTitle.setText(category.name());
        // The image name, the category_default drawable and the target view are handed to the
        // downloader, which fills the preview.
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(category.imageName(), R.drawable.category_default, mCategoryPreview);
    }

    @OnClick(R.id.root_layout)
    void onCategoryClicked() {
        // Uses the category from the latest bind, so a recycled holder opens the category it
        // currently displays.
        mMenuController.getNavigationController().goShopCategory(mCategory);
    }
}
