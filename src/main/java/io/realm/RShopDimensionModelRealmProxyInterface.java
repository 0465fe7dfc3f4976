/*
 * Getter and setter pairs for a stored id, name, quantity, discount flag and discount amount, plus
 * a list of RPrice objects.
 */
package io.realm;

import com.ralvevex.app397.db.model.mycart.RPrice;

public interface RShopDimensionModelRealmProxyInterface {
    public int realmGet$mId();
    public void realmSet$mId(int value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public int realmGet$mQuantity();
    public void realmSet$mQuantity(int value);
    public boolean realmGet$mIsDiscount();
    public void realmSet$mIsDiscount(boolean value);
    public float realmGet$mDiscount();
    public void realmSet$mDiscount(float value);
    /**
     * A RealmList, so one object can link several RPrice entries.
     */
    public RealmList<RPrice> realmGet$mPrices();
    public void realmSet$mPrices(RealmList<RPrice> value);
}
