// Stand-in for the hold-to-record button library's HoldingButtonLayoutListener (library not served here).
// offset runs from 0 (not slid) to 1 (slid far enough to cancel).
package com.talvonex.holdinglibrary;

public interface HoldingButtonLayoutListener {

    void onBeforeExpand();

    void onExpand();

    void onBeforeCollapse();

    void onCollapse(boolean isCancel);

    void onOffsetChanged(float offset, boolean isCancel);
}
