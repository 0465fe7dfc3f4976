/*
 * Stores a shop sub-product category as a Realm record and converts it to and from the plain
 * ShopSubProductsCategory. The record holds id, name, two free-item counters and a list of
 * RShopSubProductModel records. toRealmObject creates a managed record in the given Realm, which
 * needs an open write transaction, and fills the sub-product list with RealmUtils.fillRealmList.
 * fromRealm rebuilds the plain category, with the sub-product list converted back element by
 * element. A null input returns null in both directions.
 */
package com.ralvevex.app397.db.model.mycart;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;

import io.realm.RShopSubProductsCategoryRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RShopSubProductsCategory extends RealmObject implements RealmConvertAdapter<ShopSubProductsCategory>,
        RShopSubProductsCategoryRealmProxyInterface {

    private int mId;
    private String mName;
    private int mNumberOfFree;
    /**
     * Kept separately from mNumberOfFree; only toRealmObject sets it here, and it has its own
     * accessors.
     */
    private int mLocalNumberOfFree;
    private RealmList<RShopSubProductModel> mSubProducts;

    public RShopSubProductsCategory() {
        // Managed proxies need their Realm context attached on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ShopSubProductsCategory object) {
        RShopSubProductsCategory rObject = null;
        if (object != null) {
            rObject = realm.createObject(RShopSubProductsCategory.class);
            rObject.realmSet$mId(object.id());
            rObject.realmSet$mName(object.name());
            rObject.realmSet$mNumberOfFree(object.numberOfFree());
            // Both counters are seeded from the same incoming numberOfFree. For example, 3 stores
            // mNumberOfFree = 3 and mLocalNumberOfFree = 3. fromRealm reads them back
            // independently, so a later change to the local counter alone is kept.
            rObject.realmSet$mLocalNumberOfFree(object.numberOfFree());
            // A fresh RShopSubProductModel is passed with the list, and nested sub-products are
            // filled into the list of the record just created.
            RealmUtils.fillRealmList(realm, rObject.realmGet$mSubProducts(), object.subProducts(), new RShopSubProductModel());
        }
        return rObject;
    }

    @Override
    public ShopSubProductsCategory fromRealm(RealmObject object) {
        ShopSubProductsCategory result = null;
        if (object != null) {
            // Throws ClassCastException if the object is not an RShopSubProductsCategory.
            RShopSubProductsCategory rObject = (RShopSubProductsCategory) object;
            result = new ShopSubProductsCategory();
            result.setId(rObject.realmGet$mId());
            result.setName(rObject.realmGet$mName());
            result.setNumberOfFree(rObject.realmGet$mNumberOfFree());
            result.setLocalNumberOfFree(rObject.realmGet$mLocalNumberOfFree());
            result.setSubProducts(RealmUtils.createListFromRealmList(rObject.realmGet$mSubProducts(), new RShopSubProductModel()));
        }
        return result;
    }

    @Override
    public int realmGet$mId() {
        return mId;
    }

    @Override
    public void realmSet$mId(int id) {
        this.mId = id;
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public void realmSet$mName(String name) {
        this.mName = name;
    }

    @Override
    public int realmGet$mNumberOfFree() {
        return mNumberOfFree;
    }

    @Override
    public void realmSet$mNumberOfFree(int numberOfFree) {
        this.mNumberOfFree = numberOfFree;
    }

    @Override
    public int realmGet$mLocalNumberOfFree() {
        return mLocalNumberOfFree;
    }

    @Override
    public void realmSet$mLocalNumberOfFree(int localNumberOfFree) {
        this.mLocalNumberOfFree = localNumberOfFree;
    }

    @Override
    public RealmList realmGet$mSubProducts() {
        return mSubProducts;
    }

    @Override
    public void realmSet$mSubProducts(RealmList subProducts) {
        this.mSubProducts = subProducts;
    }
}
