/*
 * Shows one cart line. The row has a swipe-to-reveal remove action, a photo, a name, a quantity, a
 * wish-list toggle, size-aware prices and an optional nested list of picked sub-products. bind
 * resets the swipe layout and refills every view from the product, because rows are recycled
 * between products. The quantity and remove handlers change the cart through MyCartManager and
 * then call the shared OnUpdateListener so the owner can refresh. The wish-list toggle posts an
 * event on the default EventBus instead of changing state itself.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app397.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app397.model.shop.ShopDimensionModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app397.recycler.util.ProductListPriceHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.MultiplyClickPreventor;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.swipe_layout)
    SwipeRevealLayout mSwipeLayout;

    @BindView(R.id.remove_icon)
    ImageView mRemoveIcon;

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;

    @BindView(R.id.product_name)
    TextView mTitleView;

    @BindView(R.id.size_container)
    View mSizeContainer;

    @BindView(R.id.size_title)
    TextView mSizeTitleView;

    @BindView(R.id.quantity)
    TextView mQuantityView;

    @BindView(R.id.product_price)
    TextView mPriceView;

    @BindView(R.id.old_price)
    TextView mOldPriceView;

    @BindView(R.id.wish_list)
    ImageView mWishListView;

    @BindView(R.id.sub_products_recycler)
    RecyclerView mSubProductsRecycler;

    private ShopProductModel mProduct;

    private final MenuController mMenuController;
    /**
     * Shared across rows, so swipe state is tracked per product id rather than per recycled view.
     */
    private final ViewBinderHelper mBinderHelper;
    /**
     * Called after every cart mutation here, and also passed down to the sub-product adapter.
     */
    private final OnUpdateListener mOnUpdateListener;

    public CartProductViewHolder(View itemView, MenuController menuController,
                                 ViewBinderHelper binderHelper, OnUpdateListener onUpdateListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mBinderHelper = binderHelper;
        mOnUpdateListener = onUpdateListener;
    }

    public void bind(ShopProductModel product) {
        mProduct = product;
        // The layout is closed first so a recycled row never shows the previous product's swipe
        // position. The helper's bind then applies whatever state it has recorded for this
        // product's id.
        mSwipeLayout.close(true);
        mBinderHelper.bind(mSwipeLayout, String.valueOf(product.id()));

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(product.productPicture(), R.drawable.product_default, mProductPhotoView);
        ColorFilterHelper.colorifyDrawable(mRemoveIcon.getDrawable(), mMenuController.getBrandColor());
        // A quantity of 0 hides the badge, but its text is still set to "0".
        mQuantityView.setVisibility(product.quantityInCart() > 0 ? View.VISIBLE : View.GONE);
        mQuantityView.setText(String.valueOf(product.quantityInCart()));
        mTitleView.setText(product.name());
        // A recycled row always gets one of the two drawables, so a stale icon never carries over.
        mWishListView.setImageDrawable(product.isWished()
                ? ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist_pressed)
                : ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist));
        ShopDimensionModel dimension = product.pickedDimension();
        // With a picked dimension, the size row is shown and prices come from that dimension.
        // Without one, the size row is hidden and the product's own list prices are shown with no
        // "starts from" label.
        if (dimension != null) {
            mSizeContainer.setVisibility(View.VISIBLE);
            mSizeTitleView.setText(dimension.name());
            ProductListPriceHelper.showOldNewPrices(mMenuController.getCurrency(),
                    dimension, mPriceView, mOldPriceView,
                    new ProductListPriceHelper.DimensionPriceProvider(dimension));
        } else {
            mSizeContainer.setVisibility(View.GONE);
            ProductListPriceHelper.showListProductPrices(false, product,
                    mMenuController.getCurrency(), null, mPriceView, mOldPriceView);
        }
        List<ShopSubProductModel> subProducts = product.pickedSubProducts();
        // Both a null list and an empty list hide the nested recycler.
        if (subProducts != null && !subProducts.isEmpty()) {
            mSubProductsRecycler.setVisibility(View.VISIBLE);
            mSubProductsRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mSubProductsRecycler.getContext());
            mSubProductsRecycler.setLayoutManager(layoutManager);
            // A new layout manager and adapter are built on every bind. The removal event builder
            // is pre-filled with this product, so sub-product removals are tied to their parent.
            RecyclerView.Adapter adapter = new SubProductAdapter(product, subProducts, mMenuController,
                    new CartSubProductRemovedEvent.Builder().setProduct(product), mOnUpdateListener,
                    true, false);
            mSubProductsRecycler.setAdapter(adapter);
        } else {
            mSubProductsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping either the photo or the name opens product details, passing the photo view and index
     * 0.
     */
    @OnClick({R.id.product_photo, R.id.product_name})
    void onDescriptionClicked() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mProduct, 0);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        // MultiplyClickPreventor is applied to the wish-list view before the event is posted.
        MultiplyClickPreventor.prevent(mWishListView);
        EventBus.getDefault().post(new WishButtonClickedEvent(mProduct));
    }

    @OnClick(R.id.remove_from_cart_button)
    void onRemoveFromCartClicked() {
        // The order matters: the cart is changed first, and update runs afterwards so the refresh
        // sees the new state.
        MyCartManager.onProductRemovedFromCart(mMenuController, mProduct);
        mOnUpdateListener.update();
    }

    @OnClick(R.id.decrement_quantity)
    void onQuantityDecremented() {
        MyCartManager.onProductQuantityDecremented(mMenuController, mProduct);
        // Decrement follows the same change-then-refresh order. Any lower bound on quantity is
        // left to MyCartManager.
        mOnUpdateListener.update();
    }

    @OnClick(R.id.increment_quantity)
    void onQuantityIncremented() {
        MyCartManager.onProductQuantityIncremented(mMenuController, mProduct);
        mOnUpdateListener.update();
    }
}
