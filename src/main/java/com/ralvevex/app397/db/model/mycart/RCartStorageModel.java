/*
 * Persists the whole cart as one Realm row whose list holds a stored copy of each cart entry, and
 * reads that row back as a CartStorageModel. Both directions hand the per-entry work to RealmUtils
 * with a throwaway RShopProductModel as the converter. Every product, with its prices, files,
 * dimensions and sub-products, is therefore written or rebuilt through that class. Null in gives
 * null out.
 */
package com.ralvevex.app397.db.model.mycart;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.shop.CartStorageModel;

import io.realm.RCartStorageModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored snapshot of the cart: its entries as RShopProductModel rows.
 */
public class RCartStorageModel extends RealmObject implements RealmConvertAdapter<CartStorageModel>,
        RCartStorageModelRealmProxyInterface {

    /**
     * Each call to toRealmObject creates a new cart row with its own set of product rows in this
     * list.
     */
    private RealmList<RShopProductModel> mShopProductModels;

    public RCartStorageModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, CartStorageModel object) {
        RCartStorageModel rObject = null;
        if (object != null) {
            // Creates new rows, so this must run inside a write transaction.
            rObject = realm.createObject(RCartStorageModel.class);
            // Entries are written into the list that the new managed row already holds, so each
            // product row ends up linked to this cart row.
            RealmUtils.fillRealmList(realm, rObject.realmGet$mShopProductModels(), object.getShopProductModels(), new RShopProductModel());
        }
        return rObject;
    }

    @Override
    public CartStorageModel fromRealm(RealmObject object) {
        CartStorageModel result = null;
        if (object != null) {
            RCartStorageModel rObject = (RCartStorageModel) object;
            result = new CartStorageModel();
            // The products come back as new detached objects, so later changes to them do not
            // reach the stored rows.
            result.setShopProductModels(RealmUtils.createListFromRealmList(rObject.realmGet$mShopProductModels(), new RShopProductModel()));
        }
        return result;
    }

    @Override
    public RealmList realmGet$mShopProductModels() {
        return mShopProductModels;
    }

    @Override
    public void realmSet$mShopProductModels(RealmList shopProductModels) {
        this.mShopProductModels = shopProductModels;
    }
}
