/*
 * Stores one price amount with its currency id as a Realm row and rebuilds a detached Price from
 * it. RShopDimensionModel and RShopProductModel keep lists of these rows, one row per price. Null
 * in gives null out in both directions.
 */
package com.ralvevex.app397.db.model.mycart;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.Price;

import io.realm.RPriceRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of Price: one value in one currency.
 */
public class RPrice extends RealmObject implements RealmConvertAdapter<Price>, RPriceRealmProxyInterface {

    /**
     * Both values are copied unchanged in each direction. For example, 19.99 with currency id 2 is
     * stored as mValue 19.99 and mCurrencyId 2, and reads back as a Price with the same two
     * values.
     */
    private double mValue;
    private int mCurrencyId;

    public RPrice() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, Price object) {
        RPrice rObject = null;
        if (object != null) {
            // Creates a new row, so this must run inside a write transaction.
            rObject = realm.createObject(RPrice.class);
            rObject.realmSet$mValue(object.value());
            rObject.realmSet$mCurrencyId(object.currencyId());
        }
        return rObject;
    }

    @Override
    public Price fromRealm(RealmObject object) {
        Price result = null;
        if (object != null) {
            // The cast accepts only RPrice rows; any other RealmObject throws ClassCastException.
            RPrice rObject = (RPrice) object;
            result = new Price();
            result.setValue(rObject.realmGet$mValue());
            result.setCurrencyId(rObject.realmGet$mCurrencyId());
        }
        return result;
    }

    @Override
    public double realmGet$mValue() {
        return mValue;
    }

    @Override
    public void realmSet$mValue(double value) {
        this.mValue = value;
    }

    @Override
    public int realmGet$mCurrencyId() {
        return mCurrencyId;
    }

    @Override
    public void realmSet$mCurrencyId(int currencyId) {
        this.mCurrencyId = currencyId;
    }
}
