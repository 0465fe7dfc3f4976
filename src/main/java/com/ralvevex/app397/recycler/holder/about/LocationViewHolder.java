/*
 * A list row that shows one Location's address and reports taps on the row back through
 * LocationAdapter's listener. The adapter creates the holder with the listener and calls bind for
 * each position.
 */
package com.ralvevex.app397.recycler.holder.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.about.Location;
import com.ralvevex.app397.recycler.adapter.about.LocationAdapter;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.location_text)
    TextView mLocationText;

    private Location mLocation;
    private final LocationAdapter.OnLocationClickedListener mOnLocationClickedListener;

    /**
     * ButterKnife.bind fills mLocationText and wires the R.id.location click to onLocationClicked,
     * so the layout must contain both ids.
     */
    public LocationViewHolder(View itemView, LocationAdapter.OnLocationClickedListener onLocationClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnLocationClickedListener = onLocationClickedListener;
    }

    /**
     * The model is kept because recycled holders are rebound, and a click must report the item
     * shown now. A click before the first bind would pass null.
     */
    public void bind(Location location) {
        mLocation = location;
        mLocationText.setText(location.address());
    }

    @OnClick(R.id.location)
    void onLocationClicked() {
        mOnLocationClickedListener.onLocationClicked(mLocation);
    }
}
