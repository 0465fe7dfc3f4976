/*
 * Holds one add-on item with per-currency prices, files and two counters for free and paid units.
 * The picking code raises and lowers these counters, and ShopProductModel reads them to build its
 * picks and totals. Copies made by arrayCopy carry every field, counters included, so a cart entry
 * keeps its own counts. Because equality is by id, lists of sub-products are searched and compared
 * by id, and the counters must be checked separately.
 */
package com.ralvevex.app397.model.shop;

import com.ralvevex.app397.model.Price;
import com.ralvevex.app397.model.Priceable;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extra item picked with a product. The counters hold how many units are taken free and paid.
 * The purchased values come with a purchase history; the plain price, currency and amount are
 * what a stored cart gives back. Equality is by id only.
 */
public class ShopSubProductModel implements Serializable, Priceable {

    private static final long serialVersionUID = 4213890175336127540L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("files")
    private List<GeekFile> mFiles;

    /**
     * Paid units; ShopProductModel.totalPrice multiplies them by the price.
     */
    @SerializedName("numberOfNonFree")
    private int mNumberOfNonFree;

    /**
     * Units taken from a category's free pool; they are never priced.
     */
    @SerializedName("numberOfFree")
    private int mNumberOfFree;

    @SerializedName("purchasedPrice")
    private double mPurchasedPrice;

    @SerializedName("purchasedCurrencySymbol")
    private String mPurchasedCurrencySymbol;

    @SerializedName("purchasedAmount")
    private int mPurchasedAmount;

    /**
     * These three have no serialized name. They are filled by setPrice, setCurrencySymbol and
     * setAmount and carried over by the copy constructor.
     */
    private double mPrice;
    private String mCurrencySymbol;
    private int mAmount;

    /**
     * Copies a list element by element; a null list stays null.
     */
    static List<ShopSubProductModel> arrayCopy(List<ShopSubProductModel> another) {
        List<ShopSubProductModel> subProducts = null;
        if (another != null) {
            subProducts = new ArrayList<>();
            for (ShopSubProductModel subProduct : another) {
                subProducts.add(new ShopSubProductModel(subProduct));
            }
        }
        return subProducts;
    }

    public ShopSubProductModel() {
    }

    /**
     * Package-private copy used by arrayCopy. The counters are copied too, so a copy starts with
     * the same picks as its source.
     */
    ShopSubProductModel(ShopSubProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mPrices = Price.arrayCopy(another.mPrices);
        mFiles = GeekFile.arrayCopy(another.mFiles);
        mNumberOfNonFree = another.mNumberOfNonFree;
        mNumberOfFree = another.mNumberOfFree;
        mPurchasedPrice = another.mPurchasedPrice;
        mPurchasedCurrencySymbol = another.mPurchasedCurrencySymbol;
        mPurchasedAmount = another.mPurchasedAmount;
        mPrice = another.mPrice;
        mCurrencySymbol = another.mCurrencySymbol;
        mAmount = another.mAmount;
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Image name of the first file that has one, or null.
     */
    public String productPicture() {
        return ShopProductModel.firstImageName(mFiles);
    }

    @Override
    public double price(int currencyId) {
        // Same per-currency lookup as the product's own price.
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public List<GeekFile> files() {
        return mFiles;
    }

    public int numberOfNonFree() {
        return mNumberOfNonFree;
    }

    public int numberOfFree() {
        return mNumberOfFree;
    }

    public void incrementNumberOfNonFree() {
        // No upper limit is applied here.
        mNumberOfNonFree++;
    }

    /**
     * Never goes below zero.
     */
    public void decrementNumberOfNonFree() {
        if (mNumberOfNonFree > 0) {
            mNumberOfNonFree--;
        }
    }

    public void incrementNumberOfFree() {
        mNumberOfFree++;
    }

    public void decrementNumberOfFree() {
        // Same floor as the paid counter: at 0 a decrement leaves 0.
        if (mNumberOfFree > 0) {
            mNumberOfFree--;
        }
    }

    /**
     * Called together with clearNumberOfFree by the category refresh, so picking restarts from
     * zero.
     */
    public void clearNumberOfNonFree() {
        mNumberOfNonFree = 0;
    }

    public void clearNumberOfFree() {
        mNumberOfFree = 0;
    }

    public double purchasedPrice() {
        return mPurchasedPrice;
    }

    public String purchasedCurrencySymbol() {
        return mPurchasedCurrencySymbol;
    }

    public int purchasedAmount() {
        return mPurchasedAmount;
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

    public void setPrice(double price) {
        mPrice = price;
    }

    public void setCurrencySymbol(String currencySymbol) {
        mCurrencySymbol = currencySymbol;
    }

    public void setAmount(int amount) {
        mAmount = amount;
    }

    public void setNumberOfNonFree(int numberOfNonFree) {
        mNumberOfNonFree = numberOfNonFree;
    }

    public void setNumberOfFree(int numberOfFree) {
        mNumberOfFree = numberOfFree;
    }

    public void setPrices(List<Price> prices) {
        mPrices = prices;
    }

    public void setFiles(List<GeekFile> files) {
        mFiles = files;
    }

    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) {
            return true;
        }
        if (anotherObject == null || getClass() != anotherObject.getClass()) {
            return false;
        }
        // Counters, prices and names are ignored, so contains and remove in the product and
        // category classes find a sub-product by its id.
        return mId == ((ShopSubProductModel) anotherObject).mId;
    }

    @Override
    public int hashCode() {
        // Using the id as the hash matches the id-only equals.
        return mId;
    }

    @Override
    public String toString() {
        // Includes both counters so the output shows the current picks.
        return ShopSubProductModel.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + mName + ">" +
                ", nonFree<" + mNumberOfNonFree + ">" +
                ", free<" + mNumberOfFree + ">";
    }
}
