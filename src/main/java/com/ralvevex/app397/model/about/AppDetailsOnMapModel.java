/*
 * Gson model for a map view: an int id, a name and a list of Location entries. It is filled only
 * by deserialization, so the name and the list are null when their keys are absent.
 */
package com.ralvevex.app397.model.about;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsOnMapModel {

    @SerializedName("id")
    int mId;
    @SerializedName("name")
    String mName;
    @SerializedName("locations")
    List<Location> mLocations;

    public int id() {
        return mId;
    }

    @Nullable
    public String name() {
        return mName;
    }

    @Nullable
    public List<Location> locations() {
        return mLocations;
    }

}
