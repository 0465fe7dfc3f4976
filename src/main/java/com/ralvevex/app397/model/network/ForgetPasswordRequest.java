/*
 * Request body for a password reset. create stores the email and always sets appId to the fixed
 * value 397, so callers never supply it.
 */
package com.ralvevex.app397.model.network;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("appId")
    private int mAppId;

    public static ForgetPasswordRequest create(String email) {
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.mEmail = email;
        request.mAppId = 397;
        return request;
    }
}
