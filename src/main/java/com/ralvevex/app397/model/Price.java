/*
 * Holds an amount paired with an int currency id, and is used with Gson through the serialized
 * keys and with Java serialization. Instances are mutable through setters, so arrayCopy and the
 * copy constructor exist to give callers separate copies. Equality and hashing compare both the
 * amount and the currency id.
 */
package com.ralvevex.app397.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Price implements Serializable {

    private static final long serialVersionUD = -1486100121952384711L;

    /**
     * Returns null for a null list and a new empty list for an empty one; otherwise it copies each
     * element through the copy constructor. A null element throws NullPointerException, because
     * the copy constructor reads its fields.
     */
    @Nullable
    public static List<Price> arrayCopy(@Nullable List<Price> another) {
        List<Price> prices = null;
        if (another != null) {
            prices = new ArrayList<>();
            for (Price price : another) {
                prices.add(new Price(price));
            }
        }
        return prices;
    }
    
    @SerializedName("value")
    private double mValue;
    @SerializedName("currencyId")
    private int mCurrencyId;
    
    public Price() {}
    
    public Price(@NonNull Price another) {
        mValue = another.mValue;
        mCurrencyId = another.mCurrencyId;
    }
    
    public void setValue(double value) {
        mValue = value;
    }
    
    public double value() {
        return mValue;
    }
    
    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }
    
    public int currencyId() {
        return mCurrencyId;
    }
    
    /**
     * Two prices are equal only when they have the same runtime class, the same value under double
     * != and the same currency id. Because != treats 0.0 and -0.0 as equal, those two values
     * compare equal.
     */
    @Override
    public boolean equals(Object anotherObject) {
        boolean equals = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                equals = false;
            } else {
                Price another = (Price)anotherObject;
                if (mValue != another.mValue) {
                    equals = false;
                } else if (mCurrencyId != another.mCurrencyId) {
                    equals = false;
                }
            }
        }
        return equals;
    }
    
    @Override
    public int hashCode() {
        // The test mValue == 0.0 is also true for -0.0, so both zeros hash alike, which keeps
        // hashing consistent with equals. Example: value 0.0 gives bits 0, so the hash is just the
        // currency id.
        long bits = Double.doubleToLongBits(mValue == 0.0 ? 0.0 : mValue);
        // Folds the 64 bits of the double into 32 bits by XOR-ing the high half into the low half,
        // then mixes in the currency id with the usual factor of 31.
        return 31 * (int)(bits ^ (bits >>> 32)) + mCurrencyId;
    }

    @Override
    public String toString() {
        StringBuilder priceBuilder = new StringBuilder();
        priceBuilder.append(Price.class.getSimpleName());
        priceBuilder.append(", value<").append(mValue).append(">");
        priceBuilder.append(", currencyId<").append(mCurrencyId).append(">");
        return priceBuilder.toString();
    }
    
}
