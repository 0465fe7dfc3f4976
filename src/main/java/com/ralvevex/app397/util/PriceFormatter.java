/*
 * Formats prices as the currency symbol followed by the value with two decimals in the default
 * locale, and returns an empty string when no currency is given. The overloads differ only in
 * where the value comes from: a plain price, a discounted price or a total, each looked up by the
 * currency's id.
 */
package com.ralvevex.app397.util;

import com.ralvevex.app397.model.Priceable;
import com.ralvevex.app397.model.TotalPriceable;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.Discountable;

import java.util.Locale;

public class PriceFormatter {

    private static final String PRICE_FORMAT = "%.2f";

    public static String format(Currency currency, Priceable priceModel) {
        return isCurrencyValid(currency) ?
                getFormattedPrice(currency, priceModel.price(currency.id())) : "";
    }

    public static String format(Currency currency, Discountable discountable) {
        return isCurrencyValid(currency) ?
                getFormattedPrice(currency, discountable.discountedPrice(currency.id())) : "";
    }

    public static String format(Currency currency, TotalPriceable discountable) {
        return isCurrencyValid(currency) ?
                getFormattedPrice(currency, discountable.totalPrice(currency.id())) : "";
    }

    public static String format(Currency currency, double price) {
        return isCurrencyValid(currency) ?
                getFormattedPrice(currency, price) : "";
    }

    private static boolean isCurrencyValid(Currency currency) {
        return currency != null;
    }

    private static String getFormattedPrice(Currency currency, double value) {
        // For symbol "€" and 12.5 this gives "€12.50", or "€12,50" in a locale with a decimal
        // comma.
        return String.format(Locale.getDefault(), currency.symbol() + PRICE_FORMAT, value);
    }
}
