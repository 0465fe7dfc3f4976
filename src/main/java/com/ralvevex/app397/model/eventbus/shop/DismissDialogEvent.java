/*
 * Carries an int position chosen at construction. There is no setter, so the value never changes.
 */
package com.ralvevex.app397.model.eventbus.shop;

@SuppressWarnings("unused")
public class DismissDialogEvent {
    private int mShowPosition;

    public DismissDialogEvent(int showPosition) {
        mShowPosition = showPosition;
    }

    public int getShowPosition() {
        return mShowPosition;
    }
}
