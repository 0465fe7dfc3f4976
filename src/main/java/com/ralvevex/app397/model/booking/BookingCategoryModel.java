/*
 * Holds one service category mapped from JSON by Gson: an id, a name, an image name, and two
 * separate lists of services, simple and group. It is Serializable and read only through getters.
 */
package com.ralvevex.app397.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingCategoryModel implements Serializable {

    private static final long serialVersionUID = 7273600446254231409L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("simpleServices")
    private List<BookingServiceModel> mSimpleServices;
    @SerializedName("groupServices")
    private List<BookingServiceModel> mGroupServices;

    /**
     * Fields stay 0 or null until they are filled from JSON.
     */
    public BookingCategoryModel() {
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Returns only the list under the "simpleServices" key; the group list is reached through
     * groupServices().
     */
    public List<BookingServiceModel> services() {
        return mSimpleServices;
    }

    public List<BookingServiceModel> groupServices() {
        return mGroupServices;
    }

    @Override
    public String toString() {
        return BookingCategoryModel.class.getSimpleName() + ", id<" + mId + "> name<" + mName + ">";
    }
}
