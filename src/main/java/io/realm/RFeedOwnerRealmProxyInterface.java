/*
 * Getter and setter pairs for the stored id, userName and imageName of one object.
 */
package io.realm;

public interface RFeedOwnerRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$imageName();
    public void realmSet$imageName(String value);
}
