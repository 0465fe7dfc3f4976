/*
 * Reports whether a tag equals any of the given tags; with no tags the result is false, and null
 * entries never match.
 */
package com.ralvevex.app397.util;

import android.support.annotation.NonNull;

public class TagCompareUtils {

    public static boolean compareTag(@NonNull String tagToCompare, String ... tags) {
        boolean contains = false;
        for (String tag : tags) {
            if (tagToCompare.equals(tag)) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
