/*
 * Wraps a single phone-number string from the JSON. It has no setter, so the value is null when
 * the key is absent.
 */
package com.ralvevex.app397.model.about;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @Nullable
    public String phoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Unlike the other models, it puts no comma after the class name, so the output has the form
     * "PhoneNumber<value>".
     */
    @Override
    public String toString() {
        StringBuilder phoneNumberBuilder = new StringBuilder();
        phoneNumberBuilder.append(PhoneNumber.class.getSimpleName()).append("<");
        phoneNumberBuilder.append(mPhoneNumber).append(">");
        return phoneNumberBuilder.toString();
    }

}
