/*
 * Getter and setter pairs for a stored double value and its currency id.
 */
package io.realm;

public interface RPriceRealmProxyInterface {
    public double realmGet$mValue();
    public void realmSet$mValue(double value);
    public int realmGet$mCurrencyId();
    public void realmSet$mCurrencyId(int value);
}
