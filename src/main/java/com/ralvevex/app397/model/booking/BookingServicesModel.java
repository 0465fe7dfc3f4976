/*
 * Gson-mapped, Serializable entry with an id, a name, a profession, an image name and a list of
 * categories, each of which holds simple and group services.
 */
package com.ralvevex.app397.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServicesModel implements Serializable {

    private static final long serialVersionUID = -3767557295648331646L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("profession")
    private String mProfession;
    @SerializedName("imageName")
    private String mImageName;
    /**
     * Returned as stored; null if the JSON has no "categories" key.
     */
    @SerializedName("categories")
    private List<BookingCategoryModel> mCategories;

    public BookingServicesModel() {
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public String imageName() {
        return mImageName;
    }

    public List<BookingCategoryModel> categories() {
        return mCategories;
    }

    @Override
    public String toString() {
        return BookingServicesModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">";
    }
}
