/*
 * A holder with no data binding; the delimiter row is shown exactly as inflated.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DayDelimiterViewHolder extends RecyclerView.ViewHolder {

    public DayDelimiterViewHolder(View itemView) {
        super(itemView);
    }

}
