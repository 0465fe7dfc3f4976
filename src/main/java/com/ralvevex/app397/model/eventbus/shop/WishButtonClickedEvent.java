/*
 * Carries the product whose wish button was pressed. The final field keeps the reference fixed
 * after construction.
 */
package com.ralvevex.app397.model.eventbus.shop;

import com.ralvevex.app397.model.shop.ShopProductModel;

// eventbus model class
public class WishButtonClickedEvent {

    private final ShopProductModel mProduct;

    public WishButtonClickedEvent(ShopProductModel product) {
        mProduct = product;
    }

    public ShopProductModel product() {
        return mProduct;
    }

}
