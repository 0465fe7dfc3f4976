/*
 * Shows staff members as a single-choice list. mLastChosenPosition starts at NO_PICKED. Each bind
 * passes the holder the model, the stored size value, a click listener for that position and
 * whether the row is the chosen one. A click on a different row refreshes every row, records the
 * new position and reports the picked staff to OnStaffChangedListener. A click on the already
 * chosen row does nothing.
 */
package com.ralvevex.app397.recycler.adapter.booking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.recycler.holder.booking.StaffViewHolder;

import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffViewHolder> {

    /**
     * Marks that no row is chosen; real positions are never negative.
     */
    private static final int NO_PICKED = -1;

    private int mLastChosenPosition = NO_PICKED;
    /**
     * Passed unchanged to every holder on bind. setStaffSize can change it later.
     */
    private int mStaffSize;

    private final List<BookingStaffModel> mStaffList;
    private final MenuController mMenuController;
    private final OnStaffChangedListener mOnStaffChangedListener;

    public StaffAdapter(List<BookingStaffModel> staffList, MenuController menuController,
            int staffSize, @NonNull OnStaffChangedListener onStaffChangedListener) {
        mStaffList = staffList;
        mMenuController = menuController;
        mStaffSize = staffSize;
        mOnStaffChangedListener = onStaffChangedListener;
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_staff, parent, false);
        return new StaffViewHolder(itemView, mMenuController);
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, final int position) {
        BookingStaffModel model = mStaffList.get(position);
        holder.bind(model, mStaffSize, onStaffClickedListener(position),
                mLastChosenPosition == position);
    }

    private OnStaffClickedListener onStaffClickedListener(final int position) {
        return new OnStaffClickedListener() {
            @Override
            public void onStaffClicked() {
                // Only a change of selection acts, so repeated clicks on the same row neither
                // refresh nor report again.
                if (mLastChosenPosition != position) {
                    notifyDataSetChanged();
                    mLastChosenPosition = position;
                    // Reported after the position is stored, so pickedStaff returns the row just
                    // clicked; clicking position 3, for example, reports mStaffList.get(3).
                    mOnStaffChangedListener.onStaffChanged(pickedStaff());
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mStaffList.size();
    }

    /**
     * Does not notify the adapter; rows use the new value only once they are rebound.
     */
    public void setStaffSize(int size) {
        this.mStaffSize = size;
    }

    @Nullable
    private BookingStaffModel pickedStaff() {
        BookingStaffModel pickedStaff = null;
        // Gives null for a null or empty list or when nothing is chosen yet. Otherwise it returns
        // the model at the chosen index, which needs the list to still hold that index.
        if (mStaffList != null && !mStaffList.isEmpty() && mLastChosenPosition != NO_PICKED)
            pickedStaff = mStaffList.get(mLastChosenPosition);
        return pickedStaff;
    }

    public interface OnStaffClickedListener {
        void onStaffClicked();
    }
}
