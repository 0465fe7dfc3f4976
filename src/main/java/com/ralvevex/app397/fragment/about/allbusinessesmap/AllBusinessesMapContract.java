/*
 * Defines how the all-businesses map view and its presenter talk: the presenter starts one
 * request, and the view receives its list or its error.
 */
package com.ralvevex.app397.fragment.about.allbusinessesmap;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.about.AppDetailsOnMapModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

interface AllBusinessesMapContract {
    /**
     * Because it extends the map callback interfaces, one view object also serves as map-ready
     * callback, info window adapter and info window click listener.
     */
    interface View extends OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {
        void onRequestAllBusinessesLocationSuccess(List<AppDetailsOnMapModel> items);
        void onRequestAllBusinessesLocationError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestGetAllBusinessesLocation();
    }
}
