/*
 * Shows one chosen service as a row on a background tinted with the brand color. The row holds the
 * service name, either a group label or a plural minute count, and a price formatted with the
 * current currency. bind stores the service, and the remove handler passes that stored service to
 * the deselection listener, so bind must run before any tap. The remove icon is visible only when
 * a listener was supplied, which keeps taps from reaching a null listener.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.util.PriceFormatter;

public class PickedServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;
    @BindView(R.id.price)
    TextView mPriceView;
    @BindView(R.id.remove)
    ImageView mRemoveButtonView;

    private BookingServiceModel mService;
    private final MenuController mMenuController;
    private final OnServiceDeselectedListener mOnServiceDeselectedListener;

    public PickedServiceViewHolder(View itemView, MenuController menuController, OnServiceDeselectedListener onServiceDeselectedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnServiceDeselectedListener = onServiceDeselectedListener;
    }

    public void bind(BookingServiceModel service) {
        mService = service;

        // The root background is cast to GradientDrawable, so the layout must give the root a
        // shape drawable, or this throws ClassCastException.
        GradientDrawable tagShape = (GradientDrawable) mRoot.getBackground();
        tagShape.setColor(mMenuController.getBrandColor());

        mTitleView.setText(service.name());

        // type 1 is a group service
        if (service.type() == BookingServiceModel.TYPE_GROUP) {
            mDurationView.setText(R.string.GROUP_SERVICE);
        } else {
            Resources res = mDurationView.getResources();
            // getQuantityString uses the duration both to pick the plural form and as the format
            // argument. For example, 1 selects the singular form and 30 the plural form.
            String durationLabel = res.getQuantityString(R.plurals.MIN, service.duration(), service.duration());
            mDurationView.setText(durationLabel);
        }

        mPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), service));
        // The icon is GONE rather than INVISIBLE, so a list without a listener leaves no empty
        // space for it.
        mRemoveButtonView.setVisibility(mOnServiceDeselectedListener != null ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.remove)
    void onRemoveClicked() {
        // This runs only when the icon is visible, that is, when the listener is non-null, and it
        // sends the service from the most recent bind.
        mOnServiceDeselectedListener.onServiceDeselected(mService);
    }
}
