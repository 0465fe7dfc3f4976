/*
 * Getter and setter pairs for the notification flag and the language and currency ids that Realm
 * stores for this object.
 */
package io.realm;

public interface RAccountSettingsRealmProxyInterface {
    public boolean realmGet$showNotifications();
    public void realmSet$showNotifications(boolean value);
    public int realmGet$languageId();
    public void realmSet$languageId(int value);
    public int realmGet$currencyId();
    public void realmSet$currencyId(int value);
}
