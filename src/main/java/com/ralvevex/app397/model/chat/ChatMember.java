/*
 * Gson-mapped participant of a chat, with id, image name, first and last name, and member type. It
 * appears as a message owner and as a conversation member.
 */
package com.ralvevex.app397.model.chat;

import com.ralvevex.app397.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMember implements Serializable {
    
    /**
     * A primitive int, so it stays 0 when the JSON omits it.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("memberType")
    private MemberType mMemberType;
    
    public int id() {
        return mId;
    }
    
    public void setId(int id) {
        mId = id;
    }
    
    public String imageName() {
        return mImageName;
    }
    
    public void setImageName(String imageName) {
        mImageName = imageName;
    }
    
    public String firstName() {
        return mFirstName;
    }
    
    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }
    
    public String lastName() {
        return mLastName;
    }
    
    public void setLastName(String lastName) {
        mLastName = lastName;
    }
    
    /**
     * Derived on every call from the two name fields through NameUtils.buildFullName; it is not
     * stored.
     */
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }
    
    public MemberType memberType() {
        return mMemberType;
    }
    
    public void setMemberType(MemberType memberType) {
        mMemberType = memberType;
    }
}
