/*
 * Lists appointments in rows inflated from item_my_appointment. Every MyAppointmentViewHolder is
 * given the MenuController and a single Calendar created in the Configuration.GMT_TIME_ZONE zone
 * when the adapter is built. Each bind passes the holder the model and its position.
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
import com.ralvevex.app397.model.history.AppointmentModel;
import com.ralvevex.app397.recycler.holder.booking.MyAppointmentViewHolder;

import java.util.Calendar;
import java.util.List;

public class MyAppointmentAdapter extends RecyclerView.Adapter<MyAppointmentViewHolder> {

    private final List<AppointmentModel> mList;
    private final MenuController mMenuController;
    /**
     * Created once in the constructor; every holder receives this same instance rather than its
     * own.
     */
    private final Calendar mCurrentTime;

    public MyAppointmentAdapter(@NonNull List<AppointmentModel> modelsList,
            MenuController menuController) {
        mList = modelsList;
        mMenuController = menuController;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    @Override
    public MyAppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_my_appointment, parent, false);
        return new MyAppointmentViewHolder(itemView, mCurrentTime, mMenuController);
    }

    @Override
    public void onBindViewHolder(MyAppointmentViewHolder holder, int position) {
        // The holder receives the row position along with the model at that index.
        holder.bind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
