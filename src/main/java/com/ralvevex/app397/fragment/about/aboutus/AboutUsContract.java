/*
 * Declares the contract between the About Us screen and its presenter. The view gets app details
 * or an error, and through its inherited interfaces handles map readiness, location and phone
 * clicks, swipe refresh and the drawer option. The presenter fetches app details by app id and
 * records that the app has been shared.
 */
package com.ralvevex.app397.fragment.about.aboutus;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.about.AppDetailsModel;
import com.ralvevex.app397.recycler.adapter.about.LocationAdapter;
import com.ralvevex.app397.recycler.adapter.about.PhoneNumberAdapter;
import com.google.android.gms.maps.OnMapReadyCallback;

interface AboutUsContract {

    interface View extends OnDrawerOptionEnabled, OnMapReadyCallback, LocationAdapter.OnLocationClickedListener,
            PhoneNumberAdapter.OnPhoneClickedListener, SwipeRefreshLayout.OnRefreshListener {

        void onRequestAppDetailsSuccess(AppDetailsModel result);

        /**
         * The boxed Integer lets the error arrive either as a string resource or as a raw message.
         */
        void onRequestAppDetailsError(Integer resId, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestAppDetails(int appId);

        abstract void setAppSharedTrue();
    }
}
