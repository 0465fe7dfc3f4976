/*
 * Serializable profile of another user: id, image, names, a list of feeds and an optional chat
 * conversation, all filled by Gson with no setters. User.fromUserProfile reads its identity
 * fields. The conversation may be absent, which hasConversation reports.
 */
package com.ralvevex.app397.model.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {
    
    private static final long serialVersionUID = 1943870840634544236L;

    @SerializedName("id")
    private int mId;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    @SerializedName("feeds")
    private List<FeedModel> mFeeds;
    @SerializedName("chat")
    private ChatConversation mConversation;

    public int id() {
        return mId;
    }

    @NonNull
    public String imageName() {
        return mImageName;
    }

    @NonNull
    public String firstName() {
        return mFirstName;
    }

    @NonNull
    public String lastName() {
        return mLastName;
    }

    /**
     * Builds the name on every call through NameUtils instead of storing it, so it always matches
     * the current fields.
     */
    @NonNull
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    @Nullable
    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Nullable
    public ChatConversation conversation() {
        return mConversation;
    }

    /**
     * True only when the JSON contained the chat object; callers can test this before using
     * conversation(), which otherwise returns null.
     */
    public boolean hasConversation() {
        return mConversation != null;
    }

    /**
     * Prints the derived full name and the conversation's own toString, or "null" when there is no
     * conversation; the feeds are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(UserProfile.class.getSimpleName());
        builder.append(", id<").append(mId).append(">");
        builder.append(", name<").append(fullName()).append(">");
        builder.append(", conversation<").append(conversation()).append(">");
        return builder.toString();
    }

}
