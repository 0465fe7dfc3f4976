/*
 * Shows wishlisted products in a RecyclerView whose setup and adapter come from a DefaultTemplate,
 * and lets the host drop a product by id. newInstance passes the product list through the fragment
 * arguments, and onViewCreated reads it back. That list then goes to the template's product list
 * adapter along with the MenuController taken from the activity in onAttach.
 * deleteProductFromWishlist removes the matching product and refreshes the whole adapter, so it
 * must only run after onViewCreated has set both fields.
 */
package com.ralvevex.app397.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.model.template.DefaultTemplate;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyWishListFragment extends Fragment {

    private static final String TAG = MyWishListFragment.class.getSimpleName();

    private static final String WISH_PRODUCTS = "WISH_PRODUCTS";

    /**
     * The cast to Serializable throws ClassCastException if the given list type is not
     * serializable.
     */
    public static MyWishListFragment newInstance(List<ShopProductModel> wishProducts) {
        MyWishListFragment fragment = new MyWishListFragment();
        Bundle args = new Bundle();
        args.putSerializable(WISH_PRODUCTS, (Serializable) wishProducts);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MenuController mMenuController;
    private List<ShopProductModel> mWishProducts;
    private FilteredProductsListAdapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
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

        // Unchecked cast that yields null if newInstance was given null.
        mWishProducts = (List<ShopProductModel>) getArguments().getSerializable(WISH_PRODUCTS);
        mRecycler.setHasFixedSize(true);
        // No item animator is set, so data changes redraw rows without animation.
        mRecycler.setItemAnimator(null);

        // The template prepares the recycler before its adapter is created and attached.
        AbstractTemplate template = new DefaultTemplate();
        template.initProductListRecycler(mRecycler);

        mAdapter = template.getProductListAdapter(mWishProducts, mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    public void deleteProductFromWishlist(int productId) {
        ShopProductModel product = null;
        // Requires mWishProducts to be non-null, and stops at the first product whose id matches.
        for (ShopProductModel item: mWishProducts) {
            if (item.id() == productId) {
                product = item;
                break;
            }
        }
        // An unknown id changes nothing. On a match the whole adapter is rebound rather than one
        // row, because the removed index is not tracked.
        if (product != null) {
            mWishProducts.remove(product);
            mAdapter.notifyDataSetChanged();
        }
    }
}
