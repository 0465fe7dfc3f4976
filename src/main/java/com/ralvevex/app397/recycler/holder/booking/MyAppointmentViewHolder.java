/*
 * Shows one of the user's appointments: its id, date, time, and staff name with profession. The
 * holder acts on the appointment in three ways. A tap on the row opens the appointment's info
 * screen through MenuController's navigation. A long press offers a delete popup when the model
 * allows deletion. The holder itself is the click listener handed to AppointmentDeclineHelper, and
 * its onClick posts a decline event on the default EventBus.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.booking.DeclineAppointmentEvent;
import com.ralvevex.app397.model.eventbus.booking.DeleteAppointmentEvent;
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app397.util.TimeUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class MyAppointmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.booking_date_tv)
    TextView mDateView;
    @BindView(R.id.booking_time_tv)
    TextView mHourDayWeekView;
    @BindView(R.id.booking_name_tv)
    TextView mTitleView;
    @BindView(R.id.booking_status_tv)
    TextView mDeclineButton;
    @BindView(R.id.booking_id_tv)
    TextView mBookingIdTv;

    private final Calendar mCurrentTime;
    private final MenuController mMenuController;
    /**
     * mAppointment and mPosition come from the latest bind. Every click handler reads them, so the
     * events carry whatever was bound last.
     */
    private AppointmentModel mAppointment;
    private int mPosition;

    public MyAppointmentViewHolder(View itemView, Calendar currentTime, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mCurrentTime = currentTime;
        mMenuController = menuController;
    }

    /**
     * The position is stored only so the decline event can carry it. It is the value given at this
     * bind and is not refreshed on its own.
     */
    public void bind(AppointmentModel booking, int position) {
        mAppointment = booking;
        mPosition = position;
        mBookingIdTv.setText(String.valueOf(booking.id()));
        mDateView.setText(TimeUtils.getAppointmentFormattedDate(booking.startTime()));
        mHourDayWeekView.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(mCurrentTime, booking.startTime()));
        // The staff name and profession are joined with a single space, for example "Anna
        // Stylist".
        mTitleView.setText(booking.staff().name() + " " + booking.staff().profession());
        // Passing this as the listener argument is what lets onClick below post the decline event.
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, booking, this);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new DeclineAppointmentEvent(mAppointment, mPosition));
    }

    @OnClick(R.id.booking_root)
    void onItemClicked() {
        mMenuController.getNavigationController().goAppointmentInfo(mAppointment);
    }

    /**
     * Returning true consumes the long press, so the row's tap handler does not also run.
     * Appointments that cannot be deleted get no popup, but the press is still consumed.
     */
    @OnLongClick(R.id.booking_root)
    boolean onItemLongClicked(View v) {
        if (mAppointment.isAbleToDelete()) {
            showMyAppointmentPopup(v.getContext());
        }
        return true;
    }

    /**
     * The popup is anchored to the date view, and the menu comes from the menu_item_my_appointment
     * resource.
     */
    private void showMyAppointmentPopup(Context context) {
        PopupMenu popup = new PopupMenu(context, mDateView);
        popup.inflate(R.menu.menu_item_my_appointment);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the delete item is handled; any other item id posts nothing.
                switch (item.getItemId()) {
                    case R.id.menu_item_delete:
                        EventBus.getDefault().post(new DeleteAppointmentEvent(mAppointment));
                        break;
                }

                return false;
            }
        });

        popup.show();
    }
}
