/*
 * Holds the shopping cart as a list of product entries and exposes static entry points that fetch
 * the cart from a MenuController, change it, then call invalidateOptionsMenu so the activity
 * rebuilds its menu. Adding goes through onProductAddedToCartAction, which first checks stock for
 * the picked dimension or, with none picked, for the product, and shows an out-of-stock toast
 * instead of adding. Quantities live both on the cart entries and on the models passed in, and the
 * private helpers update one or the other as noted on each.
 */
package com.ralvevex.app397.model.tool;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopDimensionModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import java.util.ArrayList;
import java.util.List;

public class MyCartManager
{
    private static final String TAG = MyCartManager.class.getSimpleName();

    /**
     * Not final: setCart swaps in a caller's list, and cart() hands out this same list, so outside
     * code sees and can change cart contents directly.
     */
    private List<ShopProductModel> mCart = new ArrayList<>();

    /**
     * Delegates to the cart held by the MenuController; no menu refresh follows.
     */
    public static void tryToRemoveWishFromCart(MenuController menuController, int productId)
    {
        MyCartManager myCartManager = menuController.getMyCartManager();
        myCartManager.tryToRemoveWishFromCart(productId);
    }

    /**
     * Only the passed model's quantityInCart rises after the stock check; no cart entry is looked
     * up, so the change reaches the cart only when the passed object is itself a cart entry.
     */
    public static void onProductQuantityIncremented(MenuController menuController, ShopProductModel shopProductModel)
    {
        Logger.v(TAG, "onProductQuantityIncremented, " + shopProductModel);
        onProductAddedToCartAction(menuController, shopProductModel, new OnProductAddedToCartListener() {
            @Override
            public void onProductAdded(MyCartManager myCartManager, ShopProductModel shopProductModel)
            {
                shopProductModel.setQuantityInCart(shopProductModel.quantityInCart() + 1);
            }
        });
    }

    public static void onProductAddedToCart(MenuController menuController, ShopProductModel shopProductModel)
    {
        Logger.v(TAG, "onProductAdded, " + shopProductModel);
        onProductAddedToCartAction(menuController, shopProductModel, new OnProductAddedToCartListener() {
            @Override
            public void onProductAdded(MyCartManager myCartManager, ShopProductModel shopProductModel)
            {
                myCartManager.increaseQuantity(shopProductModel);
            }
        });
    }

    /**
     * The listener carries the actual change, letting both add paths share the stock check, the
     * menu refresh and the toast.
     */
    private static void onProductAddedToCartAction(MenuController menuController, ShopProductModel shopProductModel,
                                                   OnProductAddedToCartListener onProductAddedToCartListener)
    {
        Logger.v(TAG, "onProductAddedToCartAction, " + shopProductModel);

        ShopDimensionModel pickedDimension = shopProductModel.pickedDimension();
        
        boolean canAddProduct;
        int errorStringRes;
        MyCartManager myCartManager = menuController.getMyCartManager();
        // A picked dimension is checked against that dimension's own stock, with a size-specific
        // message; otherwise the product's total stock is used.
        if (pickedDimension != null) {
            canAddProduct = myCartManager.canAddOneMoreDimension(pickedDimension);
            errorStringRes = R.string.PRODUCT_SIZE_IS_OUT_OF_STOCK;
        } else {
            canAddProduct = myCartManager.canAddOneMoreProduct(shopProductModel);
            errorStringRes = R.string.PRODUCT_IS_OUT_OF_STOCK;
        }
        AppCompatActivity activity = menuController.getActivity();
        if (canAddProduct) {
            onProductAddedToCartListener.onProductAdded(myCartManager, shopProductModel);
            activity.invalidateOptionsMenu();
        } else {
            ShowToastHelper.show(activity, errorStringRes, ToastType.INFO);
        }
    }
    
    /**
     * Zeroing the passed model first matters when it is the cart entry itself, since removeProduct
     * only removes an entry whose quantityInCart is at most 1.
     */
    public static void onProductRemovedFromCart(MenuController menuController, ShopProductModel shopProductModel)
    {
        Logger.v(TAG, "onProductRemovedFromCart, " + shopProductModel);
        shopProductModel.setQuantityInCart(0);
        menuController.getMyCartManager().removeProduct(shopProductModel);
        menuController.getActivity().invalidateOptionsMenu();
    }

    public static void onProductQuantityDecremented(MenuController menuController, ShopProductModel shopProductModel)
    {
        Logger.v(TAG, "onProductQuantityDecremented, " + shopProductModel);
        menuController.getMyCartManager().decreaseQuantity(shopProductModel);
        menuController.getActivity().invalidateOptionsMenu();
    }

    public static void onSubProductRemoved(MenuController menuController, ShopProductModel shopProductModel, ShopSubProductModel shopSubProductModel)
    {
        menuController.getMyCartManager().removeSubProduct(shopProductModel, shopSubProductModel);
        menuController.getActivity().invalidateOptionsMenu();
    }

    private interface OnProductAddedToCartListener
    {
        void onProductAdded(MyCartManager myCartManager, ShopProductModel shopProductModel);
    }
    
    /**
     * Clears the wished flag on every cart entry with this id, not just the first.
     */
    private void tryToRemoveWishFromCart(int productId)
    {
        for (ShopProductModel item : mCart) {
            if (item.id() == productId) {
                if (item.isWished()) {
                    item.setIsWished(false);
                }
            }
        }
    }

    /**
     * Returns the first equal entry whose quantityInCart is 1 or less, or -1; an equal entry
     * holding 2 or more is skipped, so removal never drops a multi-unit line.
     */
    private int findIndexToRemove(ShopProductModel shopProductModel)
    {
        int indexToRemove = -1;
        for (int i = 0; i < mCart.size(); i++) {
            ShopProductModel item = mCart.get(i);
            if (shopProductModel.equals(item)) {
                if (item.quantityInCart() <= 1) { 
                    indexToRemove = i;
                    break;
                }
            }
        }
        return indexToRemove;
    }

    /**
     * Matches by ShopProductModel.equals and returns the stored entry, not the argument.
     */
    private ShopProductModel find(ShopProductModel shopProductModel)
    {
        for (ShopProductModel item : mCart) {
            if (shopProductModel.equals(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null when the product has no picked sub-products or none equals the argument.
     */
    private ShopSubProductModel findSubProduct(ShopProductModel shopProductModel, ShopSubProductModel shopSubProductModel)
    {
        List<ShopSubProductModel> subProducts = shopProductModel.pickedSubProducts();
        if (subProducts == null || subProducts.isEmpty()) {
            return null;
        }
        for (ShopSubProductModel item : subProducts) {
            if (shopSubProductModel.equals(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Existing entry: both the cart entry and the passed model gain one, and the entry takes the
     * passed model's prices. New entry: the passed model is set to 1 before copying, so the copy
     * also starts at 1.
     */
    private void increaseQuantity(ShopProductModel shopProductModel)
    {
        ShopProductModel productPresent = find(shopProductModel);
        if (productPresent != null) {
            productPresent.setQuantityInCart(productPresent.quantityInCart() + 1);
            productPresent.updatePrices(shopProductModel);
            shopProductModel.setQuantityInCart(shopProductModel.quantityInCart() + 1); 
        } else {
            shopProductModel.setQuantityInCart(1);
            mCart.add(new ShopProductModel(shopProductModel));
        }
    }

    /**
     * The decision reads the passed model's quantity, not the cart entry's: at 1 the line is
     * removed, and any other value, including 0, only lowers the passed model by one.
     */
    private void decreaseQuantity(ShopProductModel shopProductModel)
    {
        ShopProductModel productPresent = find(shopProductModel);
        if (productPresent != null) {
            int quantity = shopProductModel.quantityInCart();
            if (quantity == 1) { 
                removeProduct(shopProductModel);
            } else {
                shopProductModel.setQuantityInCart(quantity - 1); 
            }
        }
    }

    private void removeProduct(ShopProductModel shopProductModel)
    {
        int indexToRemove = findIndexToRemove(shopProductModel);
        if (indexToRemove != -1) {
            mCart.remove(indexToRemove);
        }
    }

    /**
     * Zeroes the sub-product's free and non-free counts before removing it from the cart entry's
     * picked list; the passed product is left untouched.
     */
    private void removeSubProduct(ShopProductModel shopProductModel, ShopSubProductModel shopSubProductModel)
    {
        ShopProductModel shopProductModelInCart = find(shopProductModel);
        if (shopProductModelInCart != null) {
            ShopSubProductModel shopSubProductModelInCart = findSubProduct(shopProductModelInCart, shopSubProductModel);
            if (shopSubProductModelInCart != null) {
                shopSubProductModelInCart.clearNumberOfNonFree();
                shopSubProductModelInCart.clearNumberOfFree();
                shopProductModelInCart.removePickedSubProduct(shopSubProductModelInCart);
            }
        }
    }

    public boolean isEmpty()
    {
        return mCart.isEmpty();
    }

    public void clear()
    {
        mCart.clear();        
    }

    /**
     * Sums quantityInCart over entries, e.g. entries at 2 and 3 give 5.
     */
    public int totalQuantity()
    {
        int totalSize = 0;
        for (ShopProductModel item : mCart) {
            totalSize += item.quantityInCart();
        }
        return totalSize;
    }

    public List<ShopProductModel> cart()
    {
        return mCart;
    }

    /**
     * True if any listed dimension still has stock left or the product itself does; a product
     * quantity of 0 skips the product check entirely.
     */
    public boolean canProductBeAdded(ShopProductModel shopProductModel)
    {
        boolean canAddProductWithDimension = false;
        boolean canAddProductWithoutDimension;

        List<ShopDimensionModel> dimensionModels = shopProductModel.dimensions();
        if (dimensionModels != null && !dimensionModels.isEmpty()) {
            for (ShopDimensionModel dimensionModel : dimensionModels) {
                if (canAddOneMoreDimension(dimensionModel)) {
                    canAddProductWithDimension = true;
                    break;
                }
            }
        }
        canAddProductWithoutDimension = shopProductModel.quantity() != 0;
        if (canAddProductWithoutDimension) {
            canAddProductWithoutDimension = canAddOneMoreProduct(shopProductModel);
        }

        return canAddProductWithoutDimension || canAddProductWithDimension;
    }

    /**
     * Uses inequality, not less-than: stock 3 with 2 in cart gives true, and with 3 gives false; a
     * stock of 0 with none in cart gives false.
     */
    private boolean canAddOneMoreProduct(ShopProductModel shopProductModel)
    {
        int quantitiesInCart = productQuantitiesInCart(shopProductModel.id());
        return quantitiesInCart != shopProductModel.quantity();
    }

    private boolean canAddOneMoreDimension(ShopDimensionModel shopDimensionModel)
    {
        int quantitiesInCart = dimensionQuantitiesInCart(shopDimensionModel.id());
        return quantitiesInCart != shopDimensionModel.quantity();
    }

    /**
     * Sums quantityInCart over every entry with this id, not only the first match.
     */
    private int productQuantitiesInCart(int productId)
    {
        int totalQuantities = 0;
        for (ShopProductModel shopProductModel : mCart) {
            if (shopProductModel.id() == productId) {
                totalQuantities += shopProductModel.quantityInCart();
            }
        }
        return totalQuantities;
    }

    /**
     * Counts units per picked dimension across all entries; entries with no picked dimension add
     * nothing.
     */
    private int dimensionQuantitiesInCart(int dimensionId)
    {
        int totalQuantities = 0;
        for (ShopProductModel shopProductModel : mCart) {
            ShopDimensionModel dimensionModel = shopProductModel.pickedDimension();
            if (dimensionModel != null) {
                if (dimensionModel.id() == dimensionId) {
                    totalQuantities += shopProductModel.quantityInCart();
                }
            }
        }
        return totalQuantities;
    }

    public void setCart(List<ShopProductModel> cart)
    {
        mCart = cart;
    }
}
