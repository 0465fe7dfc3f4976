/*
 * Carries a device identifier together with its coordinates as one Gson object, using the JSON
 * keys given on each field; the constructor is the only place either field is set.
 */
package com.ralvevex.app397.model;

import com.ralvevex.app397.model.about.Coordinates;
import com.google.gson.annotations.SerializedName;

public class DeviceLocationModel {
    
    @SerializedName("uniqueDeviceIdentifier")
    String mUniqueDeviceIdentifier;
    @SerializedName("coordinates")
    Coordinates mCoordinates;

    public DeviceLocationModel(Coordinates coordinates, String uniqueDeviceIdentifier) {
        mCoordinates = coordinates;
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }
}
