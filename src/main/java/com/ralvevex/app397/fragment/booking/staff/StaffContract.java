/*
 * Defines what the staff-picking screen and its presenter offer each other: the presenter loads
 * the staff list, and the view takes the success or error result while also serving as
 * staff-change listener, picked-staff provider, pull-to-refresh listener and next-tab state
 * source.
 */
package com.ralvevex.app397.fragment.booking.staff;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app397.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app397.fragment.booking.PickedStaffProvider;
import com.ralvevex.app397.model.booking.BookingStaffModel;

import java.util.List;

interface StaffContract {

    abstract class Presenter extends BasePresenter {
        abstract void requestStaffList();
    }

    interface View extends OnStaffChangedListener,
            PickedStaffProvider, SwipeRefreshLayout.OnRefreshListener, OnNextTabEnabledListener {
        void onRequestStaffListSuccess(List<BookingStaffModel> staffList);
        void onRequestStaffListError(Integer errorCode, String errorMessage);
    }
}
