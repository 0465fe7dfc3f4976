// Stand-in for the GeekMedia player's OnPreparedListener (library not served here).
package com.geekapps.geekmedia;

public interface OnPreparedListener {

    void onPrepared();
}
