/*
 * Shows one service category's name. When the row root is tapped, it hands the category from the
 * most recent bind to the switch listener, so bind must run before any click can carry a category.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app397.model.booking.BookingCategoryModel;

public class ServiceCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.service_category_title)
    TextView mTitleView;

    private final OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;
    private BookingCategoryModel mCategory;

    public ServiceCategoryViewHolder(View itemView, OnSwitchedToServiceCategoryItemsListener onSwitchedToServiceCategoryItemsListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnSwitchedToServiceCategoryItemsListener = onSwitchedToServiceCategoryItemsListener;
    }

    public void bind(final BookingCategoryModel category) {
        mCategory = category;
        mTitleView.setText(category.name());
    }

    /**
     * The click target is the row root rather than the title, so a tap anywhere on the row counts.
     * Without a prior bind, the listener would receive null.
     */
    @OnClick(R.id.service_category_root)
    void onCategoryClicked() {
        mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(mCategory);
    }
}
