/*
 * Records one shop order from history: its price, currency, status code, and ordered and delivered
 * times, as filled by Gson from JSON. Status lists the integer codes that mStatus holds, and
 * isAbleToDelete uses them to decide whether the order may be removed. Setters allow the id,
 * price, status and times to be changed after parsing.
 */
package com.ralvevex.app397.model.history;

import com.ralvevex.app397.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseModel implements Serializable {

    /**
     * Codes 0 to 3 compared against mStatus. An unknown code matches none of them.
     */
    public interface Status {
        public static final int NEW = 0;
        public static final int IN_PROGRESS = 1;
        public static final int DELIVERED = 2;
        public static final int RETURNED = 3;
    }

    private static final long serialVersionUID = 4860462075757090050L;

    @SerializedName("id")
    private int mId;

    @SerializedName("price")
    private double mPrice;

    @SerializedName("currency")
    private Currency mCurrency;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("orderedTime")
    private long mOrderedTime;

    @SerializedName("deliveredTime")
    private long mDeliveredTime;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public double price() {
        return mPrice;
    }

    /**
     * Returns null if the JSON had no currency. Unlike the appointment model, there is no empty
     * fallback here.
     */
    public Currency currency() {
        return mCurrency;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public int status() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * True only for DELIVERED (2) or RETURNED (3). NEW (0), IN_PROGRESS (1) and unknown codes give
     * false.
     */
    public boolean isAbleToDelete() {
        return mStatus == Status.DELIVERED || mStatus == Status.RETURNED;
    }

    public long orderedTime() {
        return mOrderedTime;
    }

    public void setOrderedTime(long orderedTime) {
        mOrderedTime = orderedTime;
    }

    public long deliveredTime() {
        return mDeliveredTime;
    }

    public void setDeliveredTime(long deliveredTime) {
        mDeliveredTime = deliveredTime;
    }

    @Override
    public String toString() {
        return PurchaseModel.class.getSimpleName() + ", id<" + mId + ">, price<" + mPrice + ">, status<" + mStatus +
                ">, orderedTime<" + mOrderedTime + ">, deliveredTime<" + mDeliveredTime + ">";
    }
}
