/*
 * Holds one longitude and latitude pair in doubles. It is used both by deserialization and by
 * direct construction, for example in DeviceLocationModel.
 */
package com.ralvevex.app397.model.about;

import com.google.gson.annotations.SerializedName;

public class Coordinates {

    @SerializedName("longitude")
    private double mLongitude;
    @SerializedName("latitude")
    private double mLatitude;
    
    /**
     * The argument order is longitude first and then latitude; swapping them at a call site would
     * compile without error.
     */
    public Coordinates(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public double longitude() {
        return mLongitude;
    }

    public double latitude() {
        return mLatitude;
    }

    /**
     * Produces text such as "Coordinates, longitude<1.5>, latitude<2.0>", which is what
     * Location.toString embeds.
     */
    @Override
    public String toString() {
        StringBuilder coordinatesBuilder = new StringBuilder();
        coordinatesBuilder.append(Coordinates.class.getSimpleName());
        coordinatesBuilder.append(", longitude<").append(mLongitude).append(">");
        coordinatesBuilder.append(", latitude<").append(mLatitude).append(">");
        return coordinatesBuilder.toString();
    }

}
