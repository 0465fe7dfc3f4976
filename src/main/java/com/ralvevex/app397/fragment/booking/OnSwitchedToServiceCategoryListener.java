/*
 * Declares one callback with no arguments and no data, for reacting to a switch to the service
 * category.
 */
package com.ralvevex.app397.fragment.booking;

public interface OnSwitchedToServiceCategoryListener {
    void onSwitchedToServiceCategory();
}
