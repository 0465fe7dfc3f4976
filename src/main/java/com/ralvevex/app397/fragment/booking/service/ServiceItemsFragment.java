/*
 * Shows the services of one booking category, with a title and a button back to the category list.
 * The parent fragment gets the back action and every add tap, together with the current category.
 * setCategory and updateItems post to the main thread. setCategory fills the list from the
 * category, and the adapter, which shares the list, redraws. They use mCategoryTitle and mAdapter,
 * so they must run after onViewCreated.
 */
package com.ralvevex.app397.fragment.booking.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app397.fragment.booking.OnSwitchedToServiceCategoryListener;
import com.ralvevex.app397.model.booking.BookingCategoryModel;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemsFragment extends Fragment implements ServiceItemAdapter.OnAddClickedListener {

    public static final String TAG = ServiceItemsFragment.class.getSimpleName();
    /**
     * Lets setCategory and updateItems be called off the main thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private MenuController mMenuController;

    @BindView(R.id.services_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.category_title)
    TextView mCategoryTitle;

    private OnSwitchedToServiceCategoryListener mOnSwitchedToServiceCategoryListener;
    private OnServiceAddedListener mOnServiceAddedListener;

    /**
     * The same list instance is handed to the adapter, which reads from it directly.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();
    /**
     * Remembered so that onAddClicked can report which category the added service came from. It
     * stays null until a category has been received.
     */
    private BookingCategoryModel mCategory;
    private RecyclerView.Adapter mAdapter;

    public ServiceItemsFragment() {
    }

    public static ServiceItemsFragment newInstance() {
        ServiceItemsFragment fragment = new ServiceItemsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        mOnSwitchedToServiceCategoryListener = CastHelper.castFragment(parent, OnSwitchedToServiceCategoryListener.class);
        // The parent fragment handles both going back to the categories and adding a service.
        mOnServiceAddedListener = CastHelper.castFragment(parent, OnServiceAddedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_booking_service_items, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        // This fragment is the adapter's add listener, so taps come back to onAddClicked.
        mAdapter = new ServiceItemAdapter(mServices, mMenuController, this);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Redraws the rows from the current list without changing its contents.
     */
    public void updateItems() {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setCategory(final BookingCategoryModel category) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onCategoryReceived(category);
            }
        });
    }

    /**
     * Sets the title, then rebuilds the list with regular services first and group services after
     * them. For example, 3 services and 2 group services give 5 rows, and the last 2 are the group
     * ones.
     */
    private void onCategoryReceived(BookingCategoryModel category) {
        mCategory = category;
        mCategoryTitle.setText(category.name());
        mServices.clear();
        mServices.addAll(category.services());
        mServices.addAll(category.groupServices());
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_categories)
    public void onBackToCategoriesClicked() {
        mOnSwitchedToServiceCategoryListener.onSwitchedToServiceCategory();
    }

    @Override
    public void onAddClicked(BookingServiceModel service, ServiceItemAdapter.AddServiceButton button) {
        mOnServiceAddedListener.onServiceAdded(service, mCategory, button);
    }
}
