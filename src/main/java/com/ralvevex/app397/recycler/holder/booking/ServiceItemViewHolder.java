/*
 * Renders one bookable service: a bordered add button in the brand color with an icon, the title,
 * either a group label or a plural minute duration, an optional waiting time, and the price in the
 * current currency. Each bind builds a fresh ServiceItemAdapter.AddServiceButton from the root and
 * the add button. It hides that button when no currency is set and enables it only while the
 * service is unchecked. Taps on the row or the add button pass the bound service and that button
 * object to the listener, so bind must run before any click.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;

public class ServiceItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.service_item_root)
    ConstraintLayout mRoot;
    @BindView(R.id.service_item_title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;
    @BindView(R.id.waiting_time)
    TextView mWaitingTimeView;
    @BindView(R.id.price)
    TextView mPriceView;
    @BindView(R.id.add_button)
    TextView mAddButton;

    /**
     * These labels are filled from resources when the view binding runs in the constructor, before
     * any call to bind.
     */
    @BindString(R.string.WAITING)
    String mWaitingLabel;
    @BindString(R.string.GROUP_SERVICE)
    String mGroupServiceLabel;

    private final MenuController mMenuController;
    private final ServiceItemAdapter.OnAddClickedListener mOnAddClickedListener;
    private final Resources mResources;
    private BookingServiceModel mServiceItem;
    private ServiceItemAdapter.AddServiceButton mAddServiceButton;

    public ServiceItemViewHolder(View itemView, MenuController menuController, final ServiceItemAdapter.OnAddClickedListener onAddClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Resources are taken once from the item view and reused in each bind for the style
        // factory and the plural lookups.
        mResources = itemView.getResources();
        mMenuController = menuController;
        mOnAddClickedListener= onAddClickedListener;
    }

    public void bind(BookingServiceModel serviceItem) {
        mServiceItem = serviceItem;
        int brandColor = mMenuController.getBrandColor();
        // Styling is reapplied on every bind, so a recycled row picks up whatever brand color the
        // controller returns at that moment.
        mAddButton.setBackground(ButtonStyleFactory.borderedButtonBg(mResources, brandColor));
        mAddButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(brandColor));
        Drawable addIcon = ButtonStyleFactory.addButtonIcon(mResources, brandColor);
        mAddButton.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
        mTitleView.setText(serviceItem.name());

        // type 1 is a group service
        if (serviceItem.type() == BookingServiceModel.TYPE_GROUP) {
            // The group label gets a leading space, while the duration gets a colon prefix. For
            // example, a 45-minute service shows ": " followed by its plural minute text.
            mDurationView.setText(" " + mGroupServiceLabel);
        } else {
            String duration = mResources.getQuantityString(R.plurals.MIN, serviceItem.duration(), serviceItem.duration());
            mDurationView.setText(": " + duration);
        }

        int waitingTime = serviceItem.waitingTime();
        // Only a negative waiting time hides the line. A value of 0 still shows the WAITING label,
        // a colon and the zero plural form.
        if (waitingTime >= 0) {
            mWaitingTimeView.setVisibility(View.VISIBLE);
            String waitingTimeLabel = mResources.getQuantityString(R.plurals.MIN, waitingTime, waitingTime);
            mWaitingTimeView.setText(mWaitingLabel + ": " + waitingTimeLabel);
        } else {
            mWaitingTimeView.setVisibility(View.GONE);
        }

        Currency currency = mMenuController.getCurrency();
        mPriceView.setText(PriceFormatter.format(currency, serviceItem));

        // A new button object is built on each bind, so the listener always gets one tied to this
        // row's current root and button views.
        mAddServiceButton = new ServiceItemAdapter.AddServiceButton(mRoot, mAddButton);

        if(currency == null) {
            // With no currency, the button is hidden, but setEnabled below still runs and the root
            // stays clickable.
            mAddServiceButton.hide();
        }

        // The button is enabled only while the service is not checked.
        mAddServiceButton.setEnabled(!serviceItem.isChecked());
    }

    @OnClick({R.id.service_item_root, R.id.add_button})
    void onItemClicked() {
        // Both the root and the add button lead here, so the listener cannot tell which one was
        // tapped.
        mOnAddClickedListener.onAddClicked(mServiceItem, mAddServiceButton);
    }
}
