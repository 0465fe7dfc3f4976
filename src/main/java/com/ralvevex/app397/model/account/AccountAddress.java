/*
 * Mutable, Serializable postal address made of country, city, street address and zip code, each
 * filled by Gson or set one by one. It is nested in both Account and MyProfile.
 */
package com.ralvevex.app397.model.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountAddress implements Serializable {

    private static final long serialVersionUID = -4588184928066979203L;

    @SerializedName("country")
    private String mCountry;
    @SerializedName("city")
    private String mCity;
    @SerializedName("address")
    private String mAddress;
    /**
     * The JSON key is "zip" while the getter and setter use zipCode, so renaming the annotation
     * changes the wire format.
     */
    @SerializedName("zip")
    private String mZipCode;

    @Nullable
    public String country() {
        return mCountry;
    }

    /**
     * The setters take non-null values, while the getters stay nullable, because a field that was
     * never set or was missing from the JSON is still null.
     */
    public void setCountry(@NonNull String country) {
        mCountry = country;
    }

    @Nullable
    public String city() {
        return mCity;
    }
    
    public void setCity(@NonNull String city) {
        mCity = city;
    }

    @Nullable
    public String address() {
        return mAddress;
    }

    public void setAddress(@NonNull String address) {
        mAddress = address;
    }

    @Nullable
    public String zipCode() {
        return mZipCode;
    }

    public void setZipCode(@NonNull String zipCode) {
        mZipCode = zipCode;
    }

    /**
     * Prints all four parts in a fixed order, and any part that is unset prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder accountAddressBuilder = new StringBuilder();
        accountAddressBuilder.append(AccountAddress.class.getSimpleName());
        accountAddressBuilder.append(", country<").append(mCountry).append(">");
        accountAddressBuilder.append(", city<").append(mCity).append(">");
        accountAddressBuilder.append(", address<").append(mAddress).append(">");
        accountAddressBuilder.append(", zipCode<").append(mZipCode).append(">");
        return accountAddressBuilder.toString();
    }

}
