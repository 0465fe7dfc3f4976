/*
 * Role of a chat participant. Gson maps each role to the numeric string in its @SerializedName,
 * and fromValue maps the same number back from an int.
 */
package com.ralvevex.app397.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MemberType {
    
    @SerializedName("0") ADMIN(0),
    @SerializedName("1") CLIENT(1),
    @SerializedName("2") SUPER_ADMIN(2);
    
    private final int mValue;

    /**
     * For example, 1 gives CLIENT, while any number outside 0 to 2 throws
     * IllegalArgumentException.
     */
    public static MemberType fromValue (int value) {
        switch (value) {
            case 0:
                return ADMIN;
            case 1:
                return CLIENT;
            case 2:
                return SUPER_ADMIN;
            default:
                throw new IllegalArgumentException("No enum value for " + value);
        }
    }
    
    MemberType(int value) {
        mValue = value;
    }
    
    public int value() {
        return mValue;
    }
}
