/*
 * Lets the popup helper hand a category back for the caller's request.
 */
package com.ralvevex.app397.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {
    void makeRequest(String category);
}
