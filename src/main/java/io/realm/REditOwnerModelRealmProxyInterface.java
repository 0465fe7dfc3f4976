/*
 * Getter and setter pairs for the stored id, name and photo of one object.
 */
package io.realm;

public interface REditOwnerModelRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
}
