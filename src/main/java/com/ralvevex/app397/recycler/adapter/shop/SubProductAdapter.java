/*
 * Lists the sub-products of one product in a RecyclerView. The row layout depends on whether a
 * removal-event builder was supplied: without one, rows use item_subproduct; with one, they use
 * item_subproduct_swipe. Every holder gets the same product, MenuController, shared
 * ViewBinderHelper, builder, update listener and both flags. The sub-product list is the caller's
 * and is not copied.
 */
package com.ralvevex.app397.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.holder.shop.SubProductViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class SubProductAdapter extends RecyclerView.Adapter<SubProductViewHolder> {

    /**
     * One helper shared by every holder of this adapter.
     */
    private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();
    private final ShopProductModel mProduct;
    private final List<ShopSubProductModel> mSubProducts;
    private final MenuController mMenuController;
    /**
     * May be null; null is what selects the layout without swipe.
     */
    private final CartSubProductRemovedEvent.Builder mCartSubProductRemovedBuilder;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * Both flags are set once and passed unchanged to each holder; the adapter does not act on
     * them itself.
     */
    private final boolean mCanEditQuantities;
    private final boolean mIsPurchase;

    public SubProductAdapter(ShopProductModel product,
                             List<ShopSubProductModel> subProducts,
                             MenuController menuController,
                             CartSubProductRemovedEvent.Builder cartSubProductRemovedBuilder,
                             OnUpdateListener onUpdateListener,
                             boolean canEditQuantities,
                             boolean isPurchase) {
        mProduct = product;
        mSubProducts = subProducts;
        mMenuController = menuController;
        mCartSubProductRemovedBuilder = cartSubProductRemovedBuilder;
        mOnUpdateListener = onUpdateListener;
        mCanEditQuantities = canEditQuantities;
        mIsPurchase = isPurchase;
    }

    @Override
    public SubProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Chosen per holder but fixed for the adapter's life, since the builder is final: all rows
        // use the same layout.
        View root = inflater.inflate(mCartSubProductRemovedBuilder == null ? R.layout.item_subproduct :
                R.layout.item_subproduct_swipe, parent, false);
        return new SubProductViewHolder(root, mProduct, mMenuController, mViewBinderHelper,
                mCartSubProductRemovedBuilder, mOnUpdateListener, mCanEditQuantities, mIsPurchase);
    }

    @Override
    public void onBindViewHolder(SubProductViewHolder holder, int position) {
        // Position indexes the caller's list, which the caller must not change without notifying
        // the adapter.
        holder.bind(mSubProducts.get(position));
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }

}
