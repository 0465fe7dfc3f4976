/*
 * Shows one shop product in a list row, with wish-list and add-to-cart icons, and handles its
 * taps. bind stores the model, loads the photo, and sets the name, wish-list icon, prices and
 * discount. It also shows or hides an add-to-cart icon tinted with the brand colour. Purchased
 * products are treated differently: they never show the out-of-stock overlay or the add-to-cart
 * icon, and they open details with a different flag. Click handlers read the model stored by bind,
 * so bind must run before any tap.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.recycler.util.ProductListPriceHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.MultiplyClickPreventor;

import org.greenrobot.eventbus.EventBus;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.starts_from_label)
    TextView mStartsFromLabel;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.old_price)
    TextView mOldPrice;
    @BindView(R.id.discount)
    TextView mDiscountView;
    @BindView(R.id.wish_list)
    ImageView mWishListView;
    @BindView(R.id.add_to_cart)
    ImageView mAddToCartView;

    private final MenuController mMenuController;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * Set by bind; the click handlers and showDescription read it.
     */
    private ShopProductModel mModel;

    public ProductViewHolder(View view, MenuController controller, OnUpdateListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = controller;
        mOnUpdateListener = listener;
    }

    public void bind(ShopProductModel model) {
        mModel = model;

        mMenuController.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                R.drawable.product_default, mProductPhotoView);

        boolean canProductBeAdded = mMenuController.getMyCartManager().canProductBeAdded(model);
        // A purchased product is never marked out of stock; for example, isPurchase true with
        // isOutOfStock true still hides the overlay.
        boolean outOfStock = (!model.isPurchase() && (!canProductBeAdded || model.isOutOfStock()));
        mOutOfStockHolder.setVisibility(outOfStock ? View.VISIBLE : View.GONE);

        mTitleView.setText(model.name());

        // Both branches set an icon because holders are reused for other products.
        if (model.isWished()) {
            mWishListView.setImageDrawable(ContextCompat.getDrawable(mWishListView.getContext(),
                    R.drawable.ic_wishlist_pressed));
        } else {
            mWishListView.setImageDrawable(ContextCompat.getDrawable(mWishListView.getContext(),
                    R.drawable.ic_wishlist));

        }

        Currency currency = mMenuController.getCurrency();
        boolean pricesHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden()
                || currency == null;

        ProductListPriceHelper.showListProductPrices(pricesHidden, model, currency,
                mStartsFromLabel, mPriceView, mOldPrice);
        ProductListPriceHelper.showListProductDiscount(pricesHidden, model, currency,
                mStartsFromLabel, mDiscountView);

        // Add-to-cart needs visible prices, stock, and a product that is not a purchase; if any
        // one of these fails, the icon is hidden.
        boolean addToCartVisible =!pricesHidden && !outOfStock && !model.isPurchase();
        mAddToCartView.setVisibility(addToCartVisible ? View.VISIBLE : View.GONE);
        // The button is an ImageView, so its drawable is tinted with the brand colour instead of
        // its background.
        ColorFilterHelper.colorifyDrawable(mAddToCartView.getDrawable(), mMenuController.getBrandColor());
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        // Repeated taps on the icon are blocked before the event carrying the current model is
        // posted.
        MultiplyClickPreventor.prevent(mWishListView);
        EventBus.getDefault().post(new WishButtonClickedEvent(mModel));
    }

    /**
     * Taps on the photo, or on the view with the numeric id listed alongside it, both open
     * details.
     */
    @OnClick({2131689982, R.id.product_photo})
    void onDescriptionClicked() {
        showDescription();
    }

    @OnClick(R.id.add_to_cart)
    void onAddToCartClicked() {
        // Products with extra shop items open details instead of being added; a direct add is
        // followed by the listener so the list can refresh.
        if (mModel.hasExtraShopItems()) {
            showDescription();
        } else {
            MyCartManager.onProductAddedToCart(mMenuController, mModel);
            mOnUpdateListener.update();
        }
    }

    private void showDescription() {
        boolean isPurchase = mModel.isPurchase();
        // Purchases open details with 1 as the last argument, and other products with 0.
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, isPurchase ? 1 : 0);
    }
}
