/*
 * Declares paired realmGet$ and realmSet$ accessors for five properties of a category record: an
 * int id, a name, two int counts and a list of RShopSubProductModel children.
 */
package io.realm;

import com.ralvevex.app397.db.model.mycart.RShopSubProductModel;

public interface RShopSubProductsCategoryRealmProxyInterface {
    public int realmGet$mId();
    public void realmSet$mId(int value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public int realmGet$mNumberOfFree();
    public void realmSet$mNumberOfFree(int value);
    public int realmGet$mLocalNumberOfFree();
    public void realmSet$mLocalNumberOfFree(int value);
    /**
     * The children are typed as a RealmList, the collection type Realm uses for a one-to-many link
     * between model objects.
     */
    public RealmList<RShopSubProductModel> realmGet$mSubProducts();
    public void realmSet$mSubProducts(RealmList<RShopSubProductModel> value);
}
