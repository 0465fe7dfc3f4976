// Stand-in for Google Maps' Marker (Play services map not available here): a marker placed with its options;
// compared by identity.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions mOptions;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }
}
