/*
 * Fills the price and discount labels for shop product rows. showListProductPrices picks a price
 * source: a purchased product shows its stored total, a product with dimensions shows the prices
 * of its cheapest dimension, and one without dimensions shows its own lowest price. Both
 * non-purchase paths end in showOldNewPrices, which takes the base price from a PriceProvider and
 * the discounted price from the Discountable. showListProductDiscount separately sets the
 * percentage label, using the same cheapest dimension or the product itself.
 */
package com.ralvevex.app397.recycler.util;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.Discountable;
import com.ralvevex.app397.model.shop.ShopDimensionModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.util.Utils;

public class ProductListPriceHelper {

    /**
     * Supplies the undiscounted price for a currency id. The two implementations read it from a
     * whole product (its lowest price) or from a single dimension.
     */
    public interface PriceProvider {
        double getPrice(int currencyId);
    }

    private static class ModelPriceProvider implements PriceProvider {
        private final ShopProductModel mModel;

        ModelPriceProvider(ShopProductModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.lowestPrice(currencyId);
        }
    }

    public static class DimensionPriceProvider implements PriceProvider {
        private final ShopDimensionModel mModel;

        public DimensionPriceProvider(ShopDimensionModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.price(currencyId);
        }
    }

    public static void showListProductPrices(boolean hidePrices, ShopProductModel model, Currency currency, TextView startsFromLabel, TextView priceLabel, TextView oldPriceLabel) {
        priceLabel.setVisibility(hidePrices ? View.GONE : View.VISIBLE);
        // With prices hidden, only the main price label is hidden; the starts-from and old-price
        // labels keep whatever state they had.
        if (hidePrices) {
            return;
        }

        if (model.isPurchase()) {
            priceLabel.setText(model.purchasedCurrencySymbol() + model.purchasedTotalPrice());
        } else {
            boolean hasDimensions = model.hasDimensions();
            if (startsFromLabel != null) {
                startsFromLabel.setVisibility(hasDimensions ? View.VISIBLE : View.GONE);
            }

            if (hasDimensions) {
                // currency must be non-null on every non-hidden, non-purchase path, since its id
                // selects the price.
                ShopDimensionModel dimensionForPrice = model.lowestPriceDimension(currency.id());
                showDimensionPrices(false, dimensionForPrice, currency, priceLabel, oldPriceLabel);
            } else {
                showOldNewPrices(currency, model, priceLabel, oldPriceLabel, new ModelPriceProvider(model));
            }
        }
    }

    public static void showDimensionPrices(boolean hidePrices, ShopDimensionModel model, Currency currency, TextView priceLabel, TextView oldPriceLabel) {
        priceLabel.setVisibility(hidePrices ? View.GONE : View.VISIBLE);
        if (hidePrices) {
            return;
        }

        showOldNewPrices(currency, model, priceLabel, oldPriceLabel, new DimensionPriceProvider(model));
    }

    public static void showOldNewPrices(Currency currency, Discountable discountable, TextView priceLabel, TextView oldPriceLabel, PriceProvider priceProvider) {
        double price = priceProvider.getPrice(currency.id());

        // The provider's price becomes the struck-through old price and shows only when there is a
        // discount. For example, a base of 20 with a discounted price of 15 shows 20 crossed out
        // next to 15. Without a discount the main label shows discountedPrice() alone.
        if (discountable.isDiscount()) {
            oldPriceLabel.setVisibility(View.VISIBLE);
            oldPriceLabel.setText(PriceFormatter.format(currency, price));
            // The strike-through flag is OR-ed into the existing paint flags; the else branch only
            // hides the label.
            oldPriceLabel.setPaintFlags(oldPriceLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceLabel.setVisibility(View.GONE);
        }

        priceLabel.setText(PriceFormatter.format(currency, discountable.discountedPrice(currency.id())));
    }

    public static void showListProductDiscount(boolean hidePrices, ShopProductModel product, Currency currency, TextView startsFromLabel, TextView discountLabel) {
        // With prices hidden, the discount label is left as it was rather than hidden.
        if (hidePrices) {
            return;
        }

        String discount = null;
        if (product.hasDimensions()) {
            ShopDimensionModel dimensionWithDiscount = product.lowestPriceDimension(currency.id());
            // The starts-from label is aligned to the end when the cheapest dimension is
            // discounted and to the start otherwise. Here startsFromLabel must be non-null, unlike
            // in showListProductPrices.
            startsFromLabel.setGravity(dimensionWithDiscount.isDiscount() ? Gravity.END : Gravity.START);
            discount = dimensionWithDiscount.isDiscount() ? dimensionWithDiscount.discount() + "%" : null;
        } else if (product.isDiscount()) {
            discount = product.discount() + "%";
        }

        // A null discount string hides the label, which covers both undiscounted cases.
        if (!Utils.isEmpty(discount)) {
            discountLabel.setVisibility(View.VISIBLE);
            discountLabel.setText(discount);
        } else {
            discountLabel.setVisibility(View.GONE);
        }
    }
}
