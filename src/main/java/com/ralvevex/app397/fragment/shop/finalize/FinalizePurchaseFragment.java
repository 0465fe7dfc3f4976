/*
 * Runs the checkout screen for a cart passed in its arguments: it lists the products, lets the
 * user pick a payment method and either pick-from-store or a delivery provider, and takes an
 * address, a coupon and a comment. Shipping, free-shipping and coupon state live in fields, and
 * initPrice recomputes the shown prices from them whenever the selection or discount changes.
 * Confirming validates the address, fills a PurchaseRequestBuilder, checks the account and shop
 * schedule, and asks the presenter to place the order. Presenter callbacks and EventBus events
 * from dialogs drive what follows. Results that arrive while the screen is paused are kept in
 * mPendingRunnable and replayed from onResume.
 */
package com.ralvevex.app397.fragment.shop.finalize;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.activity.menu.PurchaseCompletionHelper;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app397.model.about.ShopSchedule;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.account.AccountAddress;
import com.ralvevex.app397.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app397.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app397.model.feedback.FeedbackModel;
import com.ralvevex.app397.model.settings.AppSettings;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.settings.DeliveryProvider;
import com.ralvevex.app397.model.shop.DiscountAmount;
import com.ralvevex.app397.model.shop.PurchaseDelivery;
import com.ralvevex.app397.model.shop.PurchaseRequestBuilder;
import com.ralvevex.app397.model.shop.PurchaseRequestModel;
import com.ralvevex.app397.model.shop.PurchaseResponse;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.tool.ShopScheduleHelper;
import com.ralvevex.app397.recycler.adapter.shop.PurchasedProductAdapter;
import com.ralvevex.app397.recycler.holder.shop.PurchasedProductViewHolder;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.CountryCodeHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.util.ShowFeedbackPopupHelper;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.stylefactory.RadioButtonStyleFactory;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.view.AddressContainer;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of FinalizePurchaseContract; the presenter is created in onViewCreated and
 * reports back through the on...Success and on...Error methods.
 */
public class FinalizePurchaseFragment extends BaseFragment implements FinalizePurchaseContract.View {

    public static final String TAG = FinalizePurchaseFragment.class.getSimpleName();
    /**
     * Country code preset in the address container when no account exists; CountryCodeHelper turns
     * it into a display name.
     */
    public static final String DEFAULT_COUNTRY_CODE = "IL";

    /**
     * Bundle key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    @BindView(R.id.radio_cash)
    AppCompatRadioButton mCashRadio;
    @BindView(R.id.radio_credit_card)
    AppCompatRadioButton mCreditCardRadio;
    @BindView(R.id.delivery_options_container)
    View mDeliveryOptionsContainer;
    @BindView(R.id.delivery_providers)
    Spinner mDeliveryProvidersSpinner;
    @BindView(R.id.shipping_count_tv)
    TextView mShippingPriceView;
    @BindView(R.id.total_count_tv)
    TextView mTotalPriceView;
    @BindView(R.id.coupon_edit)
    EditText mCouponEdit;
    @BindView(R.id.coupon_apply)
    ImageView mCouponApplyView;
    @BindView(R.id.subtotal_old_price)
    TextView mSubTotalOldPriceView;
    @BindView(R.id.subtotal_price)
    TextView mSubTotalPriceView;
    @BindView(R.id.purchase_products_recycler)
    RecyclerView mPurchaseProductsRecycler;
    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;
    @BindView(R.id.purchase_comment)
    EditText mPurchaseCommentView;
    @BindView(R.id.confirm_purchase_button)
    CircularProgressButton mConfirmButton;

    /**
     * Runs mPendingRunnable from onResume, onRequestMakePurchaseError and finishPurchase; onPause
     * cancels it while a runnable is waiting.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private AppSettings mAppSettings;
    private FinalizePurchaseContract.Presenter mPresenter;
    private MenuController mMenuController;
    private AccountManager mAccountManager;

    private List<ShopProductModel> mCart;

    /**
     * Created on the confirm click with products, delivery and coupon; requestMakePurchase adds
     * the payment type and comment, so it needs this builder set first.
     */
    private PurchaseRequestBuilder mPurchaseRequestBuilder;
    /**
     * Last successful purchase response, read by the deferred runnables in
     * onRequestMakePurchaseSuccess and finishPurchase.
     */
    private PurchaseResponse mResponse;

    /**
     * Deferred UI step; each runnable clears it when it runs, so a non-null value means work is
     * still waiting for onResume.
     */
    private Runnable mPendingRunnable;

    /**
     * Free-shipping rule of the selected provider; pick-from-store does not reset it, but it then
     * zeroes mShippingPrice instead.
     */
    private boolean mIsMinimumPriceEnabled = false;
    private double mMinPriceForFreeShipping = 0;
    private double mShippingPrice = 0;
    /**
     * Coupon percentage applied to the product total only; zero means no coupon is applied.
     */
    private int mDiscount = 0;

    /**
     * Filled from active feedback models; the BEFORE model is shown as soon as it loads, the AFTER
     * model once a purchase succeeds.
     */
    private FeedbackModel mBeforeFeedbackQuestions;
    private FeedbackModel mAfterFeedbackQuestions;

    public FinalizePurchaseFragment() { }

    /**
     * The cart is cast to Serializable for the Bundle, so a List implementation that is not
     * Serializable makes this cast throw ClassCastException.
     */
    public static FinalizePurchaseFragment newInstance(List<ShopProductModel> cart) {
        FinalizePurchaseFragment fragment = new FinalizePurchaseFragment();

        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called, where the activity's menu group is hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host is taken as MenuController; settings and the account manager are cached here
        // because onViewCreated reads them before anything else runs.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mAppSettings = mMenuController.appConfigStorage().appSettings();
        mAccountManager = mMenuController.getAccountManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The arguments are read only while mCart is null, so a cart already held by this instance
        // is reused when the view is recreated.
        if (mCart == null) {
            mCart = (List<ShopProductModel>)getArguments().getSerializable(CART_EXTRA);
        }
        mPresenter = new FinalizePurchasePresenter(this, mMenuController);
        // Feedback questions are only requested for a signed-in account when purchase feedback is
        // enabled in the settings.
        if (mAccountManager.isAccountExist() && mAppSettings.hasPurchaseFeedback()) {
            mPresenter.requestFeedbackQuestions(1);
        }
        // Lists the cart products with a vertical divider between rows.
        mPurchaseProductsRecycler.setHasFixedSize(true);
        mPurchaseProductsRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPurchaseProductsRecycler.setLayoutManager(layoutManager);
        RecyclerView.Adapter<PurchasedProductViewHolder> adapter = new PurchasedProductAdapter(mCart, mMenuController);
        mPurchaseProductsRecycler.setAdapter(adapter);
        mPurchaseProductsRecycler.setNestedScrollingEnabled(true);

        // Indeterminate mode lets the button show a spinner between setProgressStart and the
        // success or error state.
        mConfirmButton.setIndeterminateProgressMode(true);
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
        mSubTotalPriceView.setTextColor(mMenuController.getBrandColor());
        RadioButtonStyleFactory.makeRadioButtonsColorful(mMenuController.getBrandColor(), mCashRadio, mCreditCardRadio);
        // initDeliveryOptionsView ends up calling initPrice, which sums mCart, so the cart must
        // already be loaded above.
        initRadioButtons();
        initDeliveryOptionsView();
        initAddressContainer();
        // Puts the coupon control into its apply state with the field editable.
        setCouponApplyDoneStyle();
    }

    /**
     * If cash is off, cash is hidden and card checked; if card is off, card is hidden and cash
     * checked. With both off, both are hidden and cash ends checked because that block runs last.
     * With both on, neither is checked here, and requestMakePurchase then sends CASH.
     */
    private void initRadioButtons() {
        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();
        if (!appSettings.isCashPaymentAvailable()) {
            mCashRadio.setVisibility(View.GONE);
            mCreditCardRadio.setChecked(true);
        }
        if (!appSettings.isCreditCardPaymentAvailable()) {
            mCreditCardRadio.setVisibility(View.GONE);
            mCashRadio.setChecked(true);
        }
    }

    private boolean isPickFromStoreAvailable() {
        return mMenuController.appConfigStorage().appSettings().isPickFromStoreAvailable();
    }

    /**
     * Builds the spinner labels: pick-from-store first when offered, then one "price, name" entry
     * per provider in the current currency, e.g. price 15 and name X give "<formatted 15>, X".
     * Delivery needs both the setting and a non-empty provider list. With only pick-from-store the
     * spinner holds that single disabled entry. With neither option the address and options
     * container are hidden, and no adapter or price update is set up on that path.
     */
    private void initDeliveryOptionsView() {
        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();
        List<DeliveryProvider> providers = mMenuController.appConfigStorage().deliveryProviders();

        boolean isPickFromStoreAvailable = isPickFromStoreAvailable();
        boolean isDeliveryPaymentAvailable = appSettings.isDeliveryPaymentAvailable() && !Utils.isEmpty(providers);

        if (isPickFromStoreAvailable || isDeliveryPaymentAvailable) {
            List<String> providerStrings = new ArrayList<>();
            if (isPickFromStoreAvailable) {
                providerStrings.add(getString(R.string.PICK_FROM_STORE));
            }
            int currencyId = mMenuController.getCurrency().id();
            if (isDeliveryPaymentAvailable) {
                for (DeliveryProvider provider : providers) {
                    double shippingPrice = provider.shippingPrice(currencyId);
                    String providerStr = PriceFormatter.format(mMenuController.getCurrency(), shippingPrice) + ", " + provider.name();
                    providerStrings.add(providerStr);
                }
            } else {
                mDeliveryProvidersSpinner.setEnabled(false);
            }
            initArrayAdapterForSpinner(providers, providerStrings);
        } else {
            setDeliveryVisibility(false);
            mDeliveryOptionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the first entry and computes shipping at once; afterwards each selection change
     * toggles the address container and recomputes shipping and prices.
     */
    private void initArrayAdapterForSpinner(final List<DeliveryProvider> providers, List<String> providerStrings) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, providerStrings);
        mDeliveryProvidersSpinner.setAdapter(adapter);
        mDeliveryProvidersSpinner.setSelection(0);
        initShippingPrice(providers);
        mDeliveryProvidersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.v(TAG, "initShipmentPrice, onItemSelected " + position);
                setDeliveryVisibility(isDeliverySelected());
                initShippingPrice(providers);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Position 0 means pick-from-store only when that option is offered; otherwise every valid
     * position is a provider. For example, with the store offered, position 2 is delivery.
     */
    private boolean isDeliverySelected() {
        int spinnerPosition = mDeliveryProvidersSpinner.getSelectedItemPosition();
        boolean isPickFromStore = (spinnerPosition == 0) && isPickFromStoreAvailable();
        // With neither option offered the spinner is empty and nothing is selected, so there is
        // no delivery and the hidden address is not checked.
        return spinnerPosition != AdapterView.INVALID_POSITION && !isPickFromStore;
    }

    /**
     * Maps a spinner position to an index into the provider list by skipping the pick-from-store
     * entry: with the store offered, position 1 gives provider 0. Only meaningful when
     * isDeliverySelected is true.
     */
    private int selectedDeliveryPosition() {
        int spinnerPosition = mDeliveryProvidersSpinner.getSelectedItemPosition();
        if (isPickFromStoreAvailable()) {
            spinnerPosition--;
        }
        return spinnerPosition;
    }

    /**
     * For a delivery, the selected provider's price and free-shipping threshold are read in the
     * current currency; pick-from-store means zero shipping. Prices are then redrawn.
     */
    private void initShippingPrice(List<DeliveryProvider> providers) {
        if (isDeliverySelected()) {
            DeliveryProvider provider = providers.get(selectedDeliveryPosition());
            int currencyId = mMenuController.getCurrency().id();
            mIsMinimumPriceEnabled = provider.isMinimumPriceEnabled();
            mMinPriceForFreeShipping = provider.minPriceForFreeShipping(currencyId);
            mShippingPrice = provider.shippingPrice(currencyId);
        } else {
            mShippingPrice = 0;
        }
        initPrice(mShippingPrice);
    }

    /**
     * Prefills the address from the stored account, converting its country code to a name; without
     * an account only the default country is set.
     */
    private void initAddressContainer() {
        if (mMenuController.getAccountManager().isAccountExist()) {
            Account account = mMenuController.getAccountManager().restoreAccount();
            AccountAddress accountAddress = account.address();
            mAddressContainer.setAddress(accountAddress.address());
            mAddressContainer.setCity(accountAddress.city());
            mAddressContainer.setCountry(CountryCodeHelper.getCountryName(accountAddress.country()));
            mAddressContainer.setZipCode(accountAddress.zipCode());
        } else {
            mAddressContainer.setCountry(CountryCodeHelper.getCountryName(DEFAULT_COUNTRY_CODE));
        }
    }

    /**
     * The total view shows the product sum. The shipping fee is dropped when the free-shipping
     * rule is on and that sum reaches the threshold. The subtotal adds shipping and subtracts the
     * coupon percentage of the product sum. Example: products 200, shipping 20, threshold 150 on
     * gives shipping 0 and subtotal 200, and a 10 coupon then strikes 200 and shows 180. Without
     * the rule the subtotal is 220 and shows 200 after the coupon.
     */
    private void initPrice(double shippingPrice) {
        Logger.v(TAG, "initPrice, shippingPrice " + shippingPrice + ", mMinPriceForFreeShipping " + mMinPriceForFreeShipping);
        double totalPrice = calcTotalPrice();
        Currency currency = mMenuController.getCurrency();
        mTotalPriceView.setText(PriceFormatter.format(currency, totalPrice));
        if (mIsMinimumPriceEnabled && totalPrice >= mMinPriceForFreeShipping) {
            shippingPrice = 0;
        }
        mShippingPriceView.setText(PriceFormatter.format(currency, shippingPrice));
        double subTotalPrice = totalPrice + shippingPrice;
        String subTotalStr = PriceFormatter.format(currency, subTotalPrice);
        if (mDiscount != 0) {
            mSubTotalOldPriceView.setVisibility(View.VISIBLE);
            mSubTotalOldPriceView.setPaintFlags(mSubTotalOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSubTotalOldPriceView.setText(subTotalStr);
            double diff = ((float) totalPrice / 100.f) * mDiscount;
            mSubTotalPriceView.setText(PriceFormatter.format(currency, subTotalPrice - diff));
        } else {
            mSubTotalOldPriceView.setVisibility(View.GONE);
            mSubTotalPriceView.setText(subTotalStr);
        }
    }

    /**
     * Sums each cart item's total in the current currency id; an empty cart gives 0.
     */
    private double calcTotalPrice() {
        double totalPrice = 0;
        for (ShopProductModel model : mCart) {
            totalPrice += model.totalPrice(mMenuController.getCurrency().id());
        }
        return totalPrice;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Registered only between onResume and onPause, so dialog events reach this screen only
        // while it is resumed.
        EventBus.getDefault().register(this);
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // Replays a result that arrived or was cancelled while the screen was paused.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        EventBus.getDefault().unregister(this);
        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (mPendingRunnable != null) {
            // Only the executor is cancelled; mPendingRunnable stays set so onResume runs it
            // again.
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * The address is only validated when a delivery is chosen; pick-from-store always passes.
     */
    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        return (!isDeliverySelected() || mAddressContainer.areInputsValid());
    }

    /**
     * One button with two modes: while the field is editable it applies the coupon (an empty code
     * gives an error toast), and once a coupon is applied it removes it, clearing the text,
     * zeroing the discount and repricing.
     */
    @OnClick(R.id.coupon_apply)
    public void onCouponApplyClicked() {
        if (mCouponEdit.isEnabled()) {
            String couponText = mCouponEdit.getText().toString().trim();
            if (Utils.isEmpty(couponText)) {
                ShowToastHelper.show(getContext(), R.string.ERROR_COUPON_CODE_IS_INVALID, ToastType.ERROR);
            } else {
                mPresenter.requestCouponDiscount(couponText);
            }
        } else {
            setCouponApplyDoneStyle();
            mCouponEdit.getText().clear();
            mDiscount = 0;
            initPrice(mShippingPrice);
        }
    }

    /**
     * Apply state: editable field, success icon on the brand color. The background must be a
     * GradientDrawable, or the cast throws.
     */
    private void setCouponApplyDoneStyle() {
        mCouponEdit.setEnabled(true);
        mCouponApplyView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_success));
        GradientDrawable applyCouponDrawable = (GradientDrawable)mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(mMenuController.getBrandColor());
    }

    /**
     * Applied state: locked field, error icon on a fixed color, marking that the next click
     * removes the coupon.
     */
    private void setCouponApplyCancelStyle() {
        mCouponEdit.setEnabled(false);
        mCouponApplyView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_error));
        GradientDrawable applyCouponDrawable = (GradientDrawable)mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(Color.parseColor("#bababa"));
    }

    /**
     * Builds the delivery part: type and address only for delivery, provider id only when
     * providers exist. The coupon text is sent as typed, applied or not, and may be empty. The
     * builder is kept for requestMakePurchase and a later FinalizePurchaseEvent.
     */
    @OnClick(R.id.confirm_purchase_button)
    public void onAddPaymentInfoClicked() {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        if (areInputsValid()) {
            PurchaseDelivery delivery = new PurchaseDelivery();
            delivery.setDeliveryType(isDeliverySelected() ? PurchaseDelivery.DeliveryType.DELIVERY : PurchaseDelivery.DeliveryType.PICK_FROM_STORE);
            if (isDeliverySelected()) {
                AccountAddress address = new AccountAddress();
                address.setCountry(mAddressContainer.country());
                address.setCity(mAddressContainer.city());
                address.setAddress(mAddressContainer.address());
                address.setZipCode(mAddressContainer.zipCode());
                delivery.setAddress(address);
                List<DeliveryProvider> providers = mMenuController.appConfigStorage().deliveryProviders();
                if (!Utils.isEmpty(providers)) {
                    int deliveryIndex = selectedDeliveryPosition();
                    delivery.setShipmentProviderId(providers.get(deliveryIndex).id());
                }
            }
            String couponCode = mCouponEdit.getText().toString().trim();
            SoftKeyboardUtils.hideKeyboard(getActivity());
            mPurchaseRequestBuilder = new PurchaseRequestBuilder()
                    .setProducts(mCart)
                    .setDelivery(delivery)
                    .setCouponCode(couponCode);
            confirmPurchase();
        }
    }

    private void setDeliveryVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        mAddressContainer.setVisibility(visibility);
    }

    /**
     * Three gates in order: no account goes to sign-in, an incomplete account opens the
     * personal-info dialog, and a shop closed by its schedule shows a toast and stops. The
     * schedule check is skipped when the shop is open all the time or no schedule is stored.
     */
    public void confirmPurchase() {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        Account account = mMenuController.getAccountManager().restoreAccount();
        if (account == null) {
            mMenuController.getNavigationController().goLoginSignIn();
        } else if (!account.isValidForPurchaseOrBooking()) {
            PersonalInfoSetterDialogFragment fragment = PersonalInfoSetterDialogFragment.newInstance();
            fragment.show(getChildFragmentManager(), PersonalInfoSetterDialogFragment.TAG);
        } else {
            if (!mMenuController.appConfigStorage().appSettings().isShopAvailableAllTime()) {
                ShopSchedule shopSchedule = mMenuController.appConfigStorage().shopSchedule();
                if (shopSchedule != null && !ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                    ShowToastHelper.show(getContext(), R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO);
                    return;
                }
            }
            SoftKeyboardUtils.hideKeyboard(getActivity());
            requestMakePurchase();
        }
    }

    /**
     * Payment type follows the credit card radio only, so any other state sends CASH. The button
     * enters progress before the request is sent.
     */
    public void requestMakePurchase() {
        boolean isCreditCard = mCreditCardRadio.isChecked();
        int paymentType = isCreditCard ? PurchaseRequestModel.PaymentType.CREDIT_CARD : PurchaseRequestModel.PaymentType.CASH;
        mConfirmButton.setProgressStart();
        mPurchaseRequestBuilder.setPaymentType(paymentType);
        mPurchaseRequestBuilder.setComment(mPurchaseCommentView.getText().toString().trim());
        mPresenter.requestMakePurchase(mPurchaseRequestBuilder.build());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's menu group on this screen.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    /**
     * Only active models count; with several of one type the last wins and other types are
     * ignored. The BEFORE popup is shown straight away.
     */
    @Override
    public void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> feedbackResponse) {
        for (FeedbackModel feedbackModel : feedbackResponse) {
            if (feedbackModel.isActive()) {
                int typeOfShow = feedbackModel.getTypeOfShow();
                switch (typeOfShow) {
                    case FeedbackModel.TypeOfShow.BEFORE:
                        mBeforeFeedbackQuestions = feedbackModel;
                        break;
                    case FeedbackModel.TypeOfShow.AFTER:
                        mAfterFeedbackQuestions = feedbackModel;
                        break;
                }
            }
        }
        if (mBeforeFeedbackQuestions != null) {
            ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mBeforeFeedbackQuestions);
        }
    }

    @Override
    public void onRequestFeedbackQuestionsError(Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    /**
     * Locks the coupon field, stores the percentage and reprices with the current shipping fee.
     */
    @Override
    public void onRequestCouponDiscountSuccess(DiscountAmount discount) {
        setCouponApplyCancelStyle();
        mDiscount = discount.discount();
        initPrice(mShippingPrice);
    }

    @Override
    public void onRequestCouponDiscountError(@StringRes Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    /**
     * With AFTER questions the popup is shown and finishing waits for its DismissDialogEvent;
     * without them the purchase finishes now. The replay runnable calls this method again so the
     * popup appears on resume.
     */
    @Override
    public void onRequestMakePurchaseSuccess(PurchaseResponse response) {
        Logger.v(TAG, "onRequestMakePurchaseSuccess");
        mResponse = response;
        if (mAfterFeedbackQuestions != null) {
            if (isResumed()) {
                ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mAfterFeedbackQuestions);
            } else {
                // The popup can't be added once the state is saved, so onResume runs this again
                mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPendingRunnable = null;
                        onRequestMakePurchaseSuccess(mResponse);
                    }
                };
            }
        } else {
            finishPurchase();
        }
    }

    /**
     * The runnable sets the button's error state and shows the error toast; it runs now when
     * resumed, otherwise from onResume.
     */
    @Override
    public void onRequestMakePurchaseError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onRequestMakePurchaseError");
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                mConfirmButton.setProgressError();
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
                mPendingRunnable = null;
            }
        };
        // Kept for onResume when the result arrives while the screen is paused
        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    /**
     * Sets the success state, then leaves the screen: an empty redirect URL completes the
     * purchase, otherwise the web payment page opens with that URL.
     */
    private void finishPurchase() {
        mConfirmButton.setProgressSuccess();
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                String url = mResponse.redirectUrl();
                if (Utils.isEmpty(url)) {
                    PurchaseCompletionHelper.onPurchaseCompleted(mMenuController);
                } else {
                    mMenuController.getNavigationController().goWebPayment(url);
                }
                mPendingRunnable = null;
            }
        };
        // Kept for onResume when the result arrives while the screen is paused
        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    /**
     * Calls requestMakePurchase directly, skipping the account and schedule checks in
     * confirmPurchase; mPurchaseRequestBuilder must already be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinalizePurchaseEvent(FinalizePurchaseEvent event) {
        requestMakePurchase();
    }

    /**
     * Only dismissing the AFTER popup finishes the purchase; dismissing the BEFORE popup does
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissDialogEvent(DismissDialogEvent event) {
        if (event.getShowPosition() == FeedbackModel.TypeOfShow.AFTER) {
            finishPurchase();
        }
    }
}
