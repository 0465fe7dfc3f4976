/*
 * Row holder for one sub-product in a shop product or cart list, showing its photo, name, price,
 * free-item count and a quantity counter. bind() fills the row and registers this holder as the
 * counter listener. onCounterChanged() then moves units between the sub-product's free and
 * non-free counts, drawing free units from the parent category's pool when one is found. When a
 * cart-removal event builder is given, the row is swipeable and its remove button posts that event
 * on the default EventBus, and a count dropping to zero triggers the same removal. bind() must
 * come before any counter change or removal click, since both read the stored sub-product.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;
import com.ralvevex.app397.recycler.OnUpdateListener;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.view.BaseIntCounterView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import org.greenrobot.eventbus.EventBus;

public class SubProductViewHolder extends RecyclerView.ViewHolder implements BaseIntCounterView.OnCounterChangedListener {
    
    @BindView(R.id.subproduct_photo)
    ImageView mPhotoView;
    
    @BindView(R.id.subproduct_title)
    TextView mTitleView;
    
    @BindView(R.id.free_count)
    TextView mFreeCountView;
    
    @BindView(R.id.subproduct_price)
    TextView mPriceView;
    
    @BindView(R.id.quantity_picker)
    BaseIntCounterView mQuantityView;

    @BindString(R.string.FREE)
    String mStrFree;

    private ImageView mRemoveIcon;
    private final SwipeRevealLayout mSwipeLayout;
    private View.OnClickListener mOnSubProductDeletedListener;

    private final ShopProductModel mProduct;
    private ShopSubProductModel mSubProduct;
    private final MenuController mMenuController;
    private final ViewBinderHelper mViewBinderHelper;
    private final OnUpdateListener mOnUpdateListener;
    private final boolean mCanEditQuantities;
    private final boolean mIsPurchase;

    public SubProductViewHolder(View holderView, final ShopProductModel product, MenuController menuController,
                                ViewBinderHelper viewBinderHelper,
                                final CartSubProductRemovedEvent.Builder cartSubProductRemovedBuilder,
                                OnUpdateListener onUpdateListener,
                                boolean canEditQuantities,
                                boolean isPurchase) {
        super(holderView);
        ButterKnife.bind(this, holderView);

        // A non-null builder marks a cart row, and only then are the swipe layout, remove button
        // and remove icon looked up. Otherwise mSwipeLayout stays null and mRemoveIcon unset,
        // which bind() checks before touching either.
        if (cartSubProductRemovedBuilder != null) {
            mSwipeLayout = (SwipeRevealLayout) holderView.findViewById(R.id.swipe_layout);
            mOnSubProductDeletedListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopSubProductsCategory parent = parentCategory();
                    // Free units held by the removed sub-product go back to the category pool
                    // before the event is posted; a sub-product holding 2 free raises a category
                    // count of 1 to 3.
                    if (parent != null && mSubProduct.numberOfFree() > 0) {
                        parent.increaseNumberOfFree(mSubProduct.numberOfFree());
                    }
                    cartSubProductRemovedBuilder.setSubProduct(mSubProduct);
                    EventBus.getDefault().post(cartSubProductRemovedBuilder.build());
                }
            };
            holderView.findViewById(R.id.remove_from_cart_button).setOnClickListener(mOnSubProductDeletedListener);
            mRemoveIcon = (ImageView) holderView.findViewById(R.id.remove_icon);
        } else {
            mSwipeLayout = null;
        }
        mProduct = product;
        mMenuController = menuController;
        mViewBinderHelper = viewBinderHelper;
        mOnUpdateListener = onUpdateListener;
        mCanEditQuantities = canEditQuantities;
        mIsPurchase = isPurchase;
    }
    
    public void bind(ShopSubProductModel subProduct) {
        mSubProduct = subProduct;

        if (mSwipeLayout != null) {
            // The swipe layout's state is keyed by the sub-product id through the shared helper,
            // so the key follows the item rather than the recycled view.
            mViewBinderHelper.bind(mSwipeLayout, String.valueOf(subProduct.id()));
            ColorFilterHelper.colorifyDrawable(mRemoveIcon.getDrawable(), mMenuController.getBrandColor());
        }
        
        mTitleView.setText(subProduct.name());
        mMenuController.getImageDownloader().downloadArtyGeekImage(subProduct.productPicture(), R.drawable.product_default, mPhotoView);

        Currency currency = mMenuController.getCurrency();
        // Prices and the counter are hidden when settings say so or when there is no currency,
        // since the price formatting below needs one. In that case no counter listener is set, so
        // quantities cannot change from this row.
        boolean isPricesHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || currency == null;
        if (isPricesHidden) {
            mQuantityView.setVisibility(View.GONE);
            mPriceView.setVisibility(View.GONE);
        } else {
            // A purchase row shows the stored purchase price with the purchased currency symbol in
            // front, and the purchased amount. Otherwise the current price is formatted and free
            // counts are shown.
            if (mIsPurchase) {
                mPriceView.setText(subProduct.purchasedCurrencySymbol() + subProduct.purchasedPrice());
                mQuantityView.setCounter(subProduct.purchasedAmount());
            } else {
                ShopSubProductsCategory parent = parentCategory();
                boolean hasFreeCategory = parent != null && parent.numberOfFree() > 0;
                boolean hasFreeProduct = subProduct.numberOfFree() > 0;
                // The free label shows if the category still has free units to give or this
                // sub-product already holds some. With 2 held it reads "2 " plus the FREE string;
                // with none held but a non-empty category pool it reads just the FREE string.
                mFreeCountView.setVisibility(hasFreeCategory || hasFreeProduct ? View.VISIBLE : View.GONE);
                mFreeCountView.setText(subProduct.numberOfFree() > 0 ? subProduct.numberOfFree() + " " + mStrFree : mStrFree);
                mPriceView.setText(PriceFormatter.format(currency, subProduct));
                // The counter shows total units, free plus non-free, so 1 free and 3 paid shows 4.
                mQuantityView.setCounter(subProduct.numberOfNonFree() + subProduct.numberOfFree());
            }
            mQuantityView.setCanEdit(mCanEditQuantities);
            mQuantityView.setOnCounterChangedListener(this);
        }
    }

    /**
     * Finds the category holding the current sub-product within the owning product. The result is
     * null when there is no product or no match, which sends onCounterChanged down the plain
     * non-free path.
     */
    private ShopSubProductsCategory parentCategory() {
        return mProduct != null ? mProduct.findSubProductCategory(mSubProduct) : null;
    }

    @Override
    public void onCounterChanged(int diff) {
        ShopSubProductsCategory parentCategory = parentCategory();
        if (parentCategory != null) {
            // Only diffs of -1 and +1 are handled. Any other value changes no counts but still
            // runs the zero check and the update callback below.
            switch (diff) {
                case -1:
                    // A decrement takes paid units first and takes a free one only when no paid
                    // units remain, handing that freed unit back to the category pool. For
                    // example, 1 paid and 1 free minus one leaves 0 paid and 1 free.
                    if (mSubProduct.numberOfNonFree() > 0) {
                        mSubProduct.decrementNumberOfNonFree();
                    } else if (mSubProduct.numberOfFree() > 0) {
                        mSubProduct.decrementNumberOfFree();
                        parentCategory.incrementNumberOfFree();
                    }
                    break;

                case 1:
                    // An increment uses the category's free pool before adding paid units. With a
                    // pool of 1, the first +1 adds a free unit and empties the pool, and the next
                    // adds a paid unit.
                    if (parentCategory.numberOfFree() > 0) {
                        parentCategory.decrementNumberOfFree();
                        mSubProduct.incrementNumberOfFree();
                    } else {
                        mSubProduct.incrementNumberOfNonFree();
                    }
                    break;
            }
        } else {
            // Without a parent category, free counts are never touched: -1 removes a paid unit
            // only if one exists, and +1 always adds one.
            switch (diff) {
                case -1:
                    if (mSubProduct.numberOfNonFree() > 0) {
                        mSubProduct.decrementNumberOfNonFree();
                    }
                    break;

                case 1:
                    mSubProduct.incrementNumberOfNonFree();
                    break;
            }
        }
        // Reaching zero units removes the row through the remove-button handler, which returns
        // nothing to the pool because the free count is already zero. This happens only for cart
        // rows, where that handler exists.
        if (mSubProduct.numberOfNonFree() == 0 && mSubProduct.numberOfFree() == 0 && mOnSubProductDeletedListener != null) {
            mOnSubProductDeletedListener.onClick(null);
        }
        // The update callback runs after every counter change, including one that has just
        // triggered removal.
        if (mOnUpdateListener != null) {
            mOnUpdateListener.update();
        }
    }
}
