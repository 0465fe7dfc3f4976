/*
 * Connects a CartProductViewHolder to its layout. The constructor assigns eleven view fields. It
 * attaches debounced click listeners to six views, two of which (photo and name) both route to
 * onDescriptionClicked. Three of the clickable views are buttons with no field in the holder.
 * unbind nulls every field, detaches all six listeners and throws if called twice.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class CartProductViewHolder_ViewBinding implements Unbinder {

    private CartProductViewHolder target;
    /**
     * One reference per clickable view, so unbind can remove each listener after the holder's
     * fields are cleared.
     */
    private View productPhotoView;
    private View productNameView;
    private View wishListView;
    private View removeFromCartButtonView;
    private View decrementQuantityView;
    private View incrementQuantityView;

    @UiThread
    public CartProductViewHolder_ViewBinding(final CartProductViewHolder target, View source) {
        this.target = target;

        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRevealLayout.class);
        target.mRemoveIcon = Utils.findRequiredViewAsType(source, R.id.remove_icon, "field 'mRemoveIcon'", ImageView.class);
        View view;
        // Each view that is both a field and a click source is found once and cast once. The
        // description lists both uses for the missing-view error.
        view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onDescriptionClicked'");
        target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
        productPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDescriptionClicked();
            }
        });
        // The name gets its own listener instance but calls the same handler as the photo.
        view = Utils.findRequiredView(source, R.id.product_name, "field 'mTitleView' and method 'onDescriptionClicked'");
        target.mTitleView = Utils.castView(view, R.id.product_name, "field 'mTitleView'", TextView.class);
        productNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDescriptionClicked();
            }
        });
        // mSizeContainer is typed as plain View, so no cast is needed.
        target.mSizeContainer = Utils.findRequiredView(source, R.id.size_container, "field 'mSizeContainer'");
        target.mSizeTitleView = Utils.findRequiredViewAsType(source, R.id.size_title, "field 'mSizeTitleView'", TextView.class);
        target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
        target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
        target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
        wishListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWishListClicked();
            }
        });
        target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
        // The remove, decrement and increment buttons exist only as click sources, so they are
        // found but never stored in the holder.
        view = Utils.findRequiredView(source, R.id.remove_from_cart_button, "method 'onRemoveFromCartClicked'");
        removeFromCartButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveFromCartClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.decrement_quantity, "method 'onQuantityDecremented'");
        decrementQuantityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuantityDecremented();
            }
        });
        view = Utils.findRequiredView(source, R.id.increment_quantity, "method 'onQuantityIncremented'");
        incrementQuantityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuantityIncremented();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CartProductViewHolder target = this.target;
        // target acts as the bound flag, and nulling it first makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
        target.mRemoveIcon = null;
        target.mProductPhotoView = null;
        target.mTitleView = null;
        target.mSizeContainer = null;
        target.mSizeTitleView = null;
        target.mQuantityView = null;
        target.mPriceView = null;
        target.mOldPriceView = null;
        target.mWishListView = null;
        target.mSubProductsRecycler = null;

        // Listeners hold the captured holder, so they are cleared before the references are
        // dropped.
        productPhotoView.setOnClickListener(null);
        productPhotoView = null;
        productNameView.setOnClickListener(null);
        productNameView = null;
        wishListView.setOnClickListener(null);
        wishListView = null;
        removeFromCartButtonView.setOnClickListener(null);
        removeFromCartButtonView = null;
        decrementQuantityView.setOnClickListener(null);
        decrementQuantityView = null;
        incrementQuantityView.setOnClickListener(null);
        incrementQuantityView = null;
    }
}
