/*
 * Describes how an order is delivered: a type taken from DeliveryType, an address and a shipment
 * provider id. All three are filled through setters and written by Gson.
 */
package com.ralvevex.app397.model.shop;

import com.ralvevex.app397.model.account.AccountAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseDelivery implements Serializable {

    private static final long serialVersionUID = -2710086418606790562L;

    @SerializedName("type")
    private int mDeliveryType;

    @SerializedName("address")
    private AccountAddress mAddress;

    /**
     * This field is a boxed Integer, so it stays null until setShipmentProviderId is called, and
     * Gson leaves null fields out by default.
     */
    @SerializedName("shipmentProviderId")
    private Integer mShipmentProviderId;

    public void setDeliveryType(int deliveryType) {
        mDeliveryType = deliveryType;
    }

    public void setAddress(AccountAddress address) {
        mAddress = address;
    }

    public void setShipmentProviderId(int shipmentProviderId) {
        mShipmentProviderId = shipmentProviderId;
    }

    /**
     * Allowed values for setDeliveryType. A type never set stays 0, which is DELIVERY.
     */
    public interface DeliveryType {

        int DELIVERY = 0;
        int PICK_FROM_STORE = 1;

    }

}
