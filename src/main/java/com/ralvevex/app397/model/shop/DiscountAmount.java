/*
 * Reads a single integer from the JSON key discountAmount and exposes it read-only.
 */
package com.ralvevex.app397.model.shop;

import com.google.gson.annotations.SerializedName;

public class DiscountAmount {

    @SerializedName("discountAmount")
    private int mDiscountAmount;

    public int discount() {
        return mDiscountAmount;
    }

}
