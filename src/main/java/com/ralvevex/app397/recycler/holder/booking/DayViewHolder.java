/*
 * Shows one calendar cell of the booking day picker. Its look and its tap behavior depend on the
 * BookingDateModel type. An empty cell is blank and disabled, an ordinary day reports the tap with
 * the adapter to DayAdapter's listener, and a busy day shows an info toast instead. If the date is
 * today, a brand-colored outline is drawn over whatever background the type chose.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.booking.BookingDateModel;
import com.ralvevex.app397.model.booking.BookingDateType;
import com.ralvevex.app397.recycler.adapter.booking.DayAdapter;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import java.util.Locale;

public class DayViewHolder extends RecyclerView.ViewHolder {
    
    @BindView(R.id.day_item_root)
    RelativeLayout mDayButtonView;
    @BindView(R.id.day)
    TextView mDayView;

    /**
     * This field holds the date of the latest bind, which the ordinary-day listener reads when
     * tapped.
     */
    private BookingDateModel mDate;
    private final MenuController mMenuController;
    private final DayAdapter.OnDateModelClickedListener mOnDateModelClickedListener;
    /**
     * The adapter is stored only so it can be passed along with the clicked date.
     */
    private final RecyclerView.Adapter mAdapter;

    /**
     * Both listeners are created once per holder, and bind swaps between them, so recycling never
     * piles up new listener objects.
     */
    private View.OnClickListener mOnBusyDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowToastHelper.show(mDayButtonView.getContext(), R.string.CANNOT_BOOK_MESSAGE,
                    ToastType.INFO);
        }
    };
    private View.OnClickListener mOnOrdinaryDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnDateModelClickedListener.onDateModelClicked(mDate, mAdapter);
        }
    };

    public DayViewHolder(View itemView, MenuController menuController,
                         DayAdapter.OnDateModelClickedListener onDateModelClickedListener,
                         RecyclerView.Adapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnDateModelClickedListener = onDateModelClickedListener;
        mAdapter = adapter;
    }

    /**
     * A type value outside the three cases changes nothing in the switch, so the cell keeps the
     * look and listener from its previous bind.
     */
    public void bind(BookingDateModel date) {
        mDate = date;
        switch (date.type()) {
            // No listener is cleared here; disabling the root is what stops the old listener from
            // firing on an empty cell.
            case BookingDateType.EMPTY:
                mDayView.setText("");
                mDayButtonView.setEnabled(false);
                mDayButtonView.setBackground(null);
                mDayView.setBackgroundResource(R.drawable.no_date_bg);
                break;
            case BookingDateType.ORDINARY: {
                // Formatting with the default locale renders the day, for example 7, in that
                // locale's digits.
                mDayView.setText(String.format(Locale.getDefault(), "%d", date.day()));
                mDayButtonView.setEnabled(true);
                mDayButtonView.setBackgroundResource(R.drawable.white_bg_button);
                mDayView.setBackgroundResource(R.drawable.ordinary_date_bg);

                mDayButtonView.setOnClickListener(mOnOrdinaryDayClickListener);
                break;
            }
            case BookingDateType.BUSY_DAY: {
                mDayView.setText(String.format(Locale.getDefault(), "%d", date.day()));
                // A busy day stays enabled so that a tap can explain through the toast why it
                // cannot be booked.
                mDayButtonView.setEnabled(true);
                mDayButtonView.setBackground(null);
                mDayView.setBackgroundResource(R.drawable.busy_date_bg);

                mDayButtonView.setOnClickListener(mOnBusyDayClickListener);
                break;
            }
        }

        // This runs after the switch, so today's outlined background replaces the per-type
        // background on mDayView. The stroke width of 3 is in pixels.
        if (date.isToday()) {
            Resources res = mDayView.getContext().getResources();
            GradientDrawable drawable = (GradientDrawable) res.getDrawable(R.drawable.today_date_bg);
            if (drawable != null) {
                drawable.setStroke(3, mMenuController.getBrandColor());
                mDayView.setBackground(drawable);
            }
        }
    }
}
