/*
 * Getter and setter pairs through which Realm reads and writes a product and its links. Scalar
 * fields hold id, name, description, discount flag and amount, quantity, wished flag and quantity
 * in cart. RealmList fields link files, prices, dimensions, sub-products and sub-product
 * categories, and two more fields hold the picked dimension and the picked sub-products.
 */
package io.realm;

import com.ralvevex.app397.db.model.mycart.RGeekFile;
import com.ralvevex.app397.db.model.mycart.RPrice;
import com.ralvevex.app397.db.model.mycart.RShopDimensionModel;
import com.ralvevex.app397.db.model.mycart.RShopSubProductModel;
import com.ralvevex.app397.db.model.mycart.RShopSubProductsCategory;

public interface RShopProductModelRealmProxyInterface {
    public int realmGet$mId();
    public void realmSet$mId(int value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public RealmList<RGeekFile> realmGet$mFiles();
    public void realmSet$mFiles(RealmList<RGeekFile> value);
    public RealmList<RPrice> realmGet$mPrices();
    public void realmSet$mPrices(RealmList<RPrice> value);
    public boolean realmGet$mIsDiscount();
    public void realmSet$mIsDiscount(boolean value);
    public float realmGet$mDiscount();
    public void realmSet$mDiscount(float value);
    public int realmGet$mQuantity();
    public void realmSet$mQuantity(int value);
    public boolean realmGet$mIsWished();
    public void realmSet$mIsWished(boolean value);
    /**
     * Stored apart from mQuantity; neither value is derived from the other here.
     */
    public int realmGet$mQuantityInCart();
    public void realmSet$mQuantityInCart(int value);
    public RealmList<RShopDimensionModel> realmGet$mDimensions();
    public void realmSet$mDimensions(RealmList<RShopDimensionModel> value);
    public RealmList<RShopSubProductModel> realmGet$mSubProducts();
    public void realmSet$mSubProducts(RealmList<RShopSubProductModel> value);
    public RealmList<RShopSubProductsCategory> realmGet$mSubProductCategories();
    public void realmSet$mSubProductCategories(RealmList<RShopSubProductsCategory> value);
    /**
     * A single link to one RShopDimensionModel, separate from the mDimensions list; nothing here
     * ties it to an entry of that list.
     */
    public RShopDimensionModel realmGet$mPickedDimension();
    public void realmSet$mPickedDimension(RShopDimensionModel value);
    /**
     * A list of its own, like mPickedDimension, not a filtered view of mSubProducts.
     */
    public RealmList<RShopSubProductModel> realmGet$mPickedSubProducts();
    public void realmSet$mPickedSubProducts(RealmList<RShopSubProductModel> value);
}
