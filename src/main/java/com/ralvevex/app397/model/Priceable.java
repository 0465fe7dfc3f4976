/*
 * Lets a type report its price for a given currency id.
 */
package com.ralvevex.app397.model;

public interface Priceable {

    double price(int currencyId);

}
