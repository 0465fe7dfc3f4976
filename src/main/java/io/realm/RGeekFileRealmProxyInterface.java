/*
 * Declares accessor pairs for two name strings and one related media size object, each with a
 * getter and setter.
 */
package io.realm;

import com.ralvevex.app397.db.model.file.RMediaSize;

public interface RGeekFileRealmProxyInterface {
    public String realmGet$mImageName();
    public void realmSet$mImageName(String value);
    public String realmGet$mVideoName();
    public void realmSet$mVideoName(String value);
    public RMediaSize realmGet$mMediaSize();
    public void realmSet$mMediaSize(RMediaSize value);
}
