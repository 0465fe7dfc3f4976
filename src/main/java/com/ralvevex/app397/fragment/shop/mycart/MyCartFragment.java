/*
 * Shows the cart's products in a list with a running total and a checkout button that moves to the
 * finalize step. The cart list comes from the arguments on first creation, or from the cart
 * manager when the screen is re-created, and the same list object is given to CartProductAdapter,
 * so changes to it appear after update(). Wish-button events from the event bus flip a product's
 * wish flag at once and then ask the presenter to sync it with the server. If that request fails,
 * the presenter calls toggleWishListButton to flip it back. The screen pops itself from the back
 * stack whenever the cart is found empty on resume or on update.
 */
package com.ralvevex.app397.fragment.shop.mycart;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app397.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.adapter.shop.CartProductAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PriceFormatter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCartFragment extends BaseFragment implements MyCartContract.View {

    public static final String TAG = MyCartFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the serialized cart list.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    private MenuController mMenuController;

    /**
     * The same list object is handed to the adapter; the total, wish toggling and emptiness check
     * all read it.
     */
    private List<ShopProductModel> mCart;
    private MyCartContract.Presenter mPresenter;

    @BindView(R.id.my_cart_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.checkout)
    TextView mCheckout;
    private RecyclerView.Adapter mAdapter;

    /**
     * The cast needs a Serializable list implementation such as ArrayList; any other runtime type
     * throws ClassCastException here.
     */
    public static MyCartFragment newInstance(List<ShopProductModel> cartProducts) {
        MyCartFragment myCartFragment = new MyCartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CART_EXTRA, (Serializable) cartProducts);
        myCartFragment.setArguments(bundle);
        return myCartFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onPrepareOptionsMenu below, which hides the activity's
        // menu group.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must implement MenuController; the presenter, template, currency and
        // navigation are all reached through it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_my_cart, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Registered here and unregistered in onDestroyView, so wish and sub-product events are
        // handled only while the views exist.
        EventBus.getDefault().register(this);
        mPresenter = new MyCartPresenter(this, mMenuController);
        // mCart is loaded only while null, so when the view is rebuilt on the same fragment
        // instance, for example after a back-stack return, the list already in memory is kept.
        if (mCart == null)
            // A re-created screen gets a copy of its arguments, so it shows the cart the manager restored.
            mCart = savedInstanceState != null ? mMenuController.getMyCartManager().cart()
                    : (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
        Logger.v(TAG, "onViewCreated, cart " + mCart);
        // Without an item animator, the frequent notifyDataSetChanged calls redraw rows without
        // animating them.
        mRecycler.setItemAnimator(null);
        mRecycler.setHasFixedSize(true);
        // The template decides the recycler's layout and styles the checkout button with the brand
        // color.
        AbstractTemplate template = mMenuController.getTemplate();
        template.initCartRecycler(mRecycler);
        template.initCartCheckoutButton(getActivity(), mCheckout, mMenuController.getBrandColor());
        mAdapter = new CartProductAdapter(mCart, mMenuController, this);
        mRecycler.setAdapter(mAdapter);
        setTotalPrice();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Checked on every resume, so coming back to this screen with an emptied cart closes it
        // right away.
        closeIfEmpty();
        getActivity().setTitle(R.string.MY_CART);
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

    @OnClick(R.id.checkout)
    public void onCheckoutClicked() {
        Logger.v(TAG, "onCheckoutClicked");
        // No cart is passed along; the finalize step has to get the products from elsewhere.
        mMenuController.getNavigationController().goFinalize();
    }

    private void closeIfEmpty() {
        // Requires mCart to be set, which onViewCreated does before onResume or update can run.
        if (mCart.isEmpty()) {
            Logger.v(TAG, "closeIfEmpty, cart is empty, close the fragment");
            // popBackStack is asynchronous and removes the topmost entry, which is expected to be
            // this screen.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's shared menu group while the cart is shown; onCreate enabled the
        // options menu so this is called.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void update() {
        // Order: redraw the rows, close if nothing is left, then recompute the total shown in the
        // label.
        mAdapter.notifyDataSetChanged();
        closeIfEmpty();
        setTotalPrice();
    }

    private void setTotalPrice() {
        mTotalPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), calcTotalPrice()));
    }

    private double calcTotalPrice() {
        // Sums each product's total in the current currency; for two products priced 10.5 and 4.0
        // the result is 14.5, and an empty cart gives 0.
        double totalPrice = 0;
        for (ShopProductModel product : mCart)
            totalPrice += product.totalPrice(mMenuController.getCurrency().id());
        return totalPrice;
    }

    @Override
    public void showErrorToast(Integer errorResId, String errorMessage) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(getContext(), errorResId, errorMessage);
    }

    @Override
    public void toggleWishListButton(int productId) {
        // Every entry with a matching id is flipped, so duplicates stay consistent with each
        // other.
        for (ShopProductModel product : mCart)
            if (product.id() == productId)
                product.setIsWished(!product.isWished());
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWishClickedEventReceived(WishButtonClickedEvent event) {
        Logger.v(TAG, "onWishClickedEventReceived");
        // The wish flag is flipped locally before the request is sent, so the button responds
        // immediately.
        final ShopProductModel eventProduct = event.product();
        // Captured before the loop because eventProduct may be the same object as an entry in
        // mCart, whose flag the loop flips. For example, a wished product becomes unwished and a
        // remove request is sent, and if it fails the presenter flips it back to wished.
        boolean isWished = eventProduct.isWished();
        for (ShopProductModel product : mCart)
            if (eventProduct.id() == product.id())
                product.setIsWished(!isWished);
        mAdapter.notifyDataSetChanged();
        if (isWished) {
            mPresenter.requestRemoveFromWishList(eventProduct.id());
        } else {
            mPresenter.requestAddToWishList(eventProduct.id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartSubProductRemovedEventReceived(CartSubProductRemovedEvent event) {
        // The manager applies the sub-product removal, then update() redraws the list, closes the
        // screen if it is now empty and recalculates the total.
        MyCartManager.onSubProductRemoved(mMenuController, event.product(), event.subProduct());
        update();
    }
}
