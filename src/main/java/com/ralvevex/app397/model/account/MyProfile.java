/*
 * Read-only Gson model for the user's own profile: identity fields, settings, address, and lists
 * of appointments, purchases and feeds. It has no setters. name() chooses a display string from
 * the name fields or the email.
 */
package com.ralvevex.app397.model.account;

import android.support.annotation.Nullable;

import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfile {
    
    @SerializedName("id")
    private int mId;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("phoneNumber")
    private String mPhoneNumber;
    @SerializedName("birthday")
    private long mBirthday;
    @SerializedName("gender")
    private int mGender;
    @SerializedName("settings")
    private AccountSettings mSettings;
    @SerializedName("address")
    private AccountAddress mAddress;
    @SerializedName("appointments")
    private List<AppointmentModel> mAppointments;
    @SerializedName("purchases")
    private List<PurchaseModel> mPurchases;
    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    public int id() {
        return mId;
    }
    
    @Nullable
    public String imageName() {
        return mImageName;
    }
    
    /**
     * Falls back to the email when either name is empty as Utils.isEmpty judges it, and otherwise
     * joins the two with one space. For example, first name "A" with an empty last name returns
     * the email, while "A" and "B" return "A B". The result is null only when the fallback email
     * is null.
     */
    @Nullable
    public String name() {
        if (Utils.isEmpty(mFirstName) || Utils.isEmpty(mLastName)) {
            return mEmail;
        } else {
            return mFirstName + " " + mLastName;
        }
    }

    /**
     * The three lists are returned as stored, and each is null when its key is absent from the
     * JSON.
     */
    @Nullable
    public List<AppointmentModel> appointments() {
        return mAppointments;
    }

    @Nullable
    public List<PurchaseModel> purchases() {
        return mPurchases;
    }

    @Nullable
    public List<FeedModel> feeds() {
        return mFeeds;
    }
    
    /**
     * Prints only the id and the two name fields, so the lists and the contact details stay out of
     * log output.
     */
    @Override
    public String toString() {
        StringBuilder myProfileBuilder = new StringBuilder();
        myProfileBuilder.append(MyProfile.class.getSimpleName());
        myProfileBuilder.append(", id<").append(mId).append(">");
        myProfileBuilder.append(", firstName<").append(mFirstName).append(">");
        myProfileBuilder.append(", lastName<").append(mLastName).append(">");
        return myProfileBuilder.toString();
    }
    
}
