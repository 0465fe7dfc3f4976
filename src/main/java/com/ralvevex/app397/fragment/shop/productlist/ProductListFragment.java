/*
 * Lists shop products either for a category or for a past purchase, depending on which argument
 * newInstance stored. onAttach must supply the MenuController before onViewCreated, which
 * registers on the EventBus, creates the presenter, chooses the layout and adapter, and loads
 * products. mProducts is the list handed to the adapter, so results are copied into it and
 * followed by a notify. Wish-list taps arrive as EventBus events. The flag is flipped at once,
 * then the presenter is asked to add or remove the product. Search text is trimmed and passed to
 * the adapter's filter.
 */
package com.ralvevex.app397.fragment.shop.productlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.model.shop.ShopCategoryModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app397.recycler.adapter.shop.ProductAdapter;
import com.ralvevex.app397.util.AppLogoHelper;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.view.BrandPlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListFragment extends BaseFragment implements ProductListContract.View {

    public static final String TAG = ProductListFragment.class.getSimpleName();

    /**
     * Bundle keys; each newInstance factory sets exactly one of them, leaving the other absent.
     */
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String PURCHASE_EXTRA = "PURCHASE_EXTRA";

    private ProductListContract.Presenter mPresenter;
    private MenuController mMenuController;
    private ShopCategoryModel mCategory;
    private PurchaseModel mPurchase;
    /**
     * Created once per fragment instance, so it keeps its items when the view is destroyed and
     * recreated; onViewCreated relies on that to skip a reload.
     */
    private List<ShopProductModel> mProducts = new ArrayList<>();

    private FilteredProductsListAdapter mAdapter;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) BrandPlaceholderView mPlaceholder;
    @BindView(R.id.edit_search) TextInputEditText mSearchEdit;

    public static ProductListFragment newInstance(ShopCategoryModel category) {
        ProductListFragment fragment = new ProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_EXTRA, category);
        fragment.setArguments(args);

        return fragment;
    }

    public static ProductListFragment newInstance(PurchaseModel purchaseModel) {
        ProductListFragment fragment = new ProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(PURCHASE_EXTRA, purchaseModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The controller is used by onViewCreated and initRecycler, so the fragment must be
        // attached to an activity that provides it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Registered per view and unregistered in onDestroyView, so wish events are only handled
        // while the view and adapter exist.
        EventBus.getDefault().register(this);

        // A new presenter is made for each created view.
        mPresenter = new ProductListPresenter(this, mMenuController);

        initRecycler();
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        AppLogoHelper.initLogo(mPlaceholder, mMenuController);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEdit.addTextChangedListener(this);
        // A non-empty list means the view was recreated with data still held, so the adapter is
        // refreshed instead of fetching again.
        if (mProducts.isEmpty()) {
            requestProducts();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        // With no item animator, the whole-list notifications used for each wish toggle redraw
        // without change animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setEmptyView(mPlaceholder);

        Logger.v(TAG, "initRecycler ");
        Bundle args = getArguments();
        // Via the factories one of these two is null, which decides the adapter choice and the
        // request made below.
        mCategory = (ShopCategoryModel) args.getSerializable(CATEGORY_EXTRA);
        mPurchase = (PurchaseModel) args.getSerializable(PURCHASE_EXTRA);

        // Both attempts run in turn, and each acts only if its model is set.
        attemptCategoryProductsRecyclerInit();
        attemptPurchaseProductsRecyclerInit();
        mRecycler.setAdapter(mAdapter);
    }

    private void attemptCategoryProductsRecyclerInit() {
        Logger.v(TAG, "attemptCategoryProductsRecyclerInit");
        if (mCategory != null) {
            AbstractTemplate template = mMenuController.getTemplate();
            // For categories, the template decides the layout manager and supplies the adapter.
            template.initProductListRecycler(mRecycler);
            mAdapter = template.getProductListAdapter(mProducts, mMenuController);
        }
    }

    private void attemptPurchaseProductsRecyclerInit() {
        Logger.v(TAG, "attemptPurchaseProductsRecyclerInit");
        if (mPurchase != null) {
            // Purchases always get a vertical linear list with dividers and a plain
            // ProductAdapter.
            mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecycler.setLayoutManager(layoutManager);
            mAdapter = new ProductAdapter(mProducts, mMenuController);
        }
    }

    private void requestProducts() {
        // The category takes precedence if both models were somehow set.
        if (mCategory != null) {
            mPresenter.requestProductsListByCategory(mCategory.id());
        } else if (mPurchase != null) {
            mPresenter.requestProductsListByPurchase(mPurchase.id());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        if (mCategory != null) {
            getActivity().setTitle(mCategory.name());
        }
        if (mPurchase != null) {
            // For a purchase, the title is its price formatted with its currency, rather than a
            // name.
            getActivity().setTitle(PriceFormatter.format(mPurchase.currency(), mPurchase.price()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops any running refresh spinner and its animation when leaving the screen; the null
        // check covers a pause with no bound view.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        // Hides the keyboard that the search field may have opened.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    // ProductListContract.View implementation
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestProducts();
    }

    @Override
    public void onProductsReceived(List<ShopProductModel> products) {
        mRefreshLayout.setRefreshing(false);
        // A null or empty response leaves the previous items in place and only shows the brand on
        // the placeholder; for example, 5 shown items stay visible after an empty reply.
        if (products != null && !products.isEmpty()) {
            mProducts.clear();
            mProducts.addAll(products);
            mAdapter.notifyDataSetChanged();
        } else {
            mPlaceholder.showBrand();
        }
    }

    @Override
    public void onErrorReceived(Integer serverErrorId, String serverErrorMsg) {
        mRefreshLayout.setRefreshing(false);
        // The brand is shown only when there is nothing to list; existing items stay on screen
        // after an error.
        if (mProducts.isEmpty()) {
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), serverErrorId, serverErrorMsg);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // nothing to do here
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String filterText = editable.toString().trim();
        // Trimming means whitespace such as "  " counts as empty, which turns the placeholder's
        // progress on; any real text turns it off.
        mPlaceholder.setProgressVisible(filterText.isEmpty());
        // The trimmed text is passed as is; the matching rule lives in the adapter.
        mAdapter.filterList(filterText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWishClickedEventReceived(WishButtonClickedEvent event) {
        Logger.v(TAG, "onWishClickedEventReceived");
        ShopProductModel product = event.product();
        // The old state is captured before the flip so that the request matches it: a wished
        // product is flipped to false and removal is requested, otherwise the product is added.
        boolean isWished = product.isWished();

        product.setIsWished(!isWished);
        // The UI changes before the request completes, so the tap shows at once.
        mAdapter.notifyDataSetChanged();

        if (isWished) {
            mPresenter.requestRemoveFromWishList(product);
        } else {
            mPresenter.requestAddToWishList(product);
        }
    }

    @Override
    public void toggleWishListButton(ShopProductModel product) {
        Logger.v(TAG, "toggleWishListButton");
        // Flips the flag once more, which reverses the change made in onWishClickedEventReceived
        // when called after it.
        product.setIsWished(!product.isWished());
        mAdapter.notifyDataSetChanged();
    }
}
