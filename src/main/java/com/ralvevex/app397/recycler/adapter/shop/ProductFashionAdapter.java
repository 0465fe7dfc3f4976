/*
 * Shows filterable fashion products in rows whose height is set in code. The height is computed
 * once in the constructor from the screen width, then forced onto each new row as it is created.
 * Binding reads products through the base class's current list.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.recycler.holder.shop.ProductFashionViewHolder;
import com.ralvevex.app397.util.MeasureUtils;

import java.util.List;

public class ProductFashionAdapter extends FilteredProductsListAdapter<ProductFashionViewHolder> {

    /**
     * Row height as a multiple of half the screen width.
     */
    private static final float HEIGHT_RATIO = 1.87f;

    private final MenuController mMenuController;
    private final int mItemHeight;

    public ProductFashionAdapter(List<ShopProductModel> products, MenuController menuController) {
        super(products);
        mMenuController = menuController;
        // For a 1080-pixel-wide screen: 1080 × 1.87 / 2 = 1009.8, which the cast truncates to
        // 1009. Computed once, so a later change in width does not update it.
        mItemHeight = (int) (MeasureUtils.getScreenWidth(menuController.getActivity()) * HEIGHT_RATIO / 2);
    }

    @Override
    public ProductFashionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_fashion, parent, false);
        setItemHeight(root);
        return new ProductFashionViewHolder(root, mMenuController);
    }

    /**
     * The cast needs the RecyclerView to use a GridLayoutManager, whose layout params the parent
     * supplies when the row is inflated; any other params type throws ClassCastException.
     */
    private void setItemHeight(View root) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) root.getLayoutParams();
        params.height = mItemHeight;
        root.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(ProductFashionViewHolder holder, int position) {
        holder.bind(getProductByPosition(position));
    }

}
