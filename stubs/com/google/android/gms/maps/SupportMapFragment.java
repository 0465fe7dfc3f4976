// Stand-in for Google Maps' SupportMapFragment (Play services map not available here): a support-library
// fragment without a view whose getMapAsync delivers its map on the main thread; nothing is drawn.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mMap);
            }
        });
    }
}
