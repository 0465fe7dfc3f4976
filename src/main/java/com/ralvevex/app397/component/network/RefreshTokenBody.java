/*
 * Body for the refresh-token call; @SerializedName makes Gson write mToken as token, overriding
 * the underscore naming policy.
 */
package com.ralvevex.app397.component.network;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenBody {

    @SerializedName("token")
    String mToken;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
