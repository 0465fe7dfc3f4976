/*
 * Holds a shipping price read by Gson, along with the order total at which shipping becomes free
 * and the currency id the amounts are in. There are no setters, so the values stay as parsed.
 */
package com.ralvevex.app397.model.settings;

import com.google.gson.annotations.SerializedName;

public class ShipmentPrice {

    @SerializedName("value")
    private double mValue;

    @SerializedName("minimumPriceForFreeShipping")
    private double mMinimumPriceForFreeShipping;

    @SerializedName("currencyId")
    private int mCurrencyId;

    public double value() {
        return mValue;
    }

    public double minimumPriceForFreeShipping() {
        return mMinimumPriceForFreeShipping;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    /**
     * toString lists all three raw fields.
     */
    @Override
    public String toString() {
        return ShipmentPrice.class.getSimpleName() +
                ", mValue<" + mValue + ">" +
                ", mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping + ">" +
                ", mCurrencyId<" + mCurrencyId + ">";
    }
}
