/*
 * Pairs a shop product with one of its sub-products. The constructor is private, so instances come
 * only from the nested Builder, and both fields are final once built.
 */
package com.ralvevex.app397.model.eventbus.shop;

import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;

public class CartSubProductRemovedEvent {

    private final ShopProductModel mProduct;
    private final ShopSubProductModel mSubProduct;

    private CartSubProductRemovedEvent(ShopProductModel product, ShopSubProductModel subProduct) {
        mProduct = product;
        mSubProduct = subProduct;
    }

    public ShopProductModel product() {
        return mProduct;
    }

    public ShopSubProductModel subProduct() {
        return mSubProduct;
    }


    /**
     * Mutable staging for the event. A setter that is never called leaves its field null, and
     * build() passes nulls through.
     */
    public static class Builder {
        private ShopProductModel mProduct;
        private ShopSubProductModel mSubProduct;

        /**
         * Returns this so that calls can be chained, e.g. new
         * Builder().setProduct(p).setSubProduct(s).build().
         */
        public Builder setProduct(ShopProductModel product) {
            mProduct = product;
            return this;
        }

        public Builder setSubProduct(ShopSubProductModel subProduct) {
            mSubProduct = subProduct;
            return this;
        }

        /**
         * Each call creates a new event from the current values, so one builder can produce
         * several events.
         */
        public CartSubProductRemovedEvent build() {
            return new CartSubProductRemovedEvent(mProduct, mSubProduct);
        }
    }
}
