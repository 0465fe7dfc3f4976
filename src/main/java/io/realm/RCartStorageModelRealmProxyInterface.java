/*
 * Declares matched read and write accessors for a cart's single property, a list of shop product
 * models.
 */
package io.realm;

import com.ralvevex.app397.db.model.mycart.RShopProductModel;

public interface RCartStorageModelRealmProxyInterface {
    public RealmList<RShopProductModel> realmGet$mShopProductModels();
    public void realmSet$mShopProductModels(RealmList<RShopProductModel> value);
}
