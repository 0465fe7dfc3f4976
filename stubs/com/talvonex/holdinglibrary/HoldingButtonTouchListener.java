// Stand-in for the hold-to-record button library's HoldingButtonTouchListener (library not served here):
// asked when the holding view is pressed; false leaves the touch to the view itself and nothing expands.
package com.talvonex.holdinglibrary;

public interface HoldingButtonTouchListener {

    boolean onHoldingViewTouched();
}
