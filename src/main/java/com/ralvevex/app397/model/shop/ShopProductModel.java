/*
 * Holds a shop product as parsed from JSON and, once copied, as a cart entry whose picked
 * dimension, picked sub-products and cart quantity feed totalPrice. Prices are looked up per
 * currency id, and discounts are percentages taken off by the same rule the dimensions use, so
 * cheapest and total computations compare like values. fillPickedSubProducts gathers the picks
 * from the counters held by the direct and category sub-products, so those counters must be set
 * before it runs and before totalPrice or equals rely on the picks. updatePrices refreshes a
 * stored entry from a fresh server model without touching its picks.
 */
package com.ralvevex.app397.model.shop;

import com.ralvevex.app397.model.Price;
import com.ralvevex.app397.model.Priceable;
import com.ralvevex.app397.model.TotalPriceable;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.model.tool.ShopPriceExtractor;
import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shop product with its stock, prices per currency, dimensions and sub-products. The picked
 * dimension, picked sub-products and cart quantity are the client's cart state; the purchased
 * values come with a purchase history. Two models are the same cart entry when id, picked
 * dimension and picked sub-products (with their counts) match.
 */
public class ShopProductModel implements Serializable, Discountable, Priceable, TotalPriceable {

    /**
     * Explicit, so Java serialization accepts stored instances after a recompile as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 7325094614285735121L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("barcode")
    private String mBarcode;

    @SerializedName("files")
    private List<GeekFile> mFiles;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("isDiscount")
    private boolean mIsDiscount;

    /**
     * Percentage off, applied only while mIsDiscount is true (see discountedPrice).
     */
    @SerializedName("discount")
    private float mDiscount;

    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("isOutOfStock")
    private boolean mIsOutOfStock;

    @SerializedName("isWished")
    private boolean mIsWished;

    @SerializedName("dimensions")
    private List<ShopDimensionModel> mDimensions;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    @SerializedName("subProductCategories")
    private List<ShopSubProductsCategory> mSubProductCategories;

    /**
     * Units of this entry in the cart; in totalPrice it multiplies the unit price only, not the
     * sub-products.
     */
    @SerializedName("quantityInCart")
    private int mQuantityInCart;

    @SerializedName("isPurchase")
    private boolean mIsPurchase;

    @SerializedName("purchasedPrice")
    private double mPurchasedPrice;

    @SerializedName("purchasedCurrencySymbol")
    private String mPurchasedCurrencySymbol;

    @SerializedName("purchasedTotalPrice")
    private double mPurchasedTotalPrice;

    @SerializedName("purchasedDimensionName")
    private String mPurchasedDimensionName;

    /**
     * Set by setPickedDimension or the copy constructor. When present, its discounted price
     * replaces the product's in totalPrice, and it takes part in equals.
     */
    private ShopDimensionModel mPickedDimension;

    /**
     * fillPickedSubProducts stores the very sub-product objects from mSubProducts and the
     * categories, not copies, so totalPrice reads their current counters.
     */
    @SerializedName("pickedSubProducts")
    private List<ShopSubProductModel> mPickedSubProducts;

    /**
     * Image name of the first file that has one, or null.
     */
    static String firstImageName(List<GeekFile> files) {
        if (files != null) {
            for (GeekFile file : files) {
                // Files with an empty image name are skipped, so when the first file has no image
                // the next one that has an image is returned.
                if (!Utils.isEmpty(file.imageName())) {
                    return file.imageName();
                }
            }
        }
        return null;
    }

    public ShopProductModel() {
    }

    /**
     * Deep copy, so the cart entry made from a product shares no lists or counters with it.
     */
    public ShopProductModel(ShopProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mBarcode = another.mBarcode;
        mFiles = GeekFile.arrayCopy(another.mFiles);
        mPrices = Price.arrayCopy(another.mPrices);
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        mQuantity = another.mQuantity;
        mIsOutOfStock = another.mIsOutOfStock;
        mIsWished = another.mIsWished;
        mDimensions = ShopDimensionModel.arrayCopy(another.mDimensions);
        // Sub-product and category lists go through arrayCopy, which keeps null as null and copies
        // each element with its counters.
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
        mSubProductCategories = ShopSubProductsCategory.arrayCopy(another.mSubProductCategories);
        mQuantityInCart = another.mQuantityInCart;
        mIsPurchase = another.mIsPurchase;
        mPurchasedPrice = another.mPurchasedPrice;
        mPurchasedCurrencySymbol = another.mPurchasedCurrencySymbol;
        mPurchasedTotalPrice = another.mPurchasedTotalPrice;
        mPurchasedDimensionName = another.mPurchasedDimensionName;
        // The picked dimension gets its own copy, separate from the copied mDimensions entries, so
        // editing it changes neither those entries nor the source.
        mPickedDimension = another.mPickedDimension != null ? new ShopDimensionModel(another.mPickedDimension) : null;
        mPickedSubProducts = ShopSubProductModel.arrayCopy(another.mPickedSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String description() {
        return mDescription;
    }

    public String getBarcode() {
        return mBarcode;
    }

    public String productPicture() {
        return firstImageName(mFiles);
    }

    public List<GeekFile> files() {
        return mFiles;
    }

    /**
     * Null when there are no files.
     */
    public GeekFile firstFile() {
        return Utils.isEmpty(mFiles) ? null : mFiles.get(0);
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public int quantity() {
        return mQuantity;
    }

    public boolean isOutOfStock() {
        return mIsOutOfStock;
    }

    public boolean isWished() {
        return mIsWished;
    }

    public void setIsWished(boolean isWished) {
        mIsWished = isWished;
    }

    public int quantityInCart() {
        return mQuantityInCart;
    }

    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }

    @Override
    public double price(int currencyId) {
        // Looks up the entry for currencyId in mPrices; discountedPrice, lowestPrice and
        // totalPrice all build on this value.
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    @Override
    public float discount() {
        return mDiscount;
    }

    /**
     * Same rule as ShopDimensionModel: the discount is a percentage taken off when isDiscount.
     */
    @Override
    public double discountedPrice(int currencyId) {
        double resultPrice = price(currencyId);
        if (mIsDiscount) {
            // Example: a price of 200 with a discount of 15 gives 200 / 100 * 15 = 30 off, so 170.
            // With isDiscount false, the 200 is returned as is.
            resultPrice -= resultPrice / 100 * mDiscount;
        }
        return resultPrice;
    }

    public boolean hasDimensions() {
        return !Utils.isEmpty(mDimensions);
    }

    public List<ShopDimensionModel> dimensions() {
        return mDimensions;
    }

    /**
     * The dimension that costs least after its discount; null without dimensions.
     */
    public ShopDimensionModel lowestPriceDimension(int currencyId) {
        ShopDimensionModel lowest = null;
        if (mDimensions != null) {
            for (ShopDimensionModel dimension : mDimensions) {
                // Strict less-than keeps the earlier dimension on a tie, so of two dimensions at
                // 50 the first in the list wins.
                if (lowest == null || dimension.discountedPrice(currencyId) < lowest.discountedPrice(currencyId)) {
                    lowest = dimension;
                }
            }
        }
        return lowest;
    }

    /**
     * Undiscounted price of the cheapest dimension, or of the product itself without dimensions.
     */
    public double lowestPrice(int currencyId) {
        // The cheapest dimension is chosen by discounted price, but its plain price is returned.
        // Example: with A at 100 and 50% off, and B at 80 undiscounted, A is picked and 100 is
        // returned. hasDimensions ensures the pick is not null here.
        return hasDimensions() ? lowestPriceDimension(currencyId).price(currencyId) : price(currencyId);
    }

    /**
     * Cart total of this entry: the discounted unit price (of the picked dimension, if any) times
     * the cart quantity, plus the paid units of the picked sub-products. Free units cost nothing.
     */
    @Override
    public double totalPrice(int currencyId) {
        // A picked dimension replaces the product's own price and discount as the unit, since both
        // follow the same Discountable rule.
        Discountable unit = mPickedDimension != null ? mPickedDimension : this;
        // Example: a unit price of 170 times a quantity of 2 gives 340.
        double total = unit.discountedPrice(currencyId) * mQuantityInCart;
        if (mPickedSubProducts != null) {
            for (ShopSubProductModel subProduct : mPickedSubProducts) {
                // Adds each sub-product's price times its paid count, once per entry and not
                // multiplied by mQuantityInCart. Example: a price of 10 with 3 paid and 2 free
                // adds 30, so the 340 becomes 370.
                total += subProduct.price(currencyId) * subProduct.numberOfNonFree();
            }
        }
        return total;
    }

    /**
     * Takes the discount and prices of the fresh model, for the product and its picked dimension.
     */
    public void updatePrices(ShopProductModel fresh) {
        // Refreshes only the product's discount and prices and the picked dimension's prices; the
        // dimensions list, sub-products and cart state stay as they were.
        mIsDiscount = fresh.mIsDiscount;
        mDiscount = fresh.mDiscount;
        mPrices = Price.arrayCopy(fresh.mPrices);
        // When either side has no picked dimension, nothing more is updated.
        if (mPickedDimension != null && fresh.mPickedDimension != null) {
            mPickedDimension.updatePrices(fresh.mPickedDimension);
        }
    }

    public ShopDimensionModel pickedDimension() {
        return mPickedDimension;
    }

    public void setPickedDimension(ShopDimensionModel pickedDimension) {
        mPickedDimension = pickedDimension;
    }

    /**
     * Dimensions, sub-products or sub-product categories to pick before adding to the cart.
     */
    public boolean hasExtraShopItems() {
        return hasDimensions() || !Utils.isEmpty(mSubProducts) || !Utils.isEmpty(mSubProductCategories);
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    public List<ShopSubProductsCategory> subProductCategories() {
        return mSubProductCategories;
    }

    /**
     * The category holding this sub-product, or null.
     */
    public ShopSubProductsCategory findSubProductCategory(ShopSubProductModel subProduct) {
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory category : mSubProductCategories) {
                // contains matches by sub-product id, so a copy of the sub-product is found too;
                // the first category holding it wins.
                if (category.contains(subProduct)) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Collects every sub-product with at least one unit, the direct ones first, then those of each
     * category.
     */
    public void fillPickedSubProducts() {
        // A new list replaces the old picks on each call, so calling again after the counters
        // change gives the current picks.
        List<ShopSubProductModel> picked = new ArrayList<>();
        // Direct sub-products come first, then each category in list order. The order matters
        // because samePicks compares entries by position.
        addPicked(picked, mSubProducts);
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory category : mSubProductCategories) {
                addPicked(picked, category.subProducts());
            }
        }
        mPickedSubProducts = picked;
    }

    private static void addPicked(List<ShopSubProductModel> picked, List<ShopSubProductModel> subProducts) {
        if (subProducts != null) {
            for (ShopSubProductModel subProduct : subProducts) {
                // A sub-product counts as picked when its paid plus free units exceed zero, for
                // example 0 paid and 1 free.
                if (subProduct.numberOfNonFree() + subProduct.numberOfFree() > 0) {
                    picked.add(subProduct);
                }
            }
        }
    }

    public List<ShopSubProductModel> pickedSubProducts() {
        return mPickedSubProducts;
    }

    public void removePickedSubProduct(ShopSubProductModel subProduct) {
        if (mPickedSubProducts != null) {
            // Removes the first entry with the same id; does nothing while the picks are null.
            mPickedSubProducts.remove(subProduct);
        }
    }

    /**
     * Resets every category's free pool to its allowance and empties its sub-products' counters.
     */
    public void refreshSubCategoriesNumberOfFree() {
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory category : mSubProductCategories) {
                category.refreshNumberOfFree();
            }
        }
    }

    public boolean isPurchase() {
        return mIsPurchase;
    }

    public double purchasedPrice() {
        return mPurchasedPrice;
    }

    public String purchasedCurrencySymbol() {
        return mPurchasedCurrencySymbol;
    }

    public double purchasedTotalPrice() {
        return mPurchasedTotalPrice;
    }

    public String purchasedDimensionName() {
        return mPurchasedDimensionName;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setFiles(List<GeekFile> files) {
        mFiles = files;
    }

    public void setPrices(List<Price> prices) {
        mPrices = prices;
    }

    public void setIsDiscount(boolean isDiscount) {
        mIsDiscount = isDiscount;
    }

    public void setDiscount(float discount) {
        mDiscount = discount;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setDimensions(List<ShopDimensionModel> dimensions) {
        mDimensions = dimensions;
    }

    public void setSubProducts(List<ShopSubProductModel> subProducts) {
        mSubProducts = subProducts;
    }

    public void setSubProductCategories(List<ShopSubProductsCategory> subProductCategories) {
        mSubProductCategories = subProductCategories;
    }

    public void setPickedSubProducts(List<ShopSubProductModel> pickedSubProducts) {
        mPickedSubProducts = pickedSubProducts;
    }

    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps equality symmetric between this
        // class and any subclass.
        if (anotherObject == null || getClass() != anotherObject.getClass()) {
            return false;
        }
        ShopProductModel another = (ShopProductModel) anotherObject;
        // The same product with a different picked dimension or different picks is a separate cart
        // entry; quantityInCart and prices are not compared.
        return mId == another.mId
                && Utils.equalsObjects(mPickedDimension, another.mPickedDimension)
                && samePicks(mPickedSubProducts, another.mPickedSubProducts);
    }

    /**
     * Null and empty count as the same (nothing picked); otherwise the same sub-products in the
     * same order with the same counts.
     */
    private static boolean samePicks(List<ShopSubProductModel> a, List<ShopSubProductModel> b) {
        if (Utils.isEmpty(a) || Utils.isEmpty(b)) {
            // Examples: null and an empty list give true; null and a one-item list give false.
            return Utils.isEmpty(a) && Utils.isEmpty(b);
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            ShopSubProductModel x = a.get(i);
            ShopSubProductModel y = b.get(i);
            // Sub-product equals looks only at ids, so the free and paid counts are compared here.
            // The same id with 1 paid on one side and 2 paid on the other makes the entries
            // differ.
            if (!x.equals(y) || x.numberOfFree() != y.numberOfFree() || x.numberOfNonFree() != y.numberOfNonFree()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Using the id alone keeps hashCode consistent with equals, since equal models always
        // share an id; entries that differ only in picks land in the same bucket.
        return mId;
    }

    @Override
    public String toString() {
        // Shows only the id, name and cart quantity.
        return ShopProductModel.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + mName + ">" +
                ", quantityInCart<" + mQuantityInCart + ">";
    }
}
