/*
 * Getter and setter pairs for a stored id, name, description, single price with currency symbol,
 * amount, the mNumberOfNonFree and mNumberOfFree counts, and lists of RPrice and RGeekFile
 * objects.
 */
package io.realm;

import com.ralvevex.app397.db.model.mycart.RGeekFile;
import com.ralvevex.app397.db.model.mycart.RPrice;

public interface RShopSubProductModelRealmProxyInterface {
    public int realmGet$mId();
    public void realmSet$mId(int value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    /**
     * This single price and its currency symbol are stored apart from the mPrices list.
     */
    public double realmGet$mPrice();
    public void realmSet$mPrice(double value);
    public String realmGet$mCurrencySymbol();
    public void realmSet$mCurrencySymbol(String value);
    public int realmGet$mAmount();
    public void realmSet$mAmount(int value);
    public int realmGet$mNumberOfNonFree();
    public void realmSet$mNumberOfNonFree(int value);
    public int realmGet$mNumberOfFree();
    public void realmSet$mNumberOfFree(int value);
    public RealmList<RPrice> realmGet$mPrices();
    public void realmSet$mPrices(RealmList<RPrice> value);
    public RealmList<RGeekFile> realmGet$mFiles();
    public void realmSet$mFiles(RealmList<RGeekFile> value);
}
