/*
 * Contract for items that report whether a discount applies, its size, and a discounted price per
 * currency.
 */
package com.ralvevex.app397.model.shop;

public interface Discountable {

    boolean isDiscount();

    float discount();

    double discountedPrice(int currencyId);

}
