/*
 * Declares get and set accessor pairs for an edited feed entry: its integer id, its text and its
 * list of attachments.
 */
package io.realm;

import com.ralvevex.app397.db.model.file.RServerAttachment;

public interface REditFeedModelRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public RealmList<RServerAttachment> realmGet$attachments();
    public void realmSet$attachments(RealmList<RServerAttachment> value);
}
