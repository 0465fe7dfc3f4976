/*
 * Mutable account record for the signed-in user, filled by Gson and changed through setters. It is
 * also Serializable, so it can be passed as a serialized object, and it nests AccountSettings and
 * AccountAddress, which are Serializable too. The non-null annotations show what callers expect,
 * but deserialization can still leave a field null when its key is missing.
 * isValidForPurchaseOrBooking checks the four contact fields together.
 */
package com.ralvevex.app397.model.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable {

    private static final long serialVersionUID = -9205381642569744360L;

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
    /**
     * Stored as a raw long and passed through unchanged; no unit or conversion is applied in this
     * class.
     */
    @SerializedName("birthday")
    private long mBirthday;
    /**
     * A raw int code with no mapping in this class; toString does not print it.
     */
    @SerializedName("gender")
    private int mGender;
    @SerializedName("settings")
    private AccountSettings mAccountSettings;
    @SerializedName("address")
    private AccountAddress mAccountAddress;

    public int id() {
        return mId;
    }

    @NonNull
    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(@NonNull String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    @Nullable
    public String imageName() {
        return mImageName;
    }

    public void setImageName(@NonNull String imageName) {
        mImageName = imageName;
    }

    @NonNull
    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(@NonNull String firstName) {
        mFirstName = firstName;
    }

    @NonNull
    public String lastName() {
        return mLastName;
    }

    public void setLastName(@NonNull String lastName) {
        mLastName = lastName;
    }

    /**
     * All four fields must be non-empty as Utils.isEmpty judges them; the first empty one stops
     * the check and returns false. For example, an account with a name and email but no phone
     * number returns false.
     */
    public boolean isValidForPurchaseOrBooking() {
        return !Utils.isEmpty(firstName()) && !Utils.isEmpty(lastName()) && !Utils.isEmpty(email()) && !Utils.isEmpty(phoneNumber());
    }

    @NonNull
    public String email() {
        return mEmail;
    }

    public void setEmail(@NonNull String email) {
        mEmail = email;
    }

    public long birthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public int gender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    /**
     * Returns the same nested object, not a copy, so changes made through it change this account.
     */
    @NonNull
    public AccountSettings settings() {
        return mAccountSettings;
    }

    public void setSettings(@NonNull AccountSettings accountSettings) {
        mAccountSettings = accountSettings;
    }

    @NonNull
    public AccountAddress address() {
        return mAccountAddress;
    }

    public void setAddress(@NonNull AccountAddress accountAddress) {
        mAccountAddress = accountAddress;
    }

    /**
     * Prints every field except gender, and calls toString on the nested settings and address
     * objects.
     */
    @Override
    public String toString() {
        StringBuilder accountBuilder = new StringBuilder();
        accountBuilder.append(Account.class.getSimpleName());
        accountBuilder.append(", id<").append(mId).append(">");
        accountBuilder.append(", imageName<").append(mImageName).append(">");
        accountBuilder.append(", firstName<").append(mFirstName).append(">");
        accountBuilder.append(", lastName<").append(mLastName).append(">");
        accountBuilder.append(", email<").append(mEmail).append(">");
        accountBuilder.append(", phoneNumber<").append(mPhoneNumber).append(">");
        accountBuilder.append(", birthday<").append(mBirthday).append(">");
        accountBuilder.append(", settings<").append(mAccountSettings).append(">");
        accountBuilder.append(", address<").append(mAccountAddress).append(">");
        return accountBuilder.toString();
    }

}
