/*
 * Shows one product's sub-products in a RecyclerView, with an add-to-cart button, and shows a
 * free-selection counter when it is opened for a sub-category. A factory method stores the product
 * in the arguments Bundle together with either a plain sub-product list or a sub-category, and
 * onViewCreated reads whichever was stored. The host activity, cast in onAttach, supplies the
 * template, brand color, cart context and navigation. The adapter reports selection changes back
 * through update(), which refreshes the counter and the list. EventBus events received while the
 * view exists return to the sub-category list or to the shop categories.
 */
package com.ralvevex.app397.fragment.shop.subproduct;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.shop.GoToShopCategoriesEvent;
import com.ralvevex.app397.model.eventbus.shop.GoToSubCategoriesEvent;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColoredSpannableGenerator;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.MultiplyClickPreventor;
import com.ralvevex.app397.util.RecyclerInitHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener of the add-to-cart button and as the OnUpdateListener given to
 * SubProductAdapter, so selection changes in rows come back through update().
 */
public class SubProductListFragment extends Fragment implements View.OnClickListener, OnUpdateListener {

    public static final String TAG = SubProductListFragment.class.getSimpleName();

    /**
     * Bundle keys; the factory used decides whether SUB_PRODUCTS_EXTRA or SUB_CATEGORY_EXTRA is
     * present, and onViewCreated checks them in that order.
     */
    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String SUB_PRODUCTS_EXTRA = "SUB_PRODUCTS_EXTRA";
    private static final String SUB_CATEGORY_EXTRA = "SUB_CATEGORY_EXTRA";

    @BindView(R.id.free_counter_text) TextView mFreeCounterText;
    @BindView(R.id.sub_product_recycler) RecyclerView mSubProductRecycler;
    @BindView(R.id.action_button_holder) FrameLayout mActionButtonHolder;

    @BindString(R.string.YOU_CAN_SELECT) String mStrYouCanSelect;
    @BindString(R.string.PRODUCTS_FROM_THIS_LIST) String mStrProductFromThisList;
    @BindString(R.string.FREE) String mStrFree;

    @BindColor(R.color.free_sub_products) int mFreeSubProductColor;

    /**
     * Built in onViewCreated from the bound color, before updateSubCategoryFreeCounter can first
     * run, since that method uses it.
     */
    private ColoredSpannableGenerator mSpanGenerator;
    private ShopProductModel mProduct;
    /**
     * Stays null when the plain-list factory was used; a null value makes onResume use the generic
     * title, skips the free counter and passes false to ShoppingDialogFragment.
     */
    private ShopSubProductsCategory mSubCategory;
    private RecyclerView.Adapter mAdapter;
    private MenuController mMenuController;

    /**
     * The list is stored as Serializable by a cast, so the List passed in must be a Serializable
     * implementation such as ArrayList, or the cast fails here.
     */
    public static SubProductListFragment newInstance(ShopProductModel product, List<ShopSubProductModel> subProducts) {
        SubProductListFragment fragment = new SubProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        args.putSerializable(SUB_PRODUCTS_EXTRA, (Serializable) subProducts);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Sub-category variant: the sub-products are taken from subCat in onViewCreated instead of
     * being passed separately.
     */
    public static SubProductListFragment newInstance(ShopProductModel product, ShopSubProductsCategory subCat) {
        SubProductListFragment fragment = new SubProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        args.putSerializable(SUB_CATEGORY_EXTRA, subCat);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for later use in onViewCreated, onClick and onGoShopCategoriesEvent, so the host
        // activity has to provide a MenuController.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_sub_product_list, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the two subscriber methods only
        // receive events while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mSpanGenerator = new ColoredSpannableGenerator(mFreeSubProductColor);
        Bundle args = getArguments();
        mProduct = (ShopProductModel) args.getSerializable(PRODUCT_EXTRA);
        List<ShopSubProductModel> subs;
        // With neither key present the list falls back to an empty ArrayList, and mSubCategory
        // stays null.
        if (args.containsKey(SUB_PRODUCTS_EXTRA)) {
            subs = (List<ShopSubProductModel>) args.getSerializable(SUB_PRODUCTS_EXTRA);
        } else if (args.containsKey(SUB_CATEGORY_EXTRA)) {
            mSubCategory = (ShopSubProductsCategory) args.getSerializable(SUB_CATEGORY_EXTRA);
            subs = mSubCategory.subProducts();
            // Can run here because ButterKnife has already bound mFreeCounterText and
            // mSpanGenerator was created at the start of this method.
            updateSubCategoryFreeCounter();
        } else {
            subs = new ArrayList<>();
        }

        // The button view comes from the activity's template and is added to the holder by hand;
        // clicks go to onClick below.
        View actionButton = mMenuController.getTemplate().createAddToCartButton(getContext(), mActionButtonHolder, mMenuController.getBrandColor());
        actionButton.setOnClickListener(this);
        mActionButtonHolder.addView(actionButton);

        // Passes this fragment as the update listener, linking row changes to update().
        mAdapter = new SubProductAdapter(mProduct, subs, mMenuController, null, this, true, false);
        new RecyclerInitHelper(mSubProductRecycler)
                .setHasFixedSize()
                .setLinearLayout()
                .setAdapter(mAdapter);
    }

    private void updateSubCategoryFreeCounter() {
        Logger.v(TAG, "updateSubCategoryFreeCounter");
        // The counter is hidden when numberOfFree() is 0; for 2 it shows the YOU_CAN_SELECT text,
        // then the count and FREE text in the free color, then PRODUCTS_FROM_THIS_LIST, joined by
        // spaces.
        mFreeCounterText.setVisibility(mSubCategory.numberOfFree() == 0 ? View.GONE : View.VISIBLE);
        mFreeCounterText.setText(TextUtils.concat(mStrYouCanSelect, " ",
                mSpanGenerator.create(mSubCategory.numberOfFree() + " " + mStrFree), " ", mStrProductFromThisList));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on each resume, so it is restored when returning from other screens.
        if (mSubCategory == null) {
            getActivity().setTitle(R.string.SUBPRODUCTS);
        } else {
            getActivity().setTitle(mSubCategory.name());
        }
    }

    @Override
    public void onClick(View view) {
        Logger.v(TAG, "onClick");
        MultiplyClickPreventor.prevent(view);
        // The picked sub-products are filled into the product before it goes to the cart, and the
        // free counts are refreshed only after the dialog has been shown.
        mProduct.fillPickedSubProducts();
        MyCartManager.onProductAddedToCart(mMenuController, mProduct);

        // true tells the dialog that the list came from a sub-category.
        ShoppingDialogFragment shoppingDialog = ShoppingDialogFragment.newInstance(mSubCategory != null);
        shoppingDialog.show(getChildFragmentManager(), ShoppingDialogFragment.TAG);
        mProduct.refreshSubCategoriesNumberOfFree();
    }

    @Override
    public void update() {
        Logger.v(TAG, "onActionButtonClicked");
        if (mSubCategory != null) {
            // Only the sub-category mode has a counter to refresh.
            updateSubCategoryFreeCounter();
        }

        // Posting to the RecyclerView runs notifyDataSetChanged later on the UI thread, outside
        // any layout or scroll pass that may be running when the adapter calls update();
        // RecyclerView rejects adapter notifications made during such passes.
        mSubProductRecycler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToSubCategoriesEvent(GoToSubCategoriesEvent event) {
        // Pops back to the back-stack entry named by SubProductCategoryListFragment.TAG; flag 0
        // keeps that entry itself on the stack.
        getFragmentManager().popBackStack(SubProductCategoryListFragment.TAG, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoShopCategoriesEvent(GoToShopCategoriesEvent event) {
        // Goes to the home page first, then opens the shop category screen through the activity's
        // navigation controller.
        mMenuController.getNavigationController().goHomePage();
        mMenuController.getNavigationController().goShopCategory();
    }
}
