/*
 * Shows one shop product: photo pager, title, description, barcode, price, dimension picker,
 * add-to-cart, chat, share and wish-list actions. There are two ways to create it. Given only an
 * id, it stays mostly blank until the presenter delivers the product through
 * onProductInfoReceived. Given a model and a type, it shows that model, in normal or purchased
 * mode. The host activity is used as a MenuController for currency, settings, cart, navigation and
 * brand colour. Every handler reads the shared mProductModel, and mIsProductAvailable records
 * whether a model has been shown yet.
 */
package com.ralvevex.app397.fragment.shop.productdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.adapter.DimensionAdapter;
import com.ralvevex.app397.adapter.ProductDetailsPhotosAdapter;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.Priceable;
import com.ralvevex.app397.model.chat.ChatInitialMessage;
import com.ralvevex.app397.model.file.GeekFile;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.settings.AppSettings;
import com.ralvevex.app397.model.shop.Discountable;
import com.ralvevex.app397.model.shop.ShopDimensionModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.model.tool.ShareMessageBuilder;
import com.ralvevex.app397.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.MultiplyClickPreventor;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.util.ShareHelper;
import com.ralvevex.app397.util.TextViewLinkUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.CircleIndicator;
import com.ralvevex.app397.view.TransitionFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsFragment extends TransitionFragment implements ProductDetailsContract.View {

    /**
     * Argument keys; the id and model keys are each written by only one of the two factories.
     */
    private static final String PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA";
    private static final String TYPE_EXTRA = "TYPE_EXTRA";

    private static final String PRODUCT_MODEL_EXTRA = "PRODUCT_MODEL_EXTRA";
    /**
     * Marks a fragment created from a model rather than an id.
     */
    private static final int NO_PRODUCT_ID = -1;

    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    /**
     * Any type value other than these two makes onViewCreated throw.
     */
    public static final int PRODUCT_DETAILS_TYPE = 0;
    public static final int PURCHASED_PRODUCT_DETAILS_TYPE = 1;

    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.indicators_container) FrameLayout mIndicatorsContainer;
    @BindView(R.id.indicator) CircleIndicator mIndicator;
    /**
     * Cast to GradientDrawable when the pager is set up, so this resource must inflate to one.
     */
    @BindDrawable(R.drawable.indicator_white_radius) Drawable mSelectedIndicator;
    @BindView(R.id.share_button) View mShareButton;
    @BindView(R.id.chat_button) ImageView mChatButton;

    @BindView(R.id.product_title) TextView mProductTitleView;
    @BindView(R.id.product_description) TextView mProductDescriptionView;
    @BindView(R.id.product_price) TextView mProductPriceView;
    @BindView(R.id.old_price) TextView mOldPriceView;
    @BindView(R.id.discount) TextView mDiscountView;

    @BindView(R.id.product_barcode_tv) TextView mProductBarcodeView;

    @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
    @BindView(R.id.picked_dimension) LinearLayout mPickedDimension;
    @BindView(R.id.picked_dimension_title) TextView mPickedDimensionTitle;
    @BindView(R.id.picked_dimension_price) TextView mPickedDimensionPrice;
    @BindView(R.id.dimensions_container) View mDimensionsContainer;
    @BindView(R.id.dimensions_spinner) Spinner mDimensionsSpinner;
    @BindView(R.id.sub_products_title) TextView mSubProductsTitle;
    @BindView(R.id.sub_products_recycler) RecyclerView mSubProductsRecycler;
    @BindView(R.id.wish_list_button) ImageView mWishListButton;

    @BindView(R.id.action_button_holder) FrameLayout mActionButtonHolder;

    private ProductDetailsContract.Presenter mPresenter;

    /**
     * Matched in onActivityResult to restore the pager page after the fullscreen gallery closes.
     */
    private static final int FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1;

    private MenuController mMenuController;

    private ShopProductModel mProductModel;
    /**
     * Keeps NO_PRODUCT_ID unless the id factory was used.
     */
    private int mProductId = NO_PRODUCT_ID;
    private boolean mIsProductAvailable;
    /**
     * -1 means not yet read, so onViewCreated takes the type from the arguments only the first
     * time.
     */
    private int mType = -1;

    /**
     * Set in initProductInfo when settings hide prices or no currency exists. It hides both the
     * price and the add-to-cart button.
     */
    private boolean mIsPriceHidden;

    /**
     * Held so the permission result from a share can be forwarded to it. It is dropped once the
     * result arrives.
     */
    private ShareHelper mShareHelper;

    /**
     * Normal mode by id: no model yet, so the view waits for the presenter.
     */
    public static ProductDetailsFragment newInstance(int productId) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(PRODUCT_ID_EXTRA, productId);
        args.putInt(TYPE_EXTRA, PRODUCT_DETAILS_TYPE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The model travels as a Serializable argument, and the type picks normal or purchased mode.
     */
    public static ProductDetailsFragment newInstance(ShopProductModel productModel, int type) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_MODEL_EXTRA, productModel);
        args.putInt(TYPE_EXTRA, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Stored here because onViewCreated needs it to build the presenter and to read settings.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Takes the argument model only while the field is empty, so a model already held is kept.
        if (mProductModel == null) {
            mProductModel = (ShopProductModel) args.getSerializable(PRODUCT_MODEL_EXTRA);
        }
        // Fragments made from a model have no id argument and get NO_PRODUCT_ID here.
        mProductId = args.getInt(PRODUCT_ID_EXTRA, NO_PRODUCT_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_details, container, false);
        // Fills the annotated view fields; every later view access depends on this binding.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // A new presenter is made each time the view is created.
        mPresenter = new ProductDetailsPresenter(this, mMenuController);

        if (mType == -1) {
            mType = getArguments().getInt(TYPE_EXTRA);
        }

        ColorFilterHelper.colorifyDrawable(mChatButton.getDrawable(), Color.parseColor("#bebebe"));

        // False only with the id factory. The share button is then hidden until
        // onProductInfoReceived turns it back on.
        mIsProductAvailable = mProductModel != null;
        if (!mIsProductAvailable) {
            mShareButton.setVisibility(View.GONE);
        }
        initProductInfo();

        switch (mType) {
            case PRODUCT_DETAILS_TYPE:
                initAddToCartUi();
                // A passed-in model is still refreshed by its own id. For example, newInstance(42)
                // has no model, so product 42 is requested.
                int i = mIsProductAvailable ? mProductModel.id() : mProductId;
                mPresenter.requestProductInfo(i);
                break;
            // Purchased mode draws stored data and sends no request, so this code never makes the
            // wish-list button visible.
            case PURCHASED_PRODUCT_DETAILS_TYPE:
                initPurchasedDimension();
                initPurchasedSubProducts();
                break;
            default:
                throw new IllegalStateException("mType " + mType + " is wrong");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops a share still in progress when the screen is left.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initProductInfo() {
        Logger.v(TAG, "initProductInfo " + mProductModel + ", mIsProductAvailable " + mIsProductAvailable);
        // Skipped entirely while only an id is known; rerun from onProductInfoReceived after the
        // first load.
        if (mIsProductAvailable) {
            mProductTitleView.setText(mProductModel.name());
            mProductDescriptionView.setText(mProductModel.description());
            TextViewLinkUtils.makeTextViewClickable(mProductDescriptionView);

            setProductBarcode();

            initProductPhotosViewPager();

            // Needs mMenuController, so it must run after onAttach.
            mIsPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || !isCurrencyAvailable();
            getActivity().setTitle(mProductModel.name());
            initPrice();
        }
    }

    private void setProductBarcode() {
        String productBarcode = mProductModel.getBarcode();
        // The barcode view is made visible only for a non-empty barcode; otherwise it keeps its
        // layout state.
        if (!Utils.isEmpty(productBarcode)) {
            mProductBarcodeView.setVisibility(View.VISIBLE);
            mProductBarcodeView.setText(getString(R.string.BARCODE, productBarcode));
        }
    }

    private boolean isCurrencyAvailable() {
        return mMenuController.getCurrency() != null;
    }

    private void initAddToCartUi() {
        Logger.v(TAG, "initAddToCartUi " + mIsProductAvailable);
        if (mIsProductAvailable) {
            initOutOfStock();
            initDimensions();
            initAddToCartButton();
        }
    }

    private void initPrice() {
        // Purchased mode shows the stored purchase price even when prices are hidden.
        if (mType == PURCHASED_PRODUCT_DETAILS_TYPE) {
            mProductPriceView.setText(formatPurchasePrice());
            return;
        }

        // With dimensions the price depends on the picked dimension, so the product-level price is
        // hidden.
        if (mIsPriceHidden || dimensionsExists()) {
            mProductPriceView.setVisibility(View.GONE);
            return;
        }

        // The casts pick which PriceFormatter overload runs: the Discountable one for the current
        // price, the Priceable one for the struck-through old price.
        mProductPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), (Discountable) mProductModel));
        if (mProductModel.isDiscount()) {
            mOldPriceView.setVisibility(View.VISIBLE);
            // OR-ing keeps the view's existing paint flags and adds only strike-through.
            mOldPriceView.setPaintFlags(mOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), (Priceable) mProductModel));

            mDiscountView.setVisibility(View.VISIBLE);
            // The discount number gets a percent sign, so 20 shows as "20%".
            mDiscountView.setText(mProductModel.discount() + "%");
        }

    }

    /**
     * The price string shared by chat and share, following the same mode and dimension rules as
     * initPrice.
     */
    private String currentFormattedPrice() {
        if (mType == PURCHASED_PRODUCT_DETAILS_TYPE)
            return formatPurchasePrice();

        if (dimensionsExists())
            return PriceFormatter.format(mMenuController.getCurrency(), (Discountable) selectedDimension());
        else
            return PriceFormatter.format(mMenuController.getCurrency(), (Discountable) mProductModel);
    }

    private ShopDimensionModel selectedDimension() {
        List<ShopDimensionModel> list = (mProductModel != null) ?
                mProductModel.dimensions() : null;
        // Returns null with no model or no dimensions. Otherwise it indexes by spinner position,
        // which is only valid after initDimensions filled the spinner from this same list.
        return (list != null && !list.isEmpty()) ? list.get(mDimensionsSpinner.getSelectedItemPosition()) : null;
    }

    private String formatPurchasePrice() {
        // Symbol and price are joined with no space, so "$" and "9.99" give "$9.99".
        return mProductModel.purchasedCurrencySymbol() + mProductModel.purchasedPrice();
    }

    private boolean isOutOfStock() {
        // Out of stock when the cart refuses the product or the product's own flag says so.
        return (!mMenuController.getMyCartManager().canProductBeAdded(mProductModel) || mProductModel.isOutOfStock());
    }

    private void initOutOfStock() {
        mOutOfStockHolder.setVisibility(isOutOfStock() ? View.VISIBLE : View.GONE);
    }

    private void initAddToCartButton() {
        if (mIsPriceHidden || isOutOfStock()) {
            mActionButtonHolder.setVisibility(View.GONE);
            return;
        }

        View button = mMenuController.getTemplate().createAddToCartButton(getContext(), mActionButtonHolder, mMenuController.getBrandColor());
        button.setOnClickListener(mOnAddToCartListener);
        mActionButtonHolder.addView(button);
    }

    /**
     * Also false when out of stock. Such a product shows no dimension picker and falls back to the
     * product-level price.
     */
    private boolean dimensionsExists() {
        return mProductModel.dimensions() != null && !mProductModel.dimensions().isEmpty()
                && !isOutOfStock();
    }

    private void initPurchasedDimension() {
        Logger.v(TAG, "initPurchasedDimension");
        String dimensionName = mProductModel.purchasedDimensionName();
        if (!Utils.isEmpty(dimensionName)) {
            mPickedDimension.setVisibility(View.VISIBLE);
            mPickedDimensionTitle.setText(dimensionName);
        }
    }

    private void initDimensions() {
        Logger.v(TAG, "initDimensions");
        if (dimensionsExists()) {
            mDimensionsContainer.setVisibility(View.VISIBLE);

            ArrayAdapter<ShopDimensionModel> adapter = new DimensionAdapter(getContext(),
                    R.layout.item_dimension, mProductModel.dimensions(), mMenuController);
            mDimensionsSpinner.setAdapter(adapter);
            // Starting at position 0 makes selectedDimension return the first dimension until the
            // user picks another.
            mDimensionsSpinner.setSelection(0);
        }
    }

    private void initPurchasedSubProducts() {
        Logger.v(TAG, "initPurchasedSubProducts");
        List<ShopSubProductModel> purchasedSubProducts = mProductModel.subProducts();
        // The title and list appear only when the purchased product has sub-products.
        if (purchasedSubProducts != null && !purchasedSubProducts.isEmpty()) {
            mSubProductsTitle.setVisibility(View.VISIBLE);
            mSubProductsRecycler.setVisibility(View.VISIBLE);
            mSubProductsRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            mSubProductsRecycler.setLayoutManager(layoutManager);
            SubProductAdapter adapter = new SubProductAdapter(null, purchasedSubProducts, mMenuController,
                    null, null, false, true);
            mSubProductsRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // Forwards once and drops the helper, so a later permission result with no share pending
        // is ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
    }

    private void initProductPhotosViewPager() {
        Logger.v(TAG, "initProductPhotosViewPager");
        List<GeekFile> files = mProductModel.files();
        // An empty or missing file list becomes one blank GeekFile, so the pager still shows a
        // single page and the indicators stay hidden.
        if (Utils.isEmpty(files)) {
            files = new ArrayList<>();
            files.add(new GeekFile());
        }
        ProductDetailsPhotosAdapter productPhotosAdapter = new ProductDetailsPhotosAdapter(files, this, mMenuController);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(productPhotosAdapter);
        productPhotosAdapter.showPlayButtonAnimation();

        mIndicatorsContainer.setVisibility(files.size() <= 1 ? View.GONE : View.VISIBLE);

        ((GradientDrawable) mSelectedIndicator).setColor(mMenuController.getBrandColor());
        mIndicator.setSelectedIndicatorDrawable(mSelectedIndicator);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    public boolean isDrawerEnabled() {
        // This screen keeps the navigation drawer disabled.
        return false;
    }

    @OnClick(R.id.chat_button)
    public void onChatClicked() {
        // Does nothing until a product model is held.
        if (mProductModel == null)
            return;

        ChatInitialMessage initialMessage = ProductChatMessageBuilder.build(mProductModel, currentFormattedPrice());
        mMenuController.getNavigationController().goAdminChatRoom(initialMessage);
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // Guards against repeated taps starting several shares.
        MultiplyClickPreventor.prevent(mShareButton);

        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();
        String shareMessage = ShareMessageBuilder.createShareProductMessage(getContext(),
                appSettings.getShareConfig(), mProductModel, currentFormattedPrice());
        // Shares the product picture as an image attachment; the helper is kept for the permission
        // callback.
        mShareHelper = new ShareHelper(this,
                shareMessage,
                new ServerAttachment(mProductModel.productPicture(), ServerAttachmentType.IMAGE),
                null,
                mMenuController.appConfigStorage().appBrand());
        mShareHelper.share();
    }

    @OnClick(R.id.wish_list_button)
    public void onWishListClicked() {
        Logger.v(TAG, "onWishListClicked");
        MultiplyClickPreventor.prevent(mWishListButton);
        // Reads the state before toggling: a wished product sends a remove request, otherwise an
        // add. The button flips at once, before any server reply.
        boolean isWishButtonEnabled = mProductModel.isWished();
        toggleWishListButton();
        if (isWishButtonEnabled) {
            mPresenter.requestRemoveFromWishList(mProductModel.id());
        } else {
            mPresenter.requestAddToWishList(mProductModel.id());
        }
    }

    @Override
    public void showErrorToast(Integer errorId, String errorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void toggleWishListButton() {
        Logger.v(TAG, "toggleWishListButton");
        // Flips the model's flag and redraws the button from the new value.
        mProductModel.setIsWished(!mProductModel.isWished());
        setWishButton(mProductModel.isWished());
    }

    private final View.OnClickListener mOnAddToCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.v(TAG, "mOnAddToCartListener onClick");
            MultiplyClickPreventor.prevent(view);
            // Stores the spinner's dimension on the model before it moves on.
            if (dimensionsExists()) {
                mProductModel.setPickedDimension(selectedDimension());
            }
            // Sub-product categories take priority over sub-products; only a product with neither
            // goes straight to the cart.
            if (!Utils.isEmpty(mProductModel.subProductCategories())) {
                mProductModel.refreshSubCategoriesNumberOfFree();
                mMenuController.getNavigationController().goSubProductCategories(mProductModel);
            } else if (!Utils.isEmpty(mProductModel.subProducts())) {
                mMenuController.getNavigationController().goSubProducts(mProductModel, mProductModel.subProducts());
            } else {
                MyCartManager.onProductAddedToCart(mMenuController, mProductModel);
            }
        }
    };

    @Override
    public void onProductInfoReceived(ShopProductModel productModel) {
        // Replaces the held model with the delivered copy.
        mProductModel = productModel;
        onProductInfoReceived();
        // пока грузится инфо, мы показываем простое изображение, а на остальное пользователь не может нажать
        // при загрузке добавляем возможность работы с изображением
        if (!mIsProductAvailable) {
            mIsProductAvailable = true;
            mShareButton.setVisibility(View.VISIBLE);
            initProductInfo();
            initAddToCartUi();
        }
    }

    private void onProductInfoReceived() {
        Logger.v(TAG, "onProductInfoReceived");
        // The wish-list button first becomes visible here, once product data has arrived.
        mWishListButton.setVisibility(View.VISIBLE);
        setWishButton(mProductModel.isWished());
    }

    private void setWishButton(boolean isWishlisted) {
        mWishListButton.setImageDrawable(isWishlisted ?
                ContextCompat.getDrawable(getContext(), R.drawable.ic_wishlist_pressed) :
                ContextCompat.getDrawable(getContext(), R.drawable.ic_wishlist));
    }

    @Override
    public void onPhotoClicked(ImageView sharedImage, int position) {
        Logger.v(TAG, "onPhotoClicked, position " + position);
        // Opens the gallery for a result so onActivityResult can sync the pager to the last page
        // viewed.
        FullscreenImageGalleryActivity.show(this, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE, sharedImage, mProductModel.files(), position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Falls back to the first page when the gallery sends no position.
            int currentPosition = data.getIntExtra("POSITION_EXTRA", 0);
            mViewPager.setCurrentItem(currentPosition);
        }
    }

}
