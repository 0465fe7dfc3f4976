/*
 * Gson-mapped pair of a service id and its suggestion flag, built by BookingReceiptModel.create
 * and CalendarRequestModel.create.
 */
package com.ralvevex.app397.model.booking;

import com.google.gson.annotations.SerializedName;

public class ServiceId {

    @SerializedName("id")
    private int mId;
    @SerializedName("isSuggestion")
    private boolean mIsSuggestion;

    public ServiceId(int id, boolean isSuggestion) {
        mId = id;
        mIsSuggestion = isSuggestion;
    }
}
