/*
 * Shows one product tile of a shop list: name, wish-list state, prices, discount, an out-of-stock
 * overlay and a photo. bind reads the currency, the price-hiding setting and cart rules from the
 * MenuController, and stores the product for the two click handlers. A wish-list tap posts an
 * event instead of changing the product.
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
import com.ralvevex.app397.recycler.util.ProductListPriceHelper;
import com.ralvevex.app397.util.MultiplyClickPreventor;

import org.greenrobot.eventbus.EventBus;

public class ProductFashionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;

    @BindView(R.id.product_name)
    TextView mTitleView;

    @BindView(R.id.old_price)
    TextView mOldPrice;

    @BindView(R.id.product_price)
    TextView mPriceView;

    @BindView(R.id.discount)
    TextView mDiscountView;

    @BindView(R.id.wish_list)
    ImageView mWishListView;

    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;

    @BindView(R.id.starts_from_label)
    TextView mStartsFromLabel;

    /**
     * Null until the first bind, and the product clicks go to after that.
     */
    private ShopProductModel mModel;

    private final MenuController mMenuController;

    public ProductFashionViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(ShopProductModel product) {
        mModel = product;
        mTitleView.setText(product.name());
        mWishListView.setImageDrawable(product.isWished()
                ? ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist_pressed)
                : ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist));
        Currency currency = mMenuController.getCurrency();
        // Prices count as visible only when the settings do not hide them and a currency exists.
        // For example, prices enabled but currency null gives false, so both helpers below receive
        // true.
        boolean priceVisibility = !mMenuController.appConfigStorage().appSettings().isPricesHidden()
                && currency != null;
        // The same inverted flag goes to both the price helper and the discount helper, so prices
        // and discount are shown or suppressed together.
        ProductListPriceHelper.showListProductPrices(!priceVisibility, product, currency,
                mStartsFromLabel, mPriceView, mOldPrice);
        ProductListPriceHelper.showListProductDiscount(!priceVisibility, product, currency,
                mStartsFromLabel, mDiscountView);
        // The overlay shows when either check fails. An in-stock product that the cart manager
        // refuses to add still gets the overlay.
        boolean showOutOfStock = !mMenuController.getMyCartManager().canProductBeAdded(product)
                || product.isOutOfStock();
        mOutOfStockHolder.setVisibility(showOutOfStock ? View.VISIBLE : View.GONE);
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(product.productPicture(), R.drawable.product_default, mProductPhotoView);
    }

    /**
     * Opens product details for the bound product with index 0, the same call
     * CartProductViewHolder makes.
     */
    @OnClick(2131690052)
    void onProductClicked() {
        mMenuController.getNavigationController().goProductDetails(mProductPhotoView, mModel, 0);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        // MultiplyClickPreventor runs on the view before the event is posted.
        MultiplyClickPreventor.prevent(mWishListView);
        EventBus.getDefault().post(new WishButtonClickedEvent(mModel));
    }
}
