/*
 * Displays purchase records, handed in at creation, as a vertical RecyclerView list with dividers,
 * and lets the host remove a purchase by id. The list travels through the fragment arguments from
 * newInstance to onViewCreated. There it becomes mPurchases and is given to PurchaseHistoryAdapter
 * together with the MenuController captured in onAttach. deletePurchase edits mPurchases and then
 * tells the adapter which row went away, so it needs onViewCreated to have created mAdapter.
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
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.recycler.adapter.shop.PurchaseHistoryAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyPurchasesListFragment extends Fragment {

    private static final String TAG = MyPurchasesListFragment.class.getSimpleName();

    private static final String PURCHASES_EXTRA = "PURCHASES_EXTRA";

    /**
     * Casting to Serializable throws ClassCastException for a non-serializable list type. A null
     * list is stored as null.
     */
    public static MyPurchasesListFragment newInstance(List<PurchaseModel> purchases) {
        MyPurchasesListFragment fragment = new MyPurchasesListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PURCHASES_EXTRA, (Serializable) purchases);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MenuController mMenuController;
    private List<PurchaseModel> mPurchases;
    private RecyclerView.Adapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Taken before the view exists because onViewCreated hands it to the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.recycler_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Unchecked cast that is null when newInstance got null, a case deletePurchase checks for.
        mPurchases = (List<PurchaseModel>) getArguments().getSerializable(PURCHASES_EXTRA);
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new PurchaseHistoryAdapter(mPurchases, mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    public void deletePurchase(int purchaseId) {
        // Nothing to remove before the list is loaded, or when no list was given.
        if (mPurchases == null) {
            return;
        }
        // Finds the first purchase with the id. For example, id 7 at index 1 removes that element
        // and notifies position 1, while an absent id leaves the list and adapter untouched.
        for (int i = 0; i < mPurchases.size(); i++) {
            PurchaseModel appointment = mPurchases.get(i);
            if (appointment.id() == purchaseId) {
                mPurchases.remove(appointment);
                mAdapter.notifyItemRemoved(i);
                // Leaving the loop right after the removal avoids stepping on with indexes that
                // have shifted down by one.
                break;
            }
        }
    }
}
