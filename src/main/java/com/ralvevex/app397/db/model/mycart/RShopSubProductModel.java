/*
 * Stores a shop sub-product as a Realm record and converts it to and from the plain
 * ShopSubProductModel. The record holds id, name, description, price, currency symbol, amount,
 * free and non-free counts, and two child lists of prices and files. toRealmObject creates a
 * managed record in the given Realm, copies the scalar values, and fills both child lists through
 * RealmUtils.fillRealmList. fromRealm builds a new plain model from a record through the same
 * accessors. The conversions use the realmGet$/realmSet$ accessors rather than the fields, so a
 * generated proxy subclass that overrides them is the one that reads and writes.
 */
package com.ralvevex.app397.db.model.mycart;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.shop.ShopSubProductModel;

import io.realm.RShopSubProductModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RShopSubProductModel extends RealmObject implements RealmConvertAdapter<ShopSubProductModel>,
        RShopSubProductModelRealmProxyInterface {
    private int mId;
    private String mName;
    private String mDescription;
    private double mPrice;
    private String mCurrencySymbol;
    private int mAmount;
    private int mNumberOfNonFree;
    private int mNumberOfFree;
    /**
     * No initializer: on an unmanaged instance both lists stay null, and
     * realmGet$mPrices/realmGet$mFiles return that null.
     */
    private RealmList<RPrice> mPrices;
    private RealmList<RGeekFile> mFiles;

    public RShopSubProductModel() {
        // Managed proxies need their Realm context attached on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ShopSubProductModel object) {
        // A null input creates nothing and returns null, so callers must handle a null record.
        RShopSubProductModel rObject = null;
        if(object != null) {
            // Realm only allows createObject inside an open write transaction, so the caller must
            // have begun one.
            rObject = realm.createObject(RShopSubProductModel.class);
            rObject.realmSet$mId(object.id());
            rObject.realmSet$mName(object.name());
            rObject.realmSet$mDescription(object.getDescription());
            // The purchased price, currency symbol and amount go into the plain price, currency
            // and amount fields. fromRealm writes them back through setPrice, setCurrencySymbol
            // and setAmount, so after a round trip the purchased values become the model's
            // ordinary ones.
            rObject.realmSet$mPrice(object.purchasedPrice());
            rObject.realmSet$mCurrencySymbol(object.purchasedCurrencySymbol());
            rObject.realmSet$mAmount(object.purchasedAmount());
            rObject.realmSet$mNumberOfNonFree(object.numberOfNonFree());
            rObject.realmSet$mNumberOfFree(object.numberOfFree());
            // The list comes from the record just created, so the child elements are filled into
            // that record's own list in the same Realm. A fresh RPrice, and RGeekFile below, is
            // passed with each list.
            RealmUtils.fillRealmList(realm, rObject.realmGet$mPrices(), object.getPrices(), new RPrice());
            RealmUtils.fillRealmList(realm, rObject.realmGet$mFiles(), object.files(), new RGeekFile());
        }
        return rObject;
    }

    @Override
    public ShopSubProductModel fromRealm(RealmObject object) {
        ShopSubProductModel result = null;
        if(object != null) {
            // The cast throws ClassCastException if a different RealmObject subclass is passed in.
            RShopSubProductModel rObject = (RShopSubProductModel)object;
            result = new ShopSubProductModel();
            result.setId(rObject.realmGet$mId());
            result.setName(rObject.realmGet$mName());
            result.setDescription(rObject.realmGet$mDescription());
            result.setPrice(rObject.realmGet$mPrice());
            result.setCurrencySymbol(rObject.realmGet$mCurrencySymbol());
            result.setAmount(rObject.realmGet$mAmount());
            result.setNumberOfNonFree(rObject.realmGet$mNumberOfNonFree());
            result.setNumberOfFree(rObject.realmGet$mNumberOfFree());
            // Reads the lists through the getters, so on an unmanaged instance the null lists from
            // the fields are what reach createListFromRealmList.
            result.setPrices(RealmUtils.createListFromRealmList(rObject.realmGet$mPrices(), new RPrice()));
            result.setFiles(RealmUtils.createListFromRealmList(rObject.realmGet$mFiles(), new RGeekFile()));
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
    public String realmGet$mDescription() {
        return mDescription;
    }

    @Override
    public void realmSet$mDescription(String description) {
        this.mDescription = description;
    }

    @Override
    public double realmGet$mPrice() {
        return mPrice;
    }

    @Override
    public void realmSet$mPrice(double price) {
        this.mPrice = price;
    }

    @Override
    public String realmGet$mCurrencySymbol() {
        return mCurrencySymbol;
    }

    @Override
    public void realmSet$mCurrencySymbol(String currencySymbol) {
        this.mCurrencySymbol = currencySymbol;
    }

    @Override
    public int realmGet$mAmount() {
        return mAmount;
    }

    @Override
    public void realmSet$mAmount(int amount) {
        this.mAmount = amount;
    }

    @Override
    public int realmGet$mNumberOfNonFree() {
        return mNumberOfNonFree;
    }

    @Override
    public void realmSet$mNumberOfNonFree(int numberOfNonFree) {
        this.mNumberOfNonFree = numberOfNonFree;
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
    public RealmList realmGet$mPrices() {
        return mPrices;
    }

    @Override
    public void realmSet$mPrices(RealmList prices) {
        this.mPrices = prices;
    }

    @Override
    public RealmList realmGet$mFiles() {
        return mFiles;
    }

    @Override
    public void realmSet$mFiles(RealmList files) {
        this.mFiles = files;
    }
}
