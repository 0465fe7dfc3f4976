/*
 * Small mutable user record with id, image name, names, email and phone number. It can be filled
 * by Gson, changed through setters, or built from a UserProfile. The full name is built from the
 * stored first and last names by NameUtils.
 */
package com.ralvevex.app397.model.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevex.app397.util.NameUtils;
import com.google.gson.annotations.SerializedName;

public final class User {
    
    /**
     * Copies only the id, image name and names from the profile, so the email and phone number of
     * the new user stay null until they are set. Strings are copied as references.
     */
    public static User fromUserProfile(@NonNull UserProfile userProfile) {
        User user = new User();
        user.mId = userProfile.id();
        user.mImageName = userProfile.imageName();
        user.mFirstName = userProfile.firstName();
        user.mLastName = userProfile.lastName();
        return user;
    }
    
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

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    @Nullable
    public String imageName() {
        return mImageName;
    }

    public void setImageName(@NonNull String imageName) {
        mImageName = imageName;
    }

    @Nullable
    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(@NonNull String firstName) {
        mFirstName = firstName;
    }

    @Nullable
    public String lastName() {
        return mLastName;
    }

    public void setLastName(@NonNull String lastName) {
        mLastName = lastName;
    }

    /**
     * Delegates to NameUtils.buildFullName with the stored fields, which can be null, for example
     * after fromUserProfile when the profile lacked a name.
     */
    @NonNull
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    /**
     * Marked non-null, but the field is only set by Gson or by setEmail, so a user built by
     * fromUserProfile returns null here.
     */
    @NonNull
    public String email() {
        return mEmail;
    }

    public void setEmail(@NonNull String email) {
        mEmail = email;
    }

    @Nullable
    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(@NonNull String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
    
}
