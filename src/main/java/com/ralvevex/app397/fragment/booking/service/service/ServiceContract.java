/*
 * Declares the contract between the services screen and its presenter. View combines the booking
 * listener interfaces with the success and error callbacks of a services request. Presenter is the
 * BasePresenter subclass that starts that request for a staff id.
 */
package com.ralvevex.app397.fragment.booking.service.service;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app397.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app397.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app397.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app397.fragment.booking.OnSwitchedToServiceCategoryListener;
import com.ralvevex.app397.fragment.booking.PickedServicesProvider;
import com.ralvevex.app397.model.booking.BookingServicesModel;

interface ServiceContract {

    interface View extends OnSwitchedToServiceCategoryItemsListener, PickedServicesProvider,
            OnSwitchedToServiceCategoryListener, OnServiceAddedListener, OnNextTabEnabledListener,
            OnServiceDeselectedListener {

        void onRequestServicesSuccess(BookingServicesModel response);
        void onRequestServicesError(Integer errorId, String errorString);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestServices(int staffId);
    }
}
