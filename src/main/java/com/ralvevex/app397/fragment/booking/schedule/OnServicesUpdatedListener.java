/*
 * Declares one callback with no arguments that carries no data about what changed.
 */
package com.ralvevex.app397.fragment.booking.schedule;

public interface OnServicesUpdatedListener {
    void onServicesUpdated();
}
