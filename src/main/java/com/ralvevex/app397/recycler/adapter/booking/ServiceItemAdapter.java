/*
 * Lists bookable services in rows built from item_service_item. Each ServiceItemViewHolder gets
 * the MenuController and the add listener. The nested AddServiceButton pairs a row's root layout
 * with its add label. The add callback receives the service together with that pair, so it can
 * enable, disable or hide the add control without touching the row's views directly.
 */
package com.ralvevex.app397.recycler.adapter.booking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.recycler.holder.booking.ServiceItemViewHolder;

import java.util.List;

public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemViewHolder> {

    /**
     * Read only through get and size; the adapter never changes it.
     */
    private final List<BookingServiceModel> mServices;

    private final MenuController mMenuController;
    private final OnAddClickedListener mOnAddClickedListener;

    public ServiceItemAdapter(List<BookingServiceModel> services,
            MenuController menuController, @NonNull OnAddClickedListener onAddClickedListener) {
        mServices = services;
        mMenuController = menuController;
        mOnAddClickedListener = onAddClickedListener;
    }

    @Override
    public ServiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_service_item, parent, false);
        return new ServiceItemViewHolder(itemView, mMenuController, mOnAddClickedListener);
    }

    @Override
    public void onBindViewHolder(ServiceItemViewHolder holder, int position) {
        holder.bind(mServices.get(position));
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    /**
     * Groups the two views that together make up a row's add control.
     */
    public static class AddServiceButton {
        private final ConstraintLayout mRoot;
        private final TextView mAddButton;

        public AddServiceButton(@NonNull ConstraintLayout root, @NonNull TextView addButton) {
            mRoot = root;
            mAddButton = addButton;
        }

        /**
         * Applies the same state to both views so the root and the label never disagree on whether
         * they are enabled.
         */
        public void setEnabled(boolean isEnabled) {
            mRoot.setEnabled(isEnabled);
            mAddButton.setEnabled(isEnabled);
        }

        /**
         * GONE removes the label from layout without keeping its space, and the root stops taking
         * clicks. The enabled state is left as is, and nothing in this class shows the label
         * again.
         */
        public void hide() {
            mRoot.setClickable(false);
            mAddButton.setVisibility(View.GONE);
        }
    }

    /**
     * Carries the service and the button wrapper for the row that was clicked.
     */
    public interface OnAddClickedListener {
        void onAddClicked(BookingServiceModel service, @NonNull AddServiceButton button);
    }
}
