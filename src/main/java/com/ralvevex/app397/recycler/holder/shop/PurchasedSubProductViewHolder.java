/*
 * Shows one sub-product inside a purchased product's nested list. It displays the name,
 * description and image, the unit price in the MenuController's currency, the count of paid units
 * and their total. A free-units label appears only when some units were free. Only non-free units
 * are counted in the quantity and the total.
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
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.ShopSubProductModel;
import com.ralvevex.app397.util.PriceFormatter;

public class PurchasedSubProductViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    @BindView(R.id.sub_product_name_tv) TextView mProductTitleTv;
    @BindView(R.id.sub_product_price_tv) TextView mProductPriceTv;
    @BindView(R.id.sub_product_description_tv) TextView mProductDescriptionTv;
    @BindView(R.id.sub_product_image_iv) ImageView mProductImageView;
    @BindView(R.id.sub_product_free_count_tv) TextView mProductFreeCountTv;
    @BindView(R.id.sub_product_quantity_tv) TextView mProductQuantityTv;
    @BindView(R.id.sub_product_total_tv) TextView mProductTotalTv;

    @BindString(R.string.FREE_SELECTED) String mStrFree;

    public PurchasedSubProductViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ShopSubProductModel subProduct) {
        mProductTitleTv.setText(subProduct.name());

        Currency currency = mMenuController.getCurrency();
        // The price is read once for the current currency id and reused for both the unit price
        // and the total.
        double price = subProduct.price(currency.id());

        // The free label is always filled in, but it is visible only when numberOfFree is above
        // zero.
        mProductFreeCountTv.setVisibility(subProduct.numberOfFree() > 0 ? View.VISIBLE : View.GONE);
        mProductFreeCountTv.setText(mProductFreeCountTv.getContext().getString(R.string.FREE_SELECTED, subProduct.numberOfFree()));
        mProductDescriptionTv.setText(subProduct.getDescription());
        mProductPriceTv.setText(PriceFormatter.format(currency, price));
        mProductQuantityTv.setText(String.valueOf(subProduct.numberOfNonFree()));
        // The total is numberOfNonFree times price. For example, 2 free and 3 paid units at 5 show
        // a quantity of 3 and a total of 15; the free units add nothing.
        mProductTotalTv.setText(PriceFormatter.format(currency, subProduct.numberOfNonFree() * price));
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(subProduct.productPicture(), R.drawable.product_default, mProductImageView);
    }
}
