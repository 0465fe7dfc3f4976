/*
 * Shows one shop product with its description in a list row and handles its taps. bind stores the
 * model, loads the photo, and sets the name, description, price and discount. It also colours the
 * add-to-cart button with the brand colour and shows or hides it. The click handlers rely on that
 * stored model. Taps on the photo or on the view-more view open product details. An add-to-cart
 * tap opens details when the product has extra shop items; otherwise it adds the product to the
 * cart and then calls the update listener.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.util.ProductListPriceHelper;

public class ProductRestaurantViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_name)
    TextView mProductName;
    @BindView(R.id.product_description)
    TextView mProductDescription;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.starts_from_label)
    TextView mStartsFromLabel;
    @BindView(R.id.old_price)
    TextView mOldPriceView;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.add_to_cart)
    TextView mAddToCartView;

    private final MenuController mMenuController;
    private final int mAddToCartTextId;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * Set by bind and read by every click handler, so a tap before the first bind has no model.
     */
    private ShopProductModel mModel;

    public ProductRestaurantViewHolder(View view, MenuController controller, int addToCartTextId,
                                       OnUpdateListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = controller;
        mAddToCartTextId = addToCartTextId;
        mOnUpdateListener = listener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;

        boolean canProductBeAdded = mMenuController.getMyCartManager().canProductBeAdded(model);
        // The product is out of stock when the cart manager refuses it or the model reports it;
        // either one alone shows the out-of-stock overlay.
        boolean outOfStock = !canProductBeAdded || model.isOutOfStock();
        mOutOfStockHolder.setVisibility(outOfStock ? View.VISIBLE : View.GONE);

        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, mProductPhotoView);
        mProductName.setText(model.name());
        mProductDescription.setText(model.description());

        // The background must be a GradientDrawable or this cast throws; its fill is recoloured on
        // every bind because holders are reused.
        GradientDrawable background = (GradientDrawable)mAddToCartView.getBackground();
        background.setColor(mMenuController.getBrandColor());
        mAddToCartView.setText(mAddToCartTextId);

        Currency currency = mMenuController.getCurrency();
        // A null currency counts as hidden prices, so prices are never shown without a currency.
        boolean pricesHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden()
                || currency == null;

        // The button shows only when prices are visible and the product is in stock; for example,
        // prices shown but out of stock gives GONE.
        boolean addToOrderButtonVisible = !pricesHidden && !outOfStock;
        mAddToCartView.setVisibility(addToOrderButtonVisible ? View.VISIBLE : View.GONE);

        ProductListPriceHelper.showListProductPrices(pricesHidden, model, currency,
                mStartsFromLabel, mPriceView, mOldPriceView);
        ProductListPriceHelper.showListProductDiscount(pricesHidden, model, currency,
                mStartsFromLabel, mDiscountView);
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Products with extra shop items open the details screen instead of being added. Otherwise
        // the cart is updated and the listener lets the list redraw.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            mOnUpdateListener.update();
        }
    }

    /**
     * The photo and the view-more view share this handler, so both taps lead to the same details
     * screen.
     */
    @OnClick({R.id.product_photo, R.id.view_more_info})
    void onViewMoreClicked() {
        showDescription();
    }

    private void showDescription() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, 0);
    }
}
