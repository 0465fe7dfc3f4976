/*
 * Receives booking failures as an error id and message.
 */
package com.ralvevex.app397.fragment.booking;

public interface OnBookingErrorListener {
    void onBookingError(Integer errorId, String errorMsg);
}
