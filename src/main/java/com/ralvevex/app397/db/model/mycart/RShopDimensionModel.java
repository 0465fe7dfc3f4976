/*
 * Turns one dimension of a shop product into a Realm row and back: its id, name, quantity,
 * discount flag, discount and prices. toRealmObject sets the scalar fields, then has RealmUtils
 * write each Price into the row's list as an RPrice row. fromRealm reads them back the same way
 * into a new ShopDimensionModel. RShopProductModel calls this both for its dimension list and for
 * its picked dimension, and each gets rows of its own. A null dimension becomes null in both
 * directions.
 */
package com.ralvevex.app397.db.model.mycart;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.shop.ShopDimensionModel;

import io.realm.RShopDimensionModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored copy of ShopDimensionModel, for the dimensions and the picked dimension of a cart
 * product.
 */
public class RShopDimensionModel extends RealmObject implements RealmConvertAdapter<ShopDimensionModel>,
        RShopDimensionModelRealmProxyInterface {

    private int mId;
    private String mName;
    private int mQuantity;
    /**
     * The flag and the amount are stored side by side and copied as they are. No link between them
     * is enforced here.
     */
    private boolean mIsDiscount;
    /**
     * Stored as a float, so the discount passes through float precision in both directions.
     */
    private float mDiscount;
    /**
     * Price rows owned by this dimension. Saving the same dimension twice creates two separate
     * sets.
     */
    private RealmList<RPrice> mPrices;

    public RShopDimensionModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ShopDimensionModel object) {
        RShopDimensionModel rObject = null;
        if (object != null) {
            // Creates new rows, so this must run inside a write transaction.
            rObject = realm.createObject(RShopDimensionModel.class);
            rObject.realmSet$mId(object.id());
            rObject.realmSet$mName(object.name());
            rObject.realmSet$mQuantity(object.quantity());
            rObject.realmSet$mIsDiscount(object.isDiscount());
            rObject.realmSet$mDiscount(object.discount());
            // Prices go into the list held by the new managed row, after the scalar fields, within
            // the caller's write transaction.
            RealmUtils.fillRealmList(realm, rObject.realmGet$mPrices(), object.getPrices(), new RPrice());
        }
        return rObject;
    }

    @Override
    public ShopDimensionModel fromRealm(RealmObject object) {
        ShopDimensionModel result = null;
        if (object != null) {
            RShopDimensionModel rObject = (RShopDimensionModel) object;
            result = new ShopDimensionModel();
            result.setId(rObject.realmGet$mId());
            result.setName(rObject.realmGet$mName());
            result.setQuantity(rObject.realmGet$mQuantity());
            result.setIsDiscount(rObject.realmGet$mIsDiscount());
            result.setDiscount(rObject.realmGet$mDiscount());
            // Each RPrice row becomes a new Price, so the rebuilt prices share nothing with the
            // stored rows.
            result.setPrices(RealmUtils.createListFromRealmList(rObject.realmGet$mPrices(), new RPrice()));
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
    public int realmGet$mQuantity() {
        return mQuantity;
    }

    @Override
    public void realmSet$mQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    @Override
    public boolean realmGet$mIsDiscount() {
        return mIsDiscount;
    }

    @Override
    public void realmSet$mIsDiscount(boolean isDiscount) {
        this.mIsDiscount = isDiscount;
    }

    @Override
    public float realmGet$mDiscount() {
        return mDiscount;
    }

    @Override
    public void realmSet$mDiscount(float discount) {
        this.mDiscount = discount;
    }

    @Override
    public RealmList realmGet$mPrices() {
        return mPrices;
    }

    @Override
    public void realmSet$mPrices(RealmList prices) {
        this.mPrices = prices;
    }
}
