/*
 * Binds one service of an appointment group into a row with a title and a duration. The row's
 * rounded background is filled with the brand color from MenuController. The duration is shown as
 * a localized plural of minutes. MenuController is supplied once at creation, and bind is called
 * per position.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.history.AppointmentService;

public class AppointmentGroupServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;

    private final MenuController mMenuController;

    public AppointmentGroupServiceViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    /**
     * The root's background must be a GradientDrawable, or the cast throws a ClassCastException.
     * setColor recolors that drawable directly.
     */
    public void bind(AppointmentService service) {
        GradientDrawable drawable = (GradientDrawable) mRoot.getBackground();
        drawable.setColor(mMenuController.getBrandColor());
        mTitleView.setText(service.title());
        // The duration is used twice: first to choose the plural form, then as the format
        // argument. For example, 1 selects the "one" form in English and 45 selects "other".
        String durationStr = mDurationView.getResources().getQuantityString(R.plurals.MIN,
                service.duration(), service.duration());
        mDurationView.setText(durationStr);
    }
}
