/*
 * Shows the sub-product categories of one product as a list, a line naming the categories that
 * include free sub-products, and an add-to-cart button. The product arrives in the arguments and
 * is read in onViewCreated, after onCreateView has bound views, a color and strings through
 * ButterKnife. The adapter and the click handler work on the same product instance, so any changes
 * the adapter makes to it are visible when the button is clicked. The MenuController from the host
 * activity supplies the adapter's context, the brand color, the button template and the cart call.
 */
package com.ralvevex.app397.fragment.shop.subproduct;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.adapter.shop.SubProductCategoryAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColoredSpannableGenerator;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.MultiplyClickPreventor;
import com.ralvevex.app397.util.RecyclerInitHelper;

import java.util.ArrayList;
import java.util.List;

public class SubProductCategoryListFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = SubProductCategoryListFragment.class.getSimpleName();
    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";

    @BindView(R.id.sub_product_category_recycler)
    RecyclerView mSubProductCategoryRecycler;
    @BindView(R.id.free_sub_products_message)
    TextView mFreeSubProductsMessage;
    @BindView(R.id.action_button_holder)
    FrameLayout mActionButtonHolder;
    @BindColor(R.color.free_sub_products)
    int mFreeSubProductColor;
    @BindString(R.string.THIS_PRODUCT_HAS)
    String mStrThisProductHas;
    @BindString(R.string.FREE)
    String mStrFree;
    @BindString(R.string.SUBPRODUCTS_IN_SUBCATEGORY)
    String mStrSubProductsInSubcategory;
    @BindString(R.string.AND)
    String mStrAnd;

    private MenuController mMenuController;
    private ShopProductModel mProduct;
    private ColoredSpannableGenerator mSpanGenerator;

    /**
     * Stored in the arguments so it is still available if the system recreates the fragment.
     */
    public static SubProductCategoryListFragment newInstance(ShopProductModel product) {
        SubProductCategoryListFragment fragment = new SubProductCategoryListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_sub_product_category_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The generator needs mFreeSubProductColor, which is only bound in onCreateView. It must
        // exist before initFreeSubProductsMessage and getJoinedSubCategories use it.
        mSpanGenerator = new ColoredSpannableGenerator(mFreeSubProductColor);
        mProduct = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        new RecyclerInitHelper(mSubProductCategoryRecycler)
                .setHasFixedSize()
                .addFourSquareBorderDivider()
                .setLinearLayout()
                .setAdapter(new SubProductCategoryAdapter(mProduct, mMenuController));

        // Needs only the product's category list, not the recycler set up above.
        initFreeSubProductsMessage(mProduct.subProductCategories());
        View actionButton = mMenuController.getTemplate().createAddToCartButton(getContext(),
                mActionButtonHolder, mMenuController.getBrandColor());
        // The fragment itself is the listener, so onClick below is reached only from this button.
        actionButton.setOnClickListener(this);
        mActionButtonHolder.addView(actionButton);
    }

    private void initFreeSubProductsMessage(List<ShopSubProductsCategory> subProductCategories) {
        List<String> subCategoriesWithFree = getFreeSubCategories(subProductCategories);
        // When no category has free items, the message view's visibility is left untouched and
        // stays as the layout defines it.
        if (!subCategoriesWithFree.isEmpty()) {
            mFreeSubProductsMessage.setVisibility(View.VISIBLE);
            CharSequence part1 = mStrThisProductHas;
            CharSequence part2 = mSpanGenerator.create(mStrFree.toUpperCase());
            CharSequence part3 = mStrSubProductsInSubcategory;
            CharSequence part4 = getJoinedSubCategories(subCategoriesWithFree);
            // The four parts are joined with single spaces. Only the uppercased FREE string and
            // the category names carry the colored span, and the THIS_PRODUCT_HAS and
            // SUBPRODUCTS_IN_SUBCATEGORY strings stay plain.
            mFreeSubProductsMessage.setText(TextUtils.concat(part1, " ",
                    part2, " ",
                    part3, " ",
                    part4));
        }
    }

    /**
     * Keeps category names in their original order and takes only those with numberOfFree above
     * zero, so a zero or negative count is skipped.
     */
    private List<String> getFreeSubCategories(List<ShopSubProductsCategory> subProductCategories) {
        List<String> subCategoriesWithFree = new ArrayList<>();
        for (ShopSubProductsCategory subCategory : subProductCategories) {
            if (subCategory.numberOfFree() > 0) {
                subCategoriesWithFree.add(subCategory.name());
            }
        }
        return subCategoriesWithFree;
    }

    private CharSequence getJoinedSubCategories(List<String> subCategoriesWithFree) {
        CharSequence joinedCategories;
        // Joins the colored names as a spoken-style list: one name alone, two joined by the AND
        // string, three or more separated by commas with the AND string before the last.
        switch (subCategoriesWithFree.size()) {
            case 1: {
                joinedCategories = mSpanGenerator.create(subCategoriesWithFree.get(0));
                break;
            }
            case 2: {
                joinedCategories = TextUtils.concat(mSpanGenerator.create(subCategoriesWithFree.get(0)), " ",
                        mStrAnd, " ",
                        mSpanGenerator.create(subCategoriesWithFree.get(1)));
                break;
            }
            default: {
                joinedCategories = "";
                // For the list A, B, C: i=0 adds A with no delimiter, i=1 adds ", B", and i=2 adds
                // the AND string and C between spaces, giving "A, B and C" in English. An empty
                // list also reaches this branch and yields an empty sequence, but the caller only
                // passes non-empty lists.
                for (int i = 0; i < subCategoriesWithFree.size(); i++) {
                    String delimeter = ", ";
                    if (i == 0) {
                        delimeter = "";
                    } else if (i == subCategoriesWithFree.size() - 1) {
                        delimeter = " " + mStrAnd + " ";
                    }
                    Spannable categoryName = mSpanGenerator.create(subCategoriesWithFree.get(i));
                    joinedCategories = TextUtils.concat(joinedCategories, delimeter, categoryName);
                }
            }
        }
        return joinedCategories;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Setting the title on every resume reapplies it whenever this fragment comes back to the
        // foreground.
        getActivity().setTitle(R.string.SUBCATEGORIES);
    }

    @Override
    public void onClick(View v) {
        Logger.v(TAG, "onActionButtonClicked");
        // MultiplyClickPreventor is applied to the button before any cart work starts.
        MultiplyClickPreventor.prevent(v);
        // Order matters: picked sub-products are filled into the product before it is handed to
        // MyCartManager, and the free counts are refreshed only after the product has been added.
        mProduct.fillPickedSubProducts();
        MyCartManager.onProductAddedToCart(mMenuController, mProduct);
        mProduct.refreshSubCategoriesNumberOfFree();
    }
}
