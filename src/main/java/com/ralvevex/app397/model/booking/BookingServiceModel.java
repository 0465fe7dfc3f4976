/*
 * Describes one bookable service mapped by Gson: its prices per currency, duration, waiting time,
 * kind (simple or group), group schedules and capacity, and nested suggested services. Two more
 * flags, checked and is-suggestion, have no @SerializedName key; the code shown sets them only
 * through setChecked and setIsSuggestionTrue. The suggestion flag is copied into ServiceId when
 * requests are built.
 */
package com.ralvevex.app397.model.booking;

import com.ralvevex.app397.model.Price;
import com.ralvevex.app397.model.Priceable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServiceModel implements Serializable, Priceable {

    /**
     * Values of mType, which BookingReceiptModel and CalendarRequestModel copy from the first
     * service.
     */
    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_GROUP = 1;

    private static final long serialVersionUID = -3699698412904634049L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("prices")
    private List<Price> mPrices;
    @SerializedName("duration")
    private int mDuration;
    @SerializedName("waitingTime")
    private int mWaitingTime;
    @SerializedName("type")
    private int mType;
    @SerializedName("dailySchedules")
    private List<BookingGroupServiceSchedule> mDailySchedules;
    @SerializedName("numberOfPeople")
    private int mNumberOfPeople;
    @SerializedName("suggestions")
    private List<BookingServiceModel> mSuggestions;

    private boolean mIsSuggestion = false;
    private boolean mChecked = false;

    public BookingServiceModel() {
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * Picks the price in three ways. Currency -1 takes the first listed price. Any other id takes
     * the first price with that currency. An empty list or no match gives 0. For example, with
     * prices [(2, 10.0), (5, 12.5)], price(5)=12.5, price(-1)=10.0 and price(7)=0.
     */
    @Override
    public double price(int currencyId) {
        double result = 0;
        if (!mPrices.isEmpty()) {
            // The else below pairs with this currency check, not with the loop.
            if (currencyId != -1)
                for (Price price : mPrices) {
                    if (price.currencyId() == currencyId) {
                        result = price.value();
                        break;
                    }
                }
            else {
                result = mPrices.get(0).value();
            }
        }
        return result;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int duration() {
        return mDuration;
    }

    public int waitingTime() {
        return mWaitingTime;
    }

    public boolean hasSuggestions() {
        return mSuggestions != null && !mSuggestions.isEmpty();
    }

    public List<BookingServiceModel> suggestions() {
        return mSuggestions;
    }

   public List<BookingGroupServiceSchedule> dailySchedules() {
        return mDailySchedules;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    public int type() {
        return mType;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * One-way flag with no setter to clear it, so a service marked once stays a suggestion.
     */
    public void setIsSuggestionTrue() {
        mIsSuggestion = true;
    }

    public boolean isSuggestion() {
        return mIsSuggestion;
    }

    @Override
    public String toString() {
        return BookingServiceModel.class.getSimpleName() + ", id<" + mId + ">, checked<" + mChecked + ">, name<" + mName + ">, prices<" + mPrices + ">, duration<" + mDuration + ">";
    }
}
