/*
 * A shipping provider with prices per currency. shippingPrice and minPriceForFreeShipping both use
 * the private find to get the entry whose currency id matches, then read one value from it.
 */
package com.ralvevex.app397.model.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryProvider {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("shipmentPrices")
    private List<ShipmentPrice> mShipmentPrices;

    @SerializedName("isMinimumPriceEnabled")
    private boolean mIsMinimumPriceEnabled;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public boolean isMinimumPriceEnabled() {
        return mIsMinimumPriceEnabled;
    }

    /**
     * Returns 0.0 when no entry has that currency id. For example, with prices for ids 1 and 2, a
     * request for id 3 gives 0.0.
     */
    public double shippingPrice(int currencyId) {
        ShipmentPrice price = find(currencyId);
        return price != null ? price.value() : 0.0;
    }

    /**
     * Uses the same lookup and the same 0.0 fallback as shippingPrice.
     */
    public double minPriceForFreeShipping(int currencyId) {
        ShipmentPrice price = find(currencyId);
        return price != null ? price.minimumPriceForFreeShipping() : 0.0;
    }

    /**
     * Linear scan that stops at the first match, so if two entries share a currency id, the
     * earlier one wins. mShipmentPrices must be non-null here.
     */
    private ShipmentPrice find(int currencyId) {
        ShipmentPrice price = null;
        for (ShipmentPrice item : mShipmentPrices) {
            if (item.currencyId() == currencyId) {
                price = item;
                break;
            }
        }
        return price;
    }

    @Override
    public String toString() {
        return DeliveryProvider.class.getSimpleName() + ", title<" + mName + ">";
    }
}
