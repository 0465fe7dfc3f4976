/*
 * Wraps a list of shop products. The setter keeps the given list reference as is, and the getter
 * returns that same reference, which is null until it is set.
 */
package com.ralvevex.app397.model.shop;

import java.util.List;

public class CartStorageModel {

    private List<ShopProductModel> mShopProductModels;

    public void setShopProductModels(List<ShopProductModel> shopProductModels) {
        mShopProductModels = shopProductModels;
    }

    public List<ShopProductModel> getShopProductModels() {
        return mShopProductModels;
    }

}
