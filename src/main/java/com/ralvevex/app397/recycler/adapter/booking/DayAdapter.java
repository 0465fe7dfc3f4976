/*
 * Lists booking dates in rows inflated from item_day. Each DayViewHolder receives the
 * MenuController, the date click listener and this adapter instance. Rows are bound with the
 * BookingDateModel at their position from the list kept by reference.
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
import com.ralvevex.app397.model.booking.BookingDateModel;
import com.ralvevex.app397.recycler.holder.booking.DayViewHolder;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayViewHolder> {

    /**
     * The callback carries both the clicked model and an adapter. This adapter hands itself to
     * each holder it creates, so the holder has that instance to pass along.
     */
    public interface OnDateModelClickedListener {
        void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter);
    }

    private final List<BookingDateModel> mModels;
    private final MenuController mMenuController;
    private final OnDateModelClickedListener mOnDateModelClickedListener;

    public DayAdapter(@NonNull List<BookingDateModel> dates, MenuController menuController,
            @NonNull OnDateModelClickedListener onDateModelClickedListener) {
        mModels = dates;
        mMenuController = menuController;
        mOnDateModelClickedListener = onDateModelClickedListener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_day, parent, false);
        // Passing this gives every holder a reference back to the adapter that created it.
        return new DayViewHolder(itemView, mMenuController, mOnDateModelClickedListener, this);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        holder.bind(mModels.get(position));
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }
}
