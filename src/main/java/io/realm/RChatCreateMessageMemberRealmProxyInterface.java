/*
 * Getter and setter pairs for the two stored ints, id and memberType.
 */
package io.realm;

public interface RChatCreateMessageMemberRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$memberType();
    public void realmSet$memberType(int value);
}
