package com.ralvevex.app397.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Group of sub-products of which up to numberOfFree units come free with the product.
 * numberOfFree is the pool still left while picking; the local count keeps the allowance the
 * pool is reset to.
 */
public class ShopSubProductsCategory implements Serializable {

    private static final long serialVersionUID = -6431975720931823106L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("numberOfFree")
    private int mNumberOfFree;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    /**
     * Null until first seeded from numberOfFree.
     */
    private Integer mLocalNumberOfFree;

    static List<ShopSubProductsCategory> arrayCopy(List<ShopSubProductsCategory> another) {
        List<ShopSubProductsCategory> categories = null;
        if (another != null) {
            categories = new ArrayList<>();
            for (ShopSubProductsCategory category : another) {
                categories.add(new ShopSubProductsCategory(category));
            }
        }
        return categories;
    }

    public ShopSubProductsCategory() {
    }

    ShopSubProductsCategory(ShopSubProductsCategory another) {
        mId = another.mId;
        mName = another.mName;
        mNumberOfFree = another.mNumberOfFree;
        mLocalNumberOfFree = another.mLocalNumberOfFree;
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    public int numberOfFree() {
        return mNumberOfFree;
    }

    public void incrementNumberOfFree() {
        mNumberOfFree++;
    }

    public void decrementNumberOfFree() {
        if (mNumberOfFree > 0) {
            mNumberOfFree--;
        }
    }

    public void increaseNumberOfFree(int count) {
        mNumberOfFree += count;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNumberOfFree(int numberOfFree) {
        mNumberOfFree = numberOfFree;
    }

    public void setLocalNumberOfFree(int localNumberOfFree) {
        mLocalNumberOfFree = localNumberOfFree;
    }

    public void setSubProducts(List<ShopSubProductModel> subProducts) {
        mSubProducts = subProducts;
    }

    /**
     * Gives the whole allowance back to the pool and empties the counters of the sub-products, so
     * picking starts afresh.
     */
    void refreshNumberOfFree() {
        if (mLocalNumberOfFree == null) {
            mLocalNumberOfFree = mNumberOfFree;
        }
        mNumberOfFree = mLocalNumberOfFree;
        if (mSubProducts != null) {
            for (ShopSubProductModel subProduct : mSubProducts) {
                subProduct.clearNumberOfFree();
                subProduct.clearNumberOfNonFree();
            }
        }
    }

    /**
     * Contains a sub-product with the same id.
     */
    boolean contains(ShopSubProductModel subProduct) {
        return mSubProducts != null && mSubProducts.contains(subProduct);
    }
}
