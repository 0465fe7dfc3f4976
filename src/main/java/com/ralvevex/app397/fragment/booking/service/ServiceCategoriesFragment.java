/*
 * Lists booking service categories in a vertical list with dividers and a placeholder for an empty
 * list. A tap on a category goes to the parent fragment's listener through the adapter. The data
 * comes in from outside through setCategories or setError. Both post their work to the main
 * thread, refill the one list that the adapter holds, and redraw. Both need onViewCreated to have
 * run first, because they use the placeholder and the adapter created there.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app397.model.booking.BookingCategoryModel;
import com.ralvevex.app397.recycler.adapter.booking.ServiceCategoryAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class ServiceCategoriesFragment extends Fragment {

    public static final String TAG = ServiceCategoriesFragment.class.getSimpleName();
    /**
     * Lets setCategories and setError be called from any thread, while the view changes run on the
     * main looper.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private MenuController mMenuController;
    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    @BindView(R.id.service_categories_recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    /**
     * The adapter is given this same list, so clearing and refilling it and then notifying updates
     * the screen. It is final so that reference never changes.
     */
    private final List<BookingCategoryModel> mServiceCategories = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;

    public ServiceCategoriesFragment() {
    }

    public static ServiceCategoriesFragment newInstance() {
        ServiceCategoriesFragment fragment = new ServiceCategoriesFragment();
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
        Fragment parent = getParentFragment();
        // Passed into the adapter, so that a tap on a category reaches the parent fragment.
        mOnSwitchedToServiceCategoryItemsListener = CastHelper.castFragment(parent, OnSwitchedToServiceCategoryItemsListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_booking_service_categories, container, false);
        // Fills mRecycler and mPlaceholder, which onViewCreated uses right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPlaceholder.setColor(mMenuController.getBrandColor());
        // Registers the placeholder as the recycler's empty view.
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new ServiceCategoryAdapter(mServiceCategories, mOnSwitchedToServiceCategoryItemsListener);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Replaces the shown categories with a copy of the given list. Later changes to the caller's
     * list do not show.
     */
    public void setCategories(final List<BookingCategoryModel> categories) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPlaceholder.showText();
                mServiceCategories.clear();
                mServiceCategories.addAll(categories);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties the list, so after an error the user sees the placeholder rather than stale
     * categories.
     */
    public void setError() {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPlaceholder.showText();
                mServiceCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
