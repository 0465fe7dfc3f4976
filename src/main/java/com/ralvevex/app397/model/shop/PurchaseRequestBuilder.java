/*
 * Assembles a PurchaseRequestModel step by step: setProducts converts cart products into
 * PurchaseProduct entries, the other setters pass their values straight through, and build returns
 * the model. Each setter returns the builder so calls can be chained. build returns the same
 * instance every time, so calling a setter after build still changes the model already handed out.
 */
package com.ralvevex.app397.model.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestBuilder implements Serializable {

    private static final long serialVersionUID = -6574078858540378862L;

    private final PurchaseRequestModel mRequest;

    public PurchaseRequestBuilder() {
        mRequest = new PurchaseRequestModel();
    }

    public PurchaseRequestBuilder setProducts(List<ShopProductModel> confirmedProducts) {
        List<PurchaseProduct> products = new ArrayList<>();
        // Each cart product becomes exactly one PurchaseProduct, and a null confirmedProducts list
        // throws NullPointerException here.
        for (ShopProductModel model : confirmedProducts) {
            List<ShopSubProductModel> subProducts = model.pickedSubProducts();
            List<PurchaseSubProduct> purchaseSubProducts = new ArrayList<>();
            // A null or empty sub-product list becomes an empty list rather than null, so each
            // PurchaseProduct carries a list.
            if (subProducts != null && !subProducts.isEmpty()) {
                for (ShopSubProductModel subProduct : subProducts) {
                    // numberOfNonFree becomes the amount, and PurchaseSubProduct throws
                    // IllegalArgumentException if that value is negative.
                    purchaseSubProducts.add(new PurchaseSubProduct(subProduct.id(), subProduct.numberOfNonFree(), subProduct.numberOfFree()));
                }
            }
            // A product with no picked dimension gets a null dimension id instead of failing.
            Integer dimensionId = model.pickedDimension() != null ? model.pickedDimension().id() : null;
            products.add(new PurchaseProduct(model.id(), purchaseSubProducts, dimensionId, model.quantityInCart()));
        }
        mRequest.setProducts(products);
        return this;
    }

    public PurchaseRequestBuilder setPaymentType(int paymentType) {
        mRequest.setPaymentType(paymentType);
        return this;
    }

    public PurchaseRequestBuilder setDelivery(PurchaseDelivery delivery) {
        mRequest.setDelivery(delivery);
        return this;
    }

    public PurchaseRequestBuilder setComment(String comment) {
        mRequest.setComment(comment);
        return this;
    }

    public PurchaseRequestBuilder setCouponCode(String couponCode) {
        mRequest.setCouponCode(couponCode);
        return this;
    }

    public PurchaseRequestModel build() {
        return mRequest;
    }

}
