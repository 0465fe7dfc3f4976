/*
 * Picks a price value for a currency: -1 takes the first price, otherwise the matching currency's
 * value is used; an empty list or no match gives 0, not the first price.
 */
package com.ralvevex.app397.model.tool;

import com.ralvevex.app397.model.Price;

import java.util.List;

public class ShopPriceExtractor {

    public static double extract(List<Price> prices, int currencyId)
    {
        double defPrice = 0;
        if (!prices.isEmpty()) {
            if (currencyId != -1) {
                for (Price price : prices) {
                    if (price.currencyId() == currencyId) {
                        return price.value();
                    }
                }
            } else {
                defPrice = prices.get(0).value();
            }
        }
        return defPrice;
    }
}
