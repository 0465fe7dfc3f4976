/*
 * Keeps the list of picked booking services on screen. add, remove and clear change the backing
 * list and then call notifyDataSetChanged, so every visible row is rebound. Rows are
 * PickedServiceViewHolder instances built from item_picked_service, each given the MenuController
 * and the deselection listener.
 */
package com.ralvevex.app397.recycler.adapter.booking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.recycler.holder.booking.PickedServiceViewHolder;

import java.util.List;

public class PickedServiceAdapter extends RecyclerView.Adapter<PickedServiceViewHolder> {

    /**
     * The list passed in is changed in place by add, remove and clear, so the caller that supplied
     * it sees those changes as well.
     */
    private final List<BookingServiceModel> mServices;

    private final MenuController mMenuController;
    private final OnServiceDeselectedListener mOnServiceDeselectedListener;

    public PickedServiceAdapter(List<BookingServiceModel> services,
            MenuController menuController, @NonNull OnServiceDeselectedListener listener) {
        mServices = services;
        mMenuController = menuController;
        mOnServiceDeselectedListener = listener;
    }

    public void add(@NonNull BookingServiceModel service) {
        // No duplicate check: adding the same service twice shows it in two rows.
        mServices.add(service);
        notifyDataSetChanged();
    }

    public void remove(@NonNull BookingServiceModel service) {
        // List.remove drops the first element equal to the argument. If none matches, the list
        // stays the same but the rows are still refreshed.
        mServices.remove(service);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the shared list itself, not just the display.
        mServices.clear();
        notifyDataSetChanged();
    }

    @Override
    public PickedServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_picked_service, parent, false);
        return new PickedServiceViewHolder(itemView, mMenuController, mOnServiceDeselectedListener);
    }

    @Override
    public void onBindViewHolder(PickedServiceViewHolder holder, int position) {
        holder.bind(mServices.get(position));
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }
}
