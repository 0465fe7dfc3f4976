/*
 * Holds an error body that Gson parses from a server response; the JSON fields "error" and
 * "message" fill the two fields.
 */
package com.ralvevex.app397.component.network;

import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {

    @SerializedName("error")
    private String mError;
    @SerializedName("message")
    private String mMessage;

    /**
     * Prefers the message and falls back to the error. Returns null when Utils.isEmpty judges both
     * empty.
     */
    public String message() {
        if (!Utils.isEmpty(mMessage)) {
            return mMessage;
        } else if (!Utils.isEmpty(mError)) {
            return mError;
        }
        return null;
    }

    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName() + ", mError<" + mError + ">, mMessage<" + mMessage + ">";
    }
}
