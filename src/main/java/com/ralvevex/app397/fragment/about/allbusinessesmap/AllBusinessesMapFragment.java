/*
 * Shows every business location on a Google map. After attaching, it takes the activity as a
 * MenuController; once its view exists it creates the presenter and requests all business
 * locations. A successful reply is stored, and the map child fragment is added or reused. Its
 * onMapReady moves the camera and puts one brand-colored marker on each location. Each marker is
 * mapped to its business and address, so the fragment can build the info window and, on a click,
 * open that business's about screen. An error reply only shows a toast.
 */
package com.ralvevex.app397.fragment.about.allbusinessesmap;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.about.AppDetailsOnMapModel;
import com.ralvevex.app397.model.about.Coordinates;
import com.ralvevex.app397.model.about.Location;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllBusinessesMapFragment extends BaseFragment implements AllBusinessesMapContract.View {

    public static final String TAG = AllBusinessesMapFragment.class.getSimpleName();
    private static final String BUSINESSES_MAP_TAG = "BUSINESSES_MAP_TAG";

    private static final float DEFAULT_ZOOM_LEVEL = 10;

    /**
     * Keyed by the marker the map returned and valued with the business plus the address of that
     * one location. A business with several locations gets several markers that share the same
     * business entry.
     */
    private final Map<Marker, Pair<AppDetailsOnMapModel, String>> mMarkers = new HashMap<>();

    private AllBusinessesMapContract.Presenter mPresenter;

    private MenuController mMenuController;

    /**
     * Null until the request succeeds. onMapReady reads it only after it is set, because initMap
     * is called only from the success callback.
     */
    private List<AppDetailsOnMapModel> mAppDetailsOnMapModel;
    private GoogleMap mMap;

    /**
     * The arguments bundle is empty; nothing is passed in.
     */
    public static AllBusinessesMapFragment newInstance() {
        AllBusinessesMapFragment fragment = new AllBusinessesMapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Every service used later, by the presenter as well as the map code, is reached through
        // this controller.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_all_businesses_map, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Created here rather than in onAttach, so mMenuController is already set; getPresenter
        // returns null until this runs.
        mPresenter = new AllBusinessesMapPresenter(this, mMenuController);
        mPresenter.requestGetAllBusinessesLocation();
    }

    private void initMap() {
        Logger.v(TAG, "initMap");
        // The reply can arrive after the fragment has been removed, so the child fragment manager
        // is used only while the fragment is added.
        if (isAdded()) {
            FragmentManager fm = getChildFragmentManager();
            // Looking up by tag reuses a map fragment already in the child manager, so a later
            // successful reply does not add a second one.
            SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentByTag(BUSINESSES_MAP_TAG);
            if (mapFragment == null) {
                mapFragment = new SupportMapFragment();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.map, mapFragment, BUSINESSES_MAP_TAG);
                ft.commit();
                // Runs the pending add at once instead of leaving it queued on the main thread.
                fm.executePendingTransactions();
            }
            // getMapAsync calls onMapReady on the main thread once the map is available.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("All businesses");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        mMap = googleMap;
        mMap.setInfoWindowAdapter(this);
        mMap.setOnInfoWindowClickListener(this);

        // A null position means no business has a location, so the camera stays where it is and no
        // markers are added.
        LatLng cameraPosition = getCameraPosition();
        if (cameraPosition != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, DEFAULT_ZOOM_LEVEL));
            for (AppDetailsOnMapModel appDetailsOnMapModel : mAppDetailsOnMapModel) {
                for (Location location : appDetailsOnMapModel.locations()) {
                    LatLng markerLatLng = new LatLng(location.coordinates().latitude(),
                            location.coordinates().longitude());
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(markerLatLng)
                            .icon(
                                    BitmapDescriptorFactory.defaultMarker(
                                            ColorFilterHelper.getHueFromRGB(
                                                    mMenuController.getBrandColor()
                                            )
                                    )
                            );
                    Marker marker = mMap.addMarker(markerOptions);
                    // This pair is what lets getInfoWindow and onInfoWindowClick find the business
                    // again from the tapped marker.
                    mMarkers.put(marker, new Pair<>(appDetailsOnMapModel, location.address()));
                }
            }
        }
    }

    // Centers on the first location of the first business that has any
    private LatLng getCameraPosition() {
        // Example: for business A with no locations and business B with locations x then y, A is
        // skipped and x's coordinates are returned. An empty list, or one where no business has
        // locations, gives null.
        if (!Utils.isEmpty(mAppDetailsOnMapModel)) {
            for (AppDetailsOnMapModel appDetailsOnMapModel : mAppDetailsOnMapModel) {
                final List<Location> locations = appDetailsOnMapModel.locations();
                if (!Utils.isEmpty(locations)) {
                    Coordinates headCoords = locations.get(0).coordinates();
                    return new LatLng(headCoords.latitude(), headCoords.longitude());
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestAllBusinessesLocationSuccess(List<AppDetailsOnMapModel> appDetailsOnMap) {
        Logger.v(TAG, "onRequestAllBusinessesLocationSuccess");
        mAppDetailsOnMapModel = appDetailsOnMap;
        initMap();
    }

    @Override
    public void onRequestAllBusinessesLocationError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAllBusinessesLocationError");
        // Only a toast is shown; mAppDetailsOnMapModel keeps its previous value and the map is not
        // set up.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // For a marker missing from mMarkers this returns null, so the Maps API falls back to
        // getInfoContents. That also returns null, so the default window is used.
        View v = null;
        Pair<AppDetailsOnMapModel, String> details = mMarkers.get(marker);
        if (details != null) {
            // A fresh window is inflated with no parent each time a marker's window is shown, and
            // the template styles its about button in the brand color.
            v = getActivity().getLayoutInflater().inflate(R.layout.item_business_info_window, null);
            ((TextView) v.findViewById(R.id.name)).setText(details.first.name());
            ((TextView) v.findViewById(R.id.address)).setText(details.second);
            View aboutContainer = v.findViewById(R.id.about_container);
            TextView aboutText = (TextView) v.findViewById(R.id.about_text);
            ImageView aboutArrow = (ImageView) v.findViewById(R.id.about_arrow);
            mMenuController.getTemplate().initBusinessAboutButton(
                    aboutContainer, aboutText, aboutArrow, mMenuController.getBrandColor());
        }
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Pair<AppDetailsOnMapModel, String> details = mMarkers.get(marker);
        if (details != null) {
            // Navigation needs only the business id; the address half of the pair is not used
            // here.
            mMenuController.getNavigationController()
                    .goSomeBusinessAbout(details.first.id(), null);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }
}
