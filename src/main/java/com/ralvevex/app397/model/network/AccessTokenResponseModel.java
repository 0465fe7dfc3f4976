/*
 * Parses a token response by mapping the snake_case keys access_token and refresh_token onto two
 * read-only string fields. toString includes the access token but not the refresh token.
 */
package com.ralvevex.app397.model.network;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponseModel {

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    public String accessToken() {
        return mAccessToken;
    }

    public String refreshToken() {
        return mRefreshToken;
    }

    @Override
    public String toString() {
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + mAccessToken + ">";
    }
}
