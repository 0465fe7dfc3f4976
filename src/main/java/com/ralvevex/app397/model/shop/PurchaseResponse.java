/*
 * Parsed reply to a purchase carrying only a redirect URL, which stays null if the JSON has no
 * redirectUrl key.
 */
package com.ralvevex.app397.model.shop;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse {

    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    public String redirectUrl() {
        return mRedirectUrl;
    }

    @Override
    public String toString() {
        return PurchaseResponse.class.getSimpleName() + ", url<" + mRedirectUrl + ">";
    }
}
