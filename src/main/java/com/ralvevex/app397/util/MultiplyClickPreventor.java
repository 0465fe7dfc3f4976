package com.ralvevex.app397.util;

import android.view.View;

public class MultiplyClickPreventor {

    private static final long BLOCK_MILLIS = 500;

    /**
     * Disables the view and enables it again after a short delay, so repeated taps in between are
     * not delivered.
     */
    public static void prevent(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, BLOCK_MILLIS);
    }
}
