/*
 * Wraps the terms-of-use text, which AppDetailsModel reads through termsOfUseText().
 */
package com.ralvevex.app397.model.about;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class TermsOfUse {

    @SerializedName("text")
    private String mText;

    @Nullable
    public String text() {
        return mText;
    }
}
