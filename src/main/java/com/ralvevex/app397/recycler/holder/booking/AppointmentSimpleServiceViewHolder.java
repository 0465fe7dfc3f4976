/*
 * Binds a single service into a row with a title and a minutes duration. The row background is
 * filled with the brand color from MenuController. bind is called for each position, and the
 * controller is fixed at creation.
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

public class AppointmentSimpleServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;

    private final MenuController mMenuController;

    public AppointmentSimpleServiceViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    /**
     * Casting requires R.id.root to carry a GradientDrawable background, because setColor exists
     * only on that type.
     */
    public void bind(AppointmentService service) {
        GradientDrawable drawable = (GradientDrawable) mRoot.getBackground();
        drawable.setColor(mMenuController.getBrandColor());
        mTitleView.setText(service.title());
        // getQuantityString uses the minute count to pick the plural form and again to fill it in,
        // so a count of 0 also gets its locale's correct form.
        String durationStr = mDurationView.getResources().getQuantityString(R.plurals.MIN,
                service.duration(), service.duration());
        mDurationView.setText(durationStr);
    }
}
