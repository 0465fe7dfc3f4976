/*
 * Gson model pairing a free-text address with optional coordinates; both fields are filled only by
 * deserialization.
 */
package com.ralvevex.app397.model.about;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    @Nullable
    public String address() {
        return mAddress;
    }

    @Nullable
    public Coordinates coordinates() {
        return mCoordinates;
    }

    /**
     * Embeds the nested Coordinates.toString result, or "null" when the coordinates are absent,
     * inside the angle brackets.
     */
    @Override
    public String toString() {
        StringBuilder locationBuilder = new StringBuilder();
        locationBuilder.append(Location.class.getSimpleName());
        locationBuilder.append(", address<").append(mAddress).append(">");
        locationBuilder.append(", coordinates<").append(mCoordinates).append(">");
        return locationBuilder.toString();
    }

}
