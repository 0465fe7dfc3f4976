/*
 * Delivery state of a chat message. Its int codes differ from the strings Gson uses, and NOT_SENT
 * has no serialized name at all.
 */
package com.ralvevex.app397.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MessageStatus {
    
    /**
     * Gson uses the constant's name for NOT_SENT. SENT is "0" in JSON but has the code 1, and SEEN
     * is "1" with the code 2.
     */
    NOT_SENT(-1), 
    @SerializedName("0") SENT(1), 
    @SerializedName("1") SEEN(2);

    private final int mStatus;

    /**
     * Matches the int codes, not the JSON strings. For example, fromValue(1) gives SENT, while
     * fromValue(0) throws even though JSON "0" means SENT.
     */
    public static MessageStatus fromValue (int status) {
        switch (status) {
            case -1:
                return NOT_SENT;
            case 1:
                return SENT;
            case 2:
                return SEEN;
            default:
                throw new IllegalArgumentException("No enum value for " + status);
        }
    }
    
    MessageStatus(int status) {
        this.mStatus = status;
    }

    public int status() {
        return mStatus;
    }
}
