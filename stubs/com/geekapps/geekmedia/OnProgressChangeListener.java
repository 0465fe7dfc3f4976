// Stand-in for the GeekMedia player's OnProgressChangeListener (library not served here); progress in milliseconds.
package com.geekapps.geekmedia;

public interface OnProgressChangeListener {

    void onProgressChanged(int progress);
}
