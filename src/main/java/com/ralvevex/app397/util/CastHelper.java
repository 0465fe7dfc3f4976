/*
 * Unchecked generic casts of a fragment or activity to a type the caller chooses. Because of
 * erasure, a mismatch shows up as a ClassCastException where the caller first uses the result as
 * that type.
 */
package com.ralvevex.app397.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class CastHelper {

    @SuppressWarnings("unchecked")
    public static <T> T castFragment(Fragment fragment, Class<T> type) {
        return (T) fragment;
    }

    @SuppressWarnings("unchecked")
    public static <T> T castActivity(Activity activity, Class<T> type) {
        return (T) activity;
    }

}
