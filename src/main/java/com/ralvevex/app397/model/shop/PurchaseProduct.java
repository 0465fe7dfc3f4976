/*
 * Immutable order line for a purchase request. It holds a product id, its chosen sub-products, an
 * optional dimension id and an amount, each mapped to a JSON key for Gson.
 */
package com.ralvevex.app397.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseProduct implements Serializable {

    private static final long serialVersionUID = -3753281883423135359L;

    @SerializedName("productId")
    private final int mProductId;

    @SerializedName("subProducts")
    private final List<PurchaseSubProduct> mSubproducts;

    /**
     * This may be null: PurchaseRequestBuilder passes null when a product has no picked dimension.
     */
    @SerializedName("dimensionId")
    private final Integer mDimensionId;

    @SerializedName("amount")
    private final int mAmount;

    public PurchaseProduct(int productId, List<PurchaseSubProduct> subProducts, Integer dimensionId, int amount) {
        this.mProductId = productId;
        this.mSubproducts = subProducts;
        this.mDimensionId = dimensionId;
        this.mAmount = amount;
    }

}
