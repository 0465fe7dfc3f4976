/*
 * Integer codes for the state of a calendar cell, stored as BookingDateModel's type.
 */
package com.ralvevex.app397.model.booking;

public interface BookingDateType {

    int EMPTY = 0;
    int ORDINARY = 1;
    int FREE_TIME = 2;
    int BUSY_DAY = 3;
    int SELECTED_DAY = 4;
}
