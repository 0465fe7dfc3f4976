/*
 * Shows a list of appointments, passed in at creation, in a vertical RecyclerView with divider
 * lines, and lets the host update that list in place. newInstance stores the list in the fragment
 * arguments, and onViewCreated reads it back and hands it to MyAppointmentAdapter with the
 * MenuController captured in onAttach. declineAppointment and deleteAppointment change
 * mAppointments and then send the matching adapter notification. Both therefore depend on
 * onViewCreated having set mAdapter.
 */
package com.ralvevex.app397.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.recycler.adapter.booking.MyAppointmentAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyAppointmentsListFragment extends Fragment {

    private static final String TAG = MyAppointmentsListFragment.class.getSimpleName();

    private static final String APPOINTMENTS_EXTRA = "APPOINTMENTS_EXTRA";

    /**
     * The cast to Serializable throws ClassCastException for a list type that does not implement
     * it. A null list passes and is stored as null.
     */
    public static MyAppointmentsListFragment newInstance(List<AppointmentModel> appointments) {
        MyAppointmentsListFragment fragment = new MyAppointmentsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(APPOINTMENTS_EXTRA, (Serializable) appointments);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MenuController mMenuController;
    private List<AppointmentModel> mAppointments;
    private RecyclerView.Adapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Captured at attach time because onViewCreated passes it to the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.recycler_layout, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Unchecked cast that yields null when newInstance received null, which both update
        // methods guard against.
        mAppointments = (List<AppointmentModel>) getArguments().getSerializable(APPOINTMENTS_EXTRA);
        // Tells RecyclerView that item changes don't alter its own size, so single-row updates
        // skip a full relayout.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new MyAppointmentAdapter(mAppointments, mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    public void declineAppointment(int position) {
        // Out-of-range positions are ignored. For example, with 3 items, position 3 or -1 returns
        // without touching the list or the adapter.
        if (mAppointments == null || position < 0 || position >= mAppointments.size()) {
            return;
        }
        // The appointment stays in the list with a cancelled status, and only its row is redrawn.
        mAppointments.get(position).setStatusCancelled();
        mAdapter.notifyItemChanged(position);
    }

    public void deleteAppointment(int appointmentId) {
        if (mAppointments == null) {
            return;
        }
        // Linear search by id that stops at the first match, so a duplicate id leaves later copies
        // in place.
        for (int i = 0; i < mAppointments.size(); i++) {
            AppointmentModel appointment = mAppointments.get(i);
            if (appointment.id() == appointmentId) {
                mAppointments.remove(appointment);
                // The loop index is the removed row's position. For example, a match at index 2
                // makes only that row animate out.
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }
}
