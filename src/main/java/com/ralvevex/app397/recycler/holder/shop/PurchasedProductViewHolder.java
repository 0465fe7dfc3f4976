/*
 * Shows one product from a past purchase: name, image, quantity, unit price and line total, plus a
 * nested list of its sub-products. When a discount applies, old prices are also shown and struck
 * through. bind first chooses the pricing source: a picked dimension supplies both the price and
 * the discount state, and without one the product itself does. Prices use the currency returned by
 * the MenuController. initSubProductRecycler then shows or hides the nested list, and the two
 * private helpers manage the old-price views.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.Priceable;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.Discountable;
import com.ralvevex.app397.model.shop.ShopDimensionModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.recycler.adapter.shop.PurchasedSubProductAdapter;
import com.ralvevex.app397.util.PriceFormatter;

import java.util.List;

public class PurchasedProductViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    @BindView(R.id.product_name_tv) TextView mProductTitleView;
    @BindView(R.id.product_price_tv) TextView mProductPriceTv;
    @BindView(R.id.product_old_price_tv) TextView mProductOldPriceView;
    @BindView(R.id.product_image_iv) ImageView mProductImageView;
    @BindView(R.id.product_dimens_tv) TextView mProductDimensTv;
    @BindView(R.id.product_quantity_tv) TextView mProductQuantityTv;
    @BindView(R.id.product_total_tv) TextView mProductTotalTv;
    @BindView(R.id.product_old_total_tv) TextView mProductOldTotalView;
    @BindView(R.id.product_dimens_layout) LinearLayout mProductDimensLayout;
    @BindView(R.id.sub_products_recycler) RecyclerView mSubProductsRecycler;

    public PurchasedProductViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ShopProductModel product) {
        mProductTitleView.setText(product.name());

        Currency currency = mMenuController.getCurrency();
        ShopDimensionModel pickedDimensions = product.pickedDimension();

        int quantity = product.quantityInCart();
        mProductQuantityTv.setText(String.valueOf(quantity));

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(product.productPicture(), R.drawable.product_default, mProductImageView);

        // Without a picked dimension the whole dimension row is hidden. Its text view keeps
        // whatever text it had before, but it is not visible.
        if (pickedDimensions != null) {
            mProductDimensLayout.setVisibility(View.VISIBLE);
            mProductDimensTv.setText(pickedDimensions.name());
        } else {
            mProductDimensLayout.setVisibility(View.GONE);
        }

        // The same object serves as both Priceable and Discountable, so the price and the discount
        // always come from one source.
        Priceable priceable = pickedDimensions != null ? pickedDimensions : product;
        Discountable discountable = pickedDimensions != null ? pickedDimensions : product;

        // The discounted total is discountedPrice times quantity. For example, a discounted price
        // of 8 and a regular price of 10 with quantity 3 give a current total of 24 and a
        // struck-through old total of 30.
        if (discountable.isDiscount()) {
            mProductPriceTv.setText(PriceFormatter.format(currency, discountable));
            mProductTotalTv.setText(PriceFormatter.format(currency, discountable.discountedPrice(currency.id()) * quantity));
            setOldPriceViewVisibility(true);
            setOldPriceText(currency, priceable, quantity);
        } else {
            // Hiding the old-price views explicitly matters because a recycled holder may still
            // show old prices from a discounted product bound earlier.
            setOldPriceViewVisibility(false);
            mProductPriceTv.setText(PriceFormatter.format(currency, priceable));
            mProductTotalTv.setText(PriceFormatter.format(currency, priceable.price(currency.id()) * quantity));
        }
        initSubProductRecycler(product);
    }

    private void initSubProductRecycler(ShopProductModel product) {
        List<ShopSubProductModel> pickedSubProducts = product.pickedSubProducts();

        // A null list and an empty list are treated the same way: the nested list is hidden and no
        // new adapter is set.
        boolean productsExist = pickedSubProducts != null && !pickedSubProducts.isEmpty();
        mSubProductsRecycler.setVisibility(productsExist ? View.VISIBLE :  View.GONE);

        if (productsExist) {
            // A new layout manager and adapter are created on every bind that has sub-products,
            // replacing those left from the holder's previous item.
            mSubProductsRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mSubProductsRecycler.getContext());
            mSubProductsRecycler.setLayoutManager(layoutManager);

            PurchasedSubProductAdapter subProductAdapter = new PurchasedSubProductAdapter(pickedSubProducts, mMenuController);
            mSubProductsRecycler.setAdapter(subProductAdapter);
        }
    }

    private void setOldPriceText(Currency currency, Priceable priceable, int quantity) {
        mProductOldPriceView.setText(PriceFormatter.format(currency, priceable));
        mProductOldTotalView.setText(PriceFormatter.format(currency, priceable.price(currency.id()) * quantity));

        // The strike-through flag is OR-ed into the existing paint flags and never cleared here.
        // These views are visible only for discounted items, where the flag applies.
        mProductOldPriceView.setPaintFlags(mProductOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mProductOldTotalView.setPaintFlags(mProductOldTotalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void setOldPriceViewVisibility(boolean isVisible) {
        mProductOldPriceView.setVisibility(isVisible ? View.VISIBLE :  View.GONE);
        mProductOldTotalView.setVisibility(isVisible ? View.VISIBLE :  View.GONE);
    }
}
