/*
 * A product dimension with an id, a name, a quantity, discount settings and prices per currency,
 * filled by Gson or through setters. price looks up the amount for a currency through
 * ShopPriceExtractor, and discountedPrice subtracts the percentage discount when the discount flag
 * is on. arrayCopy and the copy constructor duplicate dimensions together with their price lists
 * through Price.arrayCopy, and updatePrices refreshes only the pricing fields from another
 * dimension. Equality and the hash code depend on the id alone.
 */
package com.ralvevex.app397.model.shop;

import com.ralvevex.app397.model.Price;
import com.ralvevex.app397.model.Priceable;
import com.ralvevex.app397.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDimensionModel implements Serializable, Discountable, Priceable {

    private static final long serialVersionUID = -2806916361702675181L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("isDiscount")
    private boolean mIsDiscount;

    @SerializedName("discount")
    private float mDiscount;

    @SerializedName("prices")
    private List<Price> mPrices;

    /**
     * Returns null for a null list, and otherwise a new list with one copy per element. A null
     * element throws NullPointerException in the copy constructor.
     */
    static List<ShopDimensionModel> arrayCopy(List<ShopDimensionModel> another) {
        List<ShopDimensionModel> dimensions = null;
        if (another != null) {
            dimensions = new ArrayList<>();
            for (ShopDimensionModel dimension : another) {
                dimensions.add(new ShopDimensionModel(dimension));
            }
        }
        return dimensions;
    }

    public ShopDimensionModel() {}

    ShopDimensionModel(ShopDimensionModel another) {
        mId = another.mId;
        mName = another.mName;
        mQuantity = another.mQuantity;
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        // Prices go through Price.arrayCopy instead of sharing the other dimension's list
        // reference.
        mPrices = Price.arrayCopy(another.mPrices);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public int quantity() {
        return mQuantity;
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setIsDiscount(boolean isDiscount) {
        mIsDiscount = isDiscount;
    }

    public void setDiscount(float discount) {
        mDiscount = discount;
    }

    public void setPrices(List<Price> prices) {
        mPrices = prices;
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    @Override
    public float discount() {
        return mDiscount;
    }

    @Override
    public double discountedPrice(int currencyId) {
        double resultPrice = price(currencyId);
        // The discount is a percentage. A price of 200 with mDiscount 15 gives diff 200 / 100 * 15
        // = 30 and a result of 170. With mIsDiscount false, the full 200 is returned even when
        // mDiscount is set.
        double diff = resultPrice / 100 * mDiscount;
        if (mIsDiscount)
            resultPrice -= diff;
        return resultPrice;
    }

    @Override
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    /**
     * Keeps this dimension's id, name and quantity, and replaces only the discount flag, the
     * discount value and the prices.
     */
    public void updatePrices(ShopDimensionModel newDimension) {
        mIsDiscount = newDimension.mIsDiscount;
        mDiscount = newDimension.mDiscount;
        mPrices = Price.arrayCopy(newDimension.mPrices);
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean isEqual = true;
        if (this == anotherObject) {
            isEqual = true;
        } else if (anotherObject == null || getClass() != anotherObject.getClass()) {
            isEqual = false;
        } else {
            ShopDimensionModel another = (ShopDimensionModel) anotherObject;
            // Only ids are compared, so two dimensions with different names or prices still count
            // as equal, and hashCode returns the id to stay consistent with this.
            if (mId != another.mId) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public String toString() {
        return ShopDimensionModel.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + mName + ">";
    }

}
