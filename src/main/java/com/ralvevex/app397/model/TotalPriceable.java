/*
 * Lets a type report a total price for a given currency id.
 */
package com.ralvevex.app397.model;

public interface TotalPriceable {

    double totalPrice(int currencyId);

}
