/*
 * Holds HTTP status 401, which the API client's interceptor compares each response code against.
 */
package com.ralvevex.app397.component.network;

public interface HttpCodes {

    int UNAUTHORIZED = 401;
}
