package com.ralvevex.app397.util;

import android.support.v4.app.FragmentTransaction;

import com.ralvevex.app397.R;

public class FragmentUtils {

    /**
     * Forward step: fragments enter from the right and leave to the left.
     */
    public static void addSlideInAnimation(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Back step: fragments enter from the left and leave to the right.
     */
    public static void addSlideOutAnimation(FragmentTransaction ft) {
        ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
