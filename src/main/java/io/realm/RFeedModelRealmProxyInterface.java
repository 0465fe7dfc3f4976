/*
 * Declares matched get and set accessor pairs for the stored properties of a feed entry. These
 * cover text, counters, flags, a creation time, a single owner object and a list of attachments.
 * Each getter's return type matches its setter's parameter type.
 */
package io.realm;

import com.ralvevex.app397.db.model.feed.RFeedOwner;
import com.ralvevex.app397.db.model.file.RServerAttachment;

public interface RFeedModelRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public int realmGet$ownerType();
    public void realmSet$ownerType(int value);
    /**
     * The owner is held as one related object, not as an id.
     */
    public RFeedOwner realmGet$feedOwner();
    public void realmSet$feedOwner(RFeedOwner value);
    public int realmGet$likesCount();
    public void realmSet$likesCount(int value);
    public int realmGet$commentsCount();
    public void realmSet$commentsCount(int value);
    public boolean realmGet$isLiked();
    public void realmSet$isLiked(boolean value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public RealmList<RServerAttachment> realmGet$attachments();
    public void realmSet$attachments(RealmList<RServerAttachment> value);
    public long realmGet$createdOn();
    public void realmSet$createdOn(long value);
    /**
     * productId uses boxed Integer, so unlike the int properties it can hold null.
     */
    public Integer realmGet$productId();
    public void realmSet$productId(Integer value);
    public boolean realmGet$isFixed();
    public void realmSet$isFixed(boolean value);
}
