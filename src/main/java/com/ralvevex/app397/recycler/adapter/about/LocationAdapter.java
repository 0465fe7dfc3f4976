/*
 * Binds a list of Location models to RecyclerView rows. Each row view is inflated from
 * item_location and wrapped in a LocationViewHolder that gets the click listener once, at
 * creation. On every bind the holder is filled with the model at its position.
 */
package com.ralvevex.app397.recycler.adapter.about;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.about.Location;
import com.ralvevex.app397.recycler.holder.about.LocationViewHolder;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    /**
     * Passed to every holder this adapter creates, together with the row view.
     */
    public interface OnLocationClickedListener {
        void onLocationClicked(Location model);
    }

    /**
     * Kept by reference, not copied, so the row count and contents follow whatever the owner of
     * this list puts in it.
     */
    private final List<Location> mLocations;
    private final OnLocationClickedListener mOnLocationClickedListener;

    public LocationAdapter(@NonNull List<Location> locations,
            @NonNull OnLocationClickedListener onLocationClickedListener) {
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the layout's params are resolved against it.
        View itemView = inflater.inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(itemView, mOnLocationClickedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        holder.bind(mLocations.get(position));
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }
}
