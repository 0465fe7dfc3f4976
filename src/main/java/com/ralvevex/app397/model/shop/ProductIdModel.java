/*
 * Wraps one product id, which Gson writes under the key productId. The object is immutable after
 * construction, and toString shows the id.
 */
package com.ralvevex.app397.model.shop;

import com.google.gson.annotations.SerializedName;

public class ProductIdModel {

    @SerializedName("productId")
    private int mProductId;

    public ProductIdModel(int productId) {
        mProductId = productId;
    }

    @Override
    public String toString() {
        return ProductIdModel.class.getSimpleName() + ", id<" + mProductId + ">";
    }

}
