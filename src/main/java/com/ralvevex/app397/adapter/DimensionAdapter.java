/*
 * Binds shop dimension models to rows that show a name, an optional discount percentage, and
 * current and old prices, both in the closed view and in the drop-down list of an adapter view.
 * getView and getDropDownView both go through rowView, so the two look the same. rowView reuses
 * recycled rows through a ViewHolder kept in the view tag. On every bind it reads the currency and
 * the hide-prices setting from the MenuController, so changes there appear as rows are rebound.
 */
package com.ralvevex.app397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.shop.ShopDimensionModel;
import com.ralvevex.app397.recycler.util.ProductListPriceHelper;

import java.util.List;

public class DimensionAdapter extends ArrayAdapter<ShopDimensionModel> {

    private final LayoutInflater mInflater;
    private final MenuController mMenuController;

    public DimensionAdapter(Context context, int resource, List<ShopDimensionModel> models, MenuController menuController) {
        super(context, resource, models);
        mInflater = LayoutInflater.from(context);
        mMenuController = menuController;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, parent, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, parent, position);
    }

    private View rowView(View convertView, ViewGroup parent, int position) {
        ViewHolder viewHolder;
        // A new row is inflated and its four text views are looked up only once; the holder is
        // stored as the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dimension, parent, false);
            viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mPercentsView = (TextView) convertView.findViewById(R.id.percents);
            viewHolder.mOldPriceView = (TextView) convertView.findViewById(R.id.old_price);
            viewHolder.mPriceView = (TextView) convertView.findViewById(R.id.product_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShopDimensionModel model = getItem(position);
        viewHolder.mTitleView.setText(model.name());

        Currency currency = mMenuController.getCurrency();
        // The badge needs both a discount on the model and a known currency; with no currency the
        // prices are hidden too, so badge and prices disappear together.
        boolean isDiscountVisible = model.isDiscount() && currency != null;

        viewHolder.mPercentsView.setVisibility(isDiscountVisible ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is gone, so a recycled row never keeps the previous
        // model's percentage.
        viewHolder.mPercentsView.setText(model.discount() + "%");
        // Prices are hidden when the app settings hide them or when no currency is known;
        // otherwise the helper fills both price views from the model and currency.
        ProductListPriceHelper.showDimensionPrices(mMenuController.appConfigStorage().appSettings().isPricesHidden() ||
                currency == null,
                model, currency, viewHolder.mPriceView, viewHolder.mOldPriceView);
        return convertView;
    }

    private static class ViewHolder {
        TextView mTitleView;
        TextView mPercentsView;
        TextView mOldPriceView;
        TextView mPriceView;
    }

}
