/*
 * Feature switches and booking values from the settings section of the config, filled by Gson.
 * Primitive boolean flags default to false when their key is missing. The Boolean wrapper flags
 * stay null instead, and five getters treat null as true, so those options stay enabled unless the
 * server sends false. The two feedback flags are returned raw. Setters cover the primitive flags
 * and the share config, so those values can be overridden locally.
 */
package com.ralvevex.app397.model.settings;

import com.google.gson.annotations.SerializedName;

public class AppSettings {

    @SerializedName("upfrontBookingPeriod")
    private long mUpfrontBookingPeriodMs;

    @SerializedName("bookingCancellationTime")
    private long mBookingCancellationTimeMs;

    @SerializedName("isPricesHidden")
    private boolean mIsPricesHidden;

    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;

    @SerializedName("isBookingAvailable")
    private boolean mIsBookingAvalilable;

    @SerializedName("canUserPostFeed")
    private boolean mCanUserPostFeed;

    /**
     * Boxed so that an absent key can be told apart from false. The getter below turns absence
     * into true.
     */
    @SerializedName("isDeliveryPaymentAvailable")
    private Boolean mIsDeliveryPaymentAvailable;

    @SerializedName("isPickFromStoreAvailable")
    private Boolean mIsPickFromStoreAvailable;

    @SerializedName("isCreditCardPaymentAvailable")
    private Boolean mIsCreditCardPaymentAvailable;

    @SerializedName("isCashPaymentAvailable")
    private Boolean mIsCashPaymentAvailable;

    @SerializedName("isShopAvailableAllTime")
    private Boolean mIsShopAvailableAllTime;

    @SerializedName("hasBookingFeedback")
    private Boolean hasBookingFeedback;

    @SerializedName("hasPurchaseFeedback")
    private Boolean hasPurchaseFeedback;

    @SerializedName("share")
    private ShareConfig mShare;

    /**
     * Returns null when the key was absent. Unboxing that result directly, for example in an if
     * condition, throws NullPointerException.
     */
    public Boolean hasBookingFeedback() {
        return hasBookingFeedback;
    }

    /**
     * Same null behaviour as hasBookingFeedback.
     */
    public Boolean hasPurchaseFeedback() {
        return hasPurchaseFeedback;
    }

    /**
     * Null when the JSON has no "share" object.
     */
    public ShareConfig getShareConfig() {
        return mShare;
    }

    public void setShareConfig(ShareConfig mShare) {
        this.mShare = mShare;
    }

    public void setIsPricesHidden(boolean isPricesHidden) {
        mIsPricesHidden = isPricesHidden;
    }

    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }

    public void setIsShopAvailable(boolean isShopAvailable) {
        mIsShopAvailable = isShopAvailable;
    }

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    public void setIsBookingAvailable(boolean isBookingAvailable) {
        mIsBookingAvalilable = isBookingAvailable;
    }

    public boolean isBookingAvailable() {
        return mIsBookingAvalilable;
    }

    public void setCanUserPostFeed(boolean canUserPostFeed) {
        mCanUserPostFeed = canUserPostFeed;
    }

    public boolean canUserPostFeed() {
        return mCanUserPostFeed;
    }

    /**
     * Null means the key was missing and maps to true, so only an explicit false disables this
     * option. For example, {} gives true and {"isDeliveryPaymentAvailable": false} gives false.
     */
    public boolean isDeliveryPaymentAvailable() {
        return mIsDeliveryPaymentAvailable == null ? true : mIsDeliveryPaymentAvailable.booleanValue();
    }

    /**
     * Same null-as-true rule as isDeliveryPaymentAvailable.
     */
    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable == null ? true : mIsPickFromStoreAvailable.booleanValue();
    }

    /**
     * Same null-as-true rule as isDeliveryPaymentAvailable.
     */
    public boolean isCreditCardPaymentAvailable() {
        return mIsCreditCardPaymentAvailable == null ? true : mIsCreditCardPaymentAvailable.booleanValue();
    }

    /**
     * Same null-as-true rule as isDeliveryPaymentAvailable.
     */
    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable == null ? true : mIsCashPaymentAvailable.booleanValue();
    }

    /**
     * Same null-as-true rule; a config without this key reports the shop as available at all
     * times.
     */
    public boolean isShopAvailableAllTime() {
        return mIsShopAvailableAllTime == null ? true : mIsShopAvailableAllTime.booleanValue();
    }

    /**
     * Returned as parsed with no unit conversion; 0 when the key is missing.
     */
    public long upfrontBookingPeriodMs() {
        return mUpfrontBookingPeriodMs;
    }

    /**
     * Returned as parsed with no conversion; 0 when the key is missing.
     */
    public long bookingCancellationTimeMs() {
        return mBookingCancellationTimeMs;
    }

    @Override
    public String toString() {
        // Omits the boxed flags, the two long values and the share config.
        return AppSettings.class.getSimpleName() + ", isPricesHidden<" + mIsPricesHidden + ">, isShopAvailable<" + mIsShopAvailable +
                ">, isBookingAvailable<" + mIsBookingAvalilable + ">, canUserPostFeed<" + mCanUserPostFeed + ">";
    }
}
