/*
 * Stores a cart entry as a tree of Realm rows and rebuilds it as a detached ShopProductModel.
 * toRealmObject copies the scalar fields and creates the picked dimension row. It then fills six
 * lists (files, prices, dimensions, sub-products, sub-product categories and picked sub-products),
 * each through RealmUtils with a throwaway converter of the element's type. fromRealm walks the
 * same links in the same order. Every nested value is written through its own converter call, so
 * the picked dimension and picked sub-products are copies separate from the dimension and
 * sub-product lists. RCartStorageModel calls this once per cart entry.
 */
package com.ralvevex.app397.db.model.mycart;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.shop.ShopProductModel;

import io.realm.RShopProductModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored copy of a cart entry: the product with its cart quantity, picked dimension and
 * picked sub-products.
 */
public class RShopProductModel extends RealmObject implements RealmConvertAdapter<ShopProductModel>,
        RShopProductModelRealmProxyInterface {

    private int mId;
    private String mName;
    private String mDescription;
    /**
     * Lists of rows owned by this product. Each element type matches the converter that
     * toRealmObject and fromRealm pass for it.
     */
    private RealmList<RGeekFile> mFiles;
    private RealmList<RPrice> mPrices;
    private boolean mIsDiscount;
    private float mDiscount;
    private int mQuantity;
    private boolean mIsWished;
    /**
     * Held separately from mQuantity; both are copied unchanged in each direction.
     */
    private int mQuantityInCart;
    private RealmList<RShopDimensionModel> mDimensions;
    private RealmList<RShopSubProductModel> mSubProducts;
    private RealmList<RShopSubProductsCategory> mSubProductCategories;
    /**
     * A row separate from any entry of mDimensions, even when it describes the same dimension. It
     * is null when no dimension was picked.
     */
    private RShopDimensionModel mPickedDimension;
    /**
     * As with mPickedDimension, these rows are copies of their own, not links into mSubProducts.
     */
    private RealmList<RShopSubProductModel> mPickedSubProducts;

    public RShopProductModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ShopProductModel object) {
        RShopProductModel rObject = null;
        if (object != null) {
            // Creates new rows for the product and everything it holds, so this must run inside a
            // write transaction.
            rObject = realm.createObject(RShopProductModel.class);
            rObject.realmSet$mId(object.id());
            rObject.realmSet$mName(object.name());
            rObject.realmSet$mDescription(object.description());
            rObject.realmSet$mIsDiscount(object.isDiscount());
            rObject.realmSet$mDiscount(object.discount());
            rObject.realmSet$mQuantity(object.quantity());
            rObject.realmSet$mIsWished(object.isWished());
            rObject.realmSet$mQuantityInCart(object.quantityInCart());
            // A null picked dimension produces a null link. A non-null one gets a new
            // RShopDimensionModel row with its own price rows.
            rObject.realmSet$mPickedDimension((RShopDimensionModel) new RShopDimensionModel().toRealmObject(realm, object.pickedDimension()));
            // Each list is written into the one the new managed row holds, so every nested row is
            // linked to this product.
            RealmUtils.fillRealmList(realm, rObject.realmGet$mFiles(), object.files(), new RGeekFile());
            RealmUtils.fillRealmList(realm, rObject.realmGet$mPrices(), object.getPrices(), new RPrice());
            RealmUtils.fillRealmList(realm, rObject.realmGet$mDimensions(), object.dimensions(), new RShopDimensionModel());
            RealmUtils.fillRealmList(realm, rObject.realmGet$mSubProducts(), object.subProducts(), new RShopSubProductModel());
            RealmUtils.fillRealmList(realm, rObject.realmGet$mSubProductCategories(), object.subProductCategories(), new RShopSubProductsCategory());
            // Picked sub-products go through their own fillRealmList call into their own list. A
            // sub-product present in both lists is therefore written once for each list rather
            // than linked once.
            RealmUtils.fillRealmList(realm, rObject.realmGet$mPickedSubProducts(), object.pickedSubProducts(), new RShopSubProductModel());
        }
        return rObject;
    }

    @Override
    public ShopProductModel fromRealm(RealmObject object) {
        ShopProductModel result = null;
        if (object != null) {
            // The cast accepts only RShopProductModel rows; any other RealmObject throws
            // ClassCastException.
            RShopProductModel rObject = (RShopProductModel) object;
            result = new ShopProductModel();
            result.setId(rObject.realmGet$mId());
            result.setName(rObject.realmGet$mName());
            result.setDescription(rObject.realmGet$mDescription());
            result.setIsDiscount(rObject.realmGet$mIsDiscount());
            result.setDiscount(rObject.realmGet$mDiscount());
            result.setQuantity(rObject.realmGet$mQuantity());
            result.setIsWished(rObject.realmGet$mIsWished());
            result.setQuantityInCart(rObject.realmGet$mQuantityInCart());
            // The picked dimension is rebuilt as a new object, so after a round trip it is not the
            // same instance (==) as any element of the dimensions list. Match the two by their
            // fields, such as id.
            result.setPickedDimension(new RShopDimensionModel().fromRealm(rObject.realmGet$mPickedDimension()));
            result.setFiles(RealmUtils.createListFromRealmList(rObject.realmGet$mFiles(), new RGeekFile()));
            result.setPrices(RealmUtils.createListFromRealmList(rObject.realmGet$mPrices(), new RPrice()));
            result.setDimensions(RealmUtils.createListFromRealmList(rObject.realmGet$mDimensions(), new RShopDimensionModel()));
            result.setSubProducts(RealmUtils.createListFromRealmList(rObject.realmGet$mSubProducts(), new RShopSubProductModel()));
            result.setSubProductCategories(RealmUtils.createListFromRealmList(rObject.realmGet$mSubProductCategories(), new RShopSubProductsCategory()));
            // Picked sub-products likewise come back as objects separate from those in the
            // sub-product list.
            result.setPickedSubProducts(RealmUtils.createListFromRealmList(rObject.realmGet$mPickedSubProducts(), new RShopSubProductModel()));
        }
        return result;
    }

    /**
     * On a managed row, Realm's proxy overrides these accessors to read and write the database.
     * The plain fields here carry values only on unmanaged instances, such as the converters
     * created with new.
     */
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
    public RealmList realmGet$mFiles() {
        return mFiles;
    }

    @Override
    public void realmSet$mFiles(RealmList files) {
        this.mFiles = files;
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
    public int realmGet$mQuantity() {
        return mQuantity;
    }

    @Override
    public void realmSet$mQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    @Override
    public boolean realmGet$mIsWished() {
        return mIsWished;
    }

    @Override
    public void realmSet$mIsWished(boolean isWished) {
        this.mIsWished = isWished;
    }

    @Override
    public int realmGet$mQuantityInCart() {
        return mQuantityInCart;
    }

    @Override
    public void realmSet$mQuantityInCart(int quantityInCart) {
        this.mQuantityInCart = quantityInCart;
    }

    @Override
    public RealmList realmGet$mDimensions() {
        return mDimensions;
    }

    @Override
    public void realmSet$mDimensions(RealmList dimensions) {
        this.mDimensions = dimensions;
    }

    @Override
    public RealmList realmGet$mSubProducts() {
        return mSubProducts;
    }

    @Override
    public void realmSet$mSubProducts(RealmList subProducts) {
        this.mSubProducts = subProducts;
    }

    @Override
    public RealmList realmGet$mSubProductCategories() {
        return mSubProductCategories;
    }

    @Override
    public void realmSet$mSubProductCategories(RealmList subProductCategories) {
        this.mSubProductCategories = subProductCategories;
    }

    @Override
    public RShopDimensionModel realmGet$mPickedDimension() {
        return mPickedDimension;
    }

    @Override
    public void realmSet$mPickedDimension(RShopDimensionModel pickedDimension) {
        this.mPickedDimension = pickedDimension;
    }

    @Override
    public RealmList realmGet$mPickedSubProducts() {
        return mPickedSubProducts;
    }

    @Override
    public void realmSet$mPickedSubProducts(RealmList pickedSubProducts) {
        this.mPickedSubProducts = pickedSubProducts;
    }
}
