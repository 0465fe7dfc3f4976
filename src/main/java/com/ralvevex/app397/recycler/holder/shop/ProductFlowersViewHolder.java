/*
 * Shows one shop product in a list row and handles its taps. bind stores the model and fills in
 * the photo, name, wish-list icon, prices and discount, and an add-to-cart button coloured with
 * the brand colour. The click handlers then use that stored model, so bind must run before any
 * tap. A wish-list tap posts a WishButtonClickedEvent on the default EventBus, and a photo tap
 * opens product details. An add-to-cart tap opens details when the product has extra shop items;
 * otherwise it adds the product to the cart and asks the listener to refresh.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.util.ProductListPriceHelper;
import com.ralvevex.app397.util.MultiplyClickPreventor;

import org.greenrobot.eventbus.EventBus;

public class ProductFlowersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.starts_from_label)
    TextView mStartsFromLabel;
    @BindView(R.id.old_price)
    TextView mOldPriceView;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
    @BindView(R.id.add_to_cart)
    TextView mAddToCartView;

    private final MenuController mMenuController;
    /**
     * String resource id, set as the button label on every bind.
     */
    private final int mAddToCartTextId;
    /**
     * Called after a product is added to the cart directly, so the owning list can redraw.
     */
    private final OnUpdateListener mOnUpdateListener;
    /**
     * Model from the latest bind; it is null until bind runs, and every click handler reads it.
     */
    private ShopProductModel mModel;

    public ProductFlowersViewHolder(View view, MenuController controller, int addToCartTextId, OnUpdateListener listener) {
        super(view);
        // Fills the @BindView fields and hooks up the @OnClick methods before bind or any tap uses
        // them.
        ButterKnife.bind(this, view);
        mMenuController = controller;
        mAddToCartTextId = addToCartTextId;
        mOnUpdateListener = listener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;

        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, mProductPhotoView);

        boolean canProductBeAdded = mMenuController.getMyCartManager().canProductBeAdded(model);
        // The product counts as out of stock when the cart manager refuses it or the model says
        // so. For example, canProductBeAdded false with isOutOfStock false still shows the
        // overlay.
        boolean outOfStock = !canProductBeAdded || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(outOfStock ? View.VISIBLE : View.GONE);

        mProductName.setText(model.name());

        // Both branches set an icon because holders are reused; without the else branch, a row
        // could keep the pressed icon left by a previous product.
        if (model.isWished()) {
            mWishListView.setImageDrawable(ContextCompat.getDrawable(mWishListView.getContext(),
                    R.drawable.ic_wishlist_pressed));
        } else {
            mWishListView.setImageDrawable(ContextCompat.getDrawable(mWishListView.getContext(),
                    R.drawable.ic_wishlist));
        }

        Currency currency = mMenuController.getCurrency();
        // A null currency is treated like hidden prices, so the price helpers never get a null
        // currency while prices are shown.
        boolean pricesHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden()
                || currency == null;

        ProductListPriceHelper.showListProductPrices(pricesHidden, model, currency,
                mStartsFromLabel, mPriceView, mOldPriceView);
        ProductListPriceHelper.showListProductDiscount(pricesHidden, model, currency,
                mStartsFromLabel, mDiscountView);

        // The button needs both visible prices and stock; for example, a product in stock with
        // prices hidden gets GONE.
        boolean addToOrderButtonVisible = !pricesHidden && !outOfStock;
        mAddToCartView.setVisibility(addToOrderButtonVisible ? View.VISIBLE : View.GONE);
        mAddToCartView.setText(mAddToCartTextId);
        // The background must be a GradientDrawable or this cast throws. A stroke width of 0 drops
        // any outline, leaving only the brand fill.
        GradientDrawable background = (GradientDrawable)mAddToCartView.getBackground();
        background.setColor(mMenuController.getBrandColor());
        background.setStroke(0, 0);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        // Repeated taps on the icon are blocked before the event is posted with the current model.
        MultiplyClickPreventor.prevent(mWishListView);
        EventBus.getDefault().post(new WishButtonClickedEvent(mModel));
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Products with extra shop items are not added straight from the list; they open the
        // details screen instead.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            mOnUpdateListener.update();
        }
    }

    @OnClick(R.id.product_photo)
    void onViewMoreClicked() {
        showDescription();
    }

    private void showDescription() {
        // Passes the photo view and the model along with 0 as the last argument.
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, 0);
    }
}
