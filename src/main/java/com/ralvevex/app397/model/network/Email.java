/*
 * Wraps a single address so that Gson serializes it as an object with one "email" key.
 */
package com.ralvevex.app397.model.network;

import com.google.gson.annotations.SerializedName;

public class Email {

    @SerializedName("email")
    private String mEmail;

    public Email(String email) {
        mEmail = email;
    }
}
