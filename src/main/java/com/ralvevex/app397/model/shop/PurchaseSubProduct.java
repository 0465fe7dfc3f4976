/*
 * Immutable sub-product entry inside an order line, holding the sub-product id, a paid amount and
 * a count of free units for Gson.
 */
package com.ralvevex.app397.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseSubProduct implements Serializable {

    private static final long serialVersionUID = -3316449203518225527L;

    @SerializedName("subProductId")
    private final int mSubProductId;

    @SerializedName("amount")
    private final int mAmount;

    @SerializedName("numberOfFree")
    private final int mNumberOfFree;

    /**
     * Only amount is checked: a negative amount throws IllegalArgumentException, while a negative
     * numberOfFree is accepted unchanged.
     */
    public PurchaseSubProduct(final int id, final int amount, final int numberOfFree) {
        if (amount < 0) {
            throw new IllegalArgumentException("amount cannot be negative");
        }
        this.mSubProductId = id;
        this.mAmount = amount;
        this.mNumberOfFree = numberOfFree;
    }

    /**
     * toString leaves out the free count.
     */
    @Override
    public String toString() {
        return PurchaseSubProduct.class.getSimpleName() + ", id<" + mSubProductId + ">, amount<" + mAmount + ">";
    }

}
