/*
 * Shows bookable hours with one selected row and an optional day-title delimiter row.
 * addDayTitleDelimiter sets mDelimiterPosition, and clearDayTitleDelimiter resets it. At that
 * position getItemViewType returns the delimiter type, and onCreateViewHolder wraps the view the
 * caller supplied instead of inflating one. Every other position gets an HourViewHolder that
 * shares one Calendar and is bound with a selected flag and a click listener. Clicking an hour
 * moves the selection, refreshes all rows and reports the hour's time and duration to
 * OnTimeSelectedListener.
 */
package com.ralvevex.app397.recycler.adapter.booking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app397.model.booking.BookingDayHour;
import com.ralvevex.app397.recycler.holder.booking.DayDelimiterViewHolder;
import com.ralvevex.app397.recycler.holder.booking.HourViewHolder;

import java.util.Calendar;
import java.util.List;

public class HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes chosen by getItemViewType; the delimiter type is used only at mDelimiterPosition.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_DATE_DELIMITER = 1;

    /**
     * Index of the selected hour. It starts at 0, so the first row is drawn as selected before any
     * click.
     */
    private int mLastChosenPosition = 0;
    private final List<BookingDayHour> mModels;

    private final MenuController mMenuController;
    private final OnTimeSelectedListener mOnTimeSelectedListener;

    /**
     * Created once, in the time zone given by Configuration.GMT_TIME_ZONE, and handed to every
     * hour holder.
     */
    private final Calendar mCurrentTime;
    /**
     * -1 means no delimiter. Positions are never negative, so isDelimiterView is then false for
     * every row.
     */
    private int mDelimiterPosition = -1;
    private View mDelimiterView;

    public HourAdapter(List<BookingDayHour> hours, MenuController menuController,
            @NonNull OnTimeSelectedListener onTimeSelectedListener) {
        mModels = hours;
        mMenuController = menuController;
        mOnTimeSelectedListener = onTimeSelectedListener;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    /**
     * Does not notify the adapter, so rows already laid out change only when the owner refreshes.
     * The one supplied view is reused as the delimiter holder's item view.
     */
    public void addDayTitleDelimiter(int delimiterPosition, @NonNull View delimiterView) {
        mDelimiterPosition = delimiterPosition;
        mDelimiterView = delimiterView;
    }

    public void clearDayTitleDelimiter() {
        mDelimiterPosition = -1;
        mDelimiterView = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM: {
                Context context = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View itemView = inflater.inflate(R.layout.item_hour, parent, false);
                viewHolder = new HourViewHolder(itemView, mCurrentTime, mMenuController);
                break;
            }
            case VIEW_TYPE_DATE_DELIMITER:
                // Wraps the single view given to addDayTitleDelimiter rather than inflating a new
                // one.
                viewHolder = new DayDelimiterViewHolder(mDelimiterView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The delimiter takes one slot of the model count, so the model at that index is not
        // shown. For example, with 5 hours and the delimiter at 2, rows 0, 1, 3 and 4 show hours
        // and row 2 shows the delimiter.
        if (isDelimiterView(position)) {
            // Ignore
        } else {
            HourViewHolder itemViewHolder = (HourViewHolder) holder;
            final BookingDayHour model = mModels.get(position);
            // The row is drawn as selected exactly when its position equals mLastChosenPosition.
            itemViewHolder.bind(model, mLastChosenPosition == position,
                    createHourClickedListener(model, position));
        }
    }

    /**
     * Captures the model and position at bind time. notifyDataSetChanged only schedules rebinding
     * for a later layout pass, so setting mLastChosenPosition right after it still takes effect.
     * The time is reported even when the already selected hour is clicked again.
     */
    private OnHourClickedListener createHourClickedListener(final BookingDayHour model, final int position) {
        return new OnHourClickedListener() {
            @Override
            public void onHourClicked() {
                if (mLastChosenPosition != position) {
                    notifyDataSetChanged();
                    mLastChosenPosition = position;
                }
                mOnTimeSelectedListener.onTimeSelected(model.dateTime(), model.duration());
            }
        };
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        int result;
        if (isDelimiterView(position))
            result = VIEW_TYPE_DATE_DELIMITER;
        else
            result = VIEW_TYPE_ITEM;
        return result;
    }

    /**
     * True only at the one delimiter position; public so callers can test a position the same way.
     */
    public boolean isDelimiterView(int position) {
        return position == mDelimiterPosition;
    }

    /**
     * Built fresh on each bind by createHourClickedListener.
     */
    public interface OnHourClickedListener {
        void onHourClicked();
    }
}
