// Stand-in for Google Maps' BitmapDescriptor (Play services map not available here): the default marker's hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final float mHue;

    BitmapDescriptor(float hue) {
        mHue = hue;
    }
}
