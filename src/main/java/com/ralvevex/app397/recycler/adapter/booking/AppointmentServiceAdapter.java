/*
 * Shows appointment services as two kinds of row. getItemViewType marks each position simple or
 * group from the model's isGroup flag, and onCreateViewHolder inflates the matching layout and
 * holder, passing the shared MenuController to each. onBindViewHolder works out the type again for
 * the position, casts the recycled holder to the class made for that type, and binds the model.
 * The type lookup and the bind both read the same list, so a model must not switch its group flag
 * between them without the adapter being notified.
 */
package com.ralvevex.app397.recycler.adapter.booking;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.history.AppointmentService;
import com.ralvevex.app397.recycler.holder.booking.AppointmentGroupServiceViewHolder;
import com.ralvevex.app397.recycler.holder.booking.AppointmentSimpleServiceViewHolder;

import java.util.List;

public class AppointmentServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on in both create and bind; they must
     * stay distinct.
     */
    private static final int VIEW_TYPE_SIMPLE = 0;
    private static final int VIEW_TYPE_GROUP = 1;

    private final List<AppointmentService> mServices;
    private final MenuController mMenuController;

    public AppointmentServiceAdapter(@NonNull List<AppointmentService> services,
            MenuController menuController) {
        mServices = services;
        mMenuController = menuController;
    }

    @Override
    public int getItemViewType(int position) {
        AppointmentService model = mServices.get(position);
        // Defaults to simple; only a model whose isGroup returns true gets the group type.
        int result = VIEW_TYPE_SIMPLE;
        if (model.isGroup())
            result = VIEW_TYPE_GROUP;
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_SIMPLE: {
                View itemView = inflater.inflate(R.layout.item_appointment_simple_service, parent,
                        false);
                viewHolder = new AppointmentSimpleServiceViewHolder(itemView, mMenuController);
                break;
            }
            case VIEW_TYPE_GROUP: {
                View itemView = inflater.inflate(R.layout.item_appointment_group_service, parent,
                        false);
                viewHolder = new AppointmentGroupServiceViewHolder(itemView, mMenuController);
                break;
            }
            // Only reached for a code other than the two above, which getItemViewType does not
            // return.
            default:
                throw new IllegalStateException("There's no type that matches " + viewType);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the model rather than taken from the holder. The cast below
        // holds only while the model at this position still matches the type the holder was
        // created for.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_SIMPLE:
                AppointmentSimpleServiceViewHolder simpleViewHolder =
                        (AppointmentSimpleServiceViewHolder) holder;
                simpleViewHolder.bind(mServices.get(position));
                break;
            case VIEW_TYPE_GROUP:
                AppointmentGroupServiceViewHolder groupViewHolder =
                        (AppointmentGroupServiceViewHolder) holder;
                groupViewHolder.bind(mServices.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }
}
