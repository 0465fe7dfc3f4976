/*
 * Displays booking service categories in rows inflated from item_service_category. Each
 * ServiceCategoryViewHolder gets the same OnSwitchedToServiceCategoryItemsListener at creation and
 * the category at its position on bind. The list is kept by reference and never changed here, so
 * any change made to it elsewhere needs the owner to notify the adapter.
 */
package com.ralvevex.app397.recycler.adapter.booking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app397.model.booking.BookingCategoryModel;
import com.ralvevex.app397.recycler.holder.booking.ServiceCategoryViewHolder;

import java.util.List;

public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryViewHolder> {

    /**
     * Read-only here: only get and size are called on it.
     */
    private final List<BookingCategoryModel> mServiceCategories;

    /**
     * Handed unchanged to every holder.
     */
    private final OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    public ServiceCategoryAdapter(List<BookingCategoryModel> serviceCategories,
            @NonNull OnSwitchedToServiceCategoryItemsListener onSwitchedToServiceCategoryItemsListener) {
        mServiceCategories = serviceCategories;
        mOnSwitchedToServiceCategoryItemsListener = onSwitchedToServiceCategoryItemsListener;
    }

    @Override
    public ServiceCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_service_category, parent, false);
        // The listener is fixed per holder, so reused holders keep it across binds.
        return new ServiceCategoryViewHolder(itemView, mOnSwitchedToServiceCategoryItemsListener);
    }

    @Override
    public void onBindViewHolder(ServiceCategoryViewHolder holder, int position) {
        holder.bind(mServiceCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return mServiceCategories.size();
    }
}
