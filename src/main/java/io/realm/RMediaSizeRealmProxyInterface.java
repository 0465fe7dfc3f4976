/*
 * Getter and setter pairs for stored width and height ints.
 */
package io.realm;

public interface RMediaSizeRealmProxyInterface {
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
}
