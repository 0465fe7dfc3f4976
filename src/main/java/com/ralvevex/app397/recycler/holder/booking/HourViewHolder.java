/*
 * Shows one bookable time slot: the formatted start time, an optional duration in minutes, and an
 * icon. An active slot gets a brand-colored outline and a tinted "selected" icon. An inactive slot
 * gets the normal background and icon. Every bind installs a click listener that calls the
 * HourAdapter listener given to bind.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.booking.BookingDayHour;
import com.ralvevex.app397.recycler.adapter.booking.HourAdapter;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.TimeUtils;

import java.util.Calendar;

public class HourViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.hour)
    TextView mHour;
    @BindView(R.id.duration)
    TextView mDuration;
    @BindView(R.id.icon)
    ImageView mIcon;

    /**
     * The Calendar from the constructor is passed to TimeUtils with each slot's dateTime when the
     * hour text is built.
     */
    private final Calendar mCurrentTime;
    private final MenuController mMenuController;
    
    public HourViewHolder(View itemView, Calendar currentTime, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mCurrentTime = currentTime;
        mMenuController = menuController;
    }

    public void bind(BookingDayHour model, boolean isActive, final HourAdapter.OnHourClickedListener onHourClickedListener) {
        if (isActive) {
            // mutate gives this view its own copy of the drawable state, so the stroke does not
            // spread to other views using the same background resource.
            GradientDrawable drawable = (GradientDrawable) itemView.getBackground().mutate();
            drawable.setStroke(3, mMenuController.getBrandColor());
            mIcon.setImageDrawable(ContextCompat.getDrawable(mIcon.getContext(), R.drawable.ic_time_selected));
            ColorFilterHelper.colorifyDrawable(mIcon.getDrawable(), mMenuController.getBrandColor());
        } else {
            // Setting the resource again throws away any outlined drawable left by an earlier
            // active bind of this recycled holder.
            itemView.setBackgroundResource(R.drawable.hour_item_bg_normal);
            mIcon.setImageDrawable(ContextCompat.getDrawable(mIcon.getContext(), R.drawable.ic_time_normal));
            mIcon.setBackgroundColor(Color.WHITE);
        }

        // A new listener is made on each bind because the callback comes in as a bind parameter.
        // onHourClicked receives no hour and no position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHourClickedListener.onHourClicked();
            }
        });

        String formattedTime = TimeUtils.getFormattedHourMinWithoutDST(mCurrentTime, model.dateTime());

        // A duration of 0 hides the label with GONE, so it takes no space. Any other value is
        // shown as a plural of minutes, for example "30" with the "other" form.
        if (model.duration() != 0) {
            String durationStr = mHour.getContext().getResources().getQuantityString(R.plurals.MIN,
                    model.duration(), model.duration());
            mDuration.setText(durationStr);
            mDuration.setVisibility(View.VISIBLE);
        } else {
            mDuration.setVisibility(View.GONE);
        }
        mHour.setText(formattedTime);
    }
}
