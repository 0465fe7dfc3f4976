/*
 * Reorders a map's entries by value, leaving the input map untouched.
 */
package com.ralvevex.app397.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MapUtil {

    /**
     * A copy of the map whose iteration order follows the values, smallest first.
     */
    static <K, V extends Comparable<? super V>> HashMap<K, V> sortByValues(HashMap<K, V> map) {
        List<Map.Entry<K, V>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
                // A null value in the map throws NullPointerException here. Because
                // Collections.sort is stable, equal values keep the order in which the source map
                // iterated them.
                return a.getValue().compareTo(b.getValue());
            }
        });
        // LinkedHashMap keeps insertion order, which here is the sorted order. For example, {a=3,
        // b=1} iterates b then a. The declared HashMap type hides this, but iteration still
        // follows it.
        HashMap<K, V> sorted = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
