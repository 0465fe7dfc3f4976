/*
 * Holds the purchase to delete in a final field and returns that reference from purchase().
 */
package com.ralvevex.app397.model.eventbus.shop;

import com.ralvevex.app397.model.history.PurchaseModel;

public class PurchaseDeleteEvent {

    private final PurchaseModel mPurchase;

    public PurchaseDeleteEvent(PurchaseModel item) {
        mPurchase = item;
    }

    public PurchaseModel purchase() {
        return mPurchase;
    }

}
