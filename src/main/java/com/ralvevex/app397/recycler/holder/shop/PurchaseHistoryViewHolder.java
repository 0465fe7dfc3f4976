/*
 * Shows one entry of the purchase history list and reacts to taps on it. bind stores the
 * PurchaseModel and fills in the date, id, total and a coloured status label. The click handlers
 * read that stored model, so bind must run before any click. A tap navigates to the purchase's
 * products through the MenuController. A long press on a deletable purchase opens a popup whose
 * delete item posts a PurchaseDeleteEvent on the default EventBus.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.content.Context;
import android.graphics.Color;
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
import com.ralvevex.app397.model.eventbus.shop.PurchaseDeleteEvent;
import com.ralvevex.app397.model.history.PurchaseModel;
import com.ralvevex.app397.util.PriceFormatter;
import com.ralvevex.app397.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    /**
     * Model from the latest bind call. The click, long-click and popup handlers read it, so it
     * always matches the item this recycled holder currently shows.
     */
    private PurchaseModel mPurchase;

    @BindView(R.id.purchase_date) TextView mDateView;
    @BindView(R.id.purchase_id) TextView mPurchaseIdTv;
    @BindView(R.id.price) TextView mPriceView;
    @BindView(R.id.status) TextView mStatusView;

    public PurchaseHistoryViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(PurchaseModel purchase) {
        mPurchase = purchase;

        mDateView.setText(TimeUtils.getPurchaseFormattedDate(purchase.orderedTime()));
        // The id is converted to a string and passed as a format argument to the ID resource, so
        // the resource text decides where the id appears.
        mPurchaseIdTv.setText(mPurchaseIdTv.getContext().getString(R.string.ID, String.valueOf(purchase.id())));

        String total = mPriceView.getContext().getString(R.string.TOTAL);
        // The text is the TOTAL label, a space, then the price formatted with the purchase's own
        // currency rather than a current app setting.
        mPriceView.setText(total + " " + PriceFormatter.format(purchase.currency(), purchase.price()));

        // Each known status sets both the colour and the text. The default branch changes nothing,
        // so an unknown status leaves whatever an earlier bind put into this recycled view.
        switch (purchase.status()) {
            case PurchaseModel.Status.NEW:
                mStatusView.setTextColor(Color.parseColor("#32a7f1"));
                mStatusView.setText(R.string.NEW);
                break;
            case PurchaseModel.Status.IN_PROGRESS:
                mStatusView.setTextColor(Color.parseColor("#f89133"));
                mStatusView.setText(R.string.IN_PROGRESS);
                break;
            case PurchaseModel.Status.DELIVERED:
                mStatusView.setTextColor(Color.parseColor("#6ed85b"));
                mStatusView.setText(R.string.DELIVERED);
                break;
            case PurchaseModel.Status.RETURNED:
                mStatusView.setTextColor(Color.parseColor("#ff4c22"));
                mStatusView.setText(R.string.RETURNED);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.root)
    void onPurchaseClicked() {
        mMenuController.getNavigationController().goPurchaseProducts(mPurchase);
    }

    @OnLongClick(R.id.root)
    boolean onPurchaseLongClicked(View v) {
        // Returns true even when the purchase cannot be deleted, so the long press is consumed in
        // both cases and no normal click follows it.
        if (mPurchase.isAbleToDelete()) {
            showPurchasePopup(v.getContext());
        }
        return true;
    }

    private void showPurchasePopup(Context context) {
        // The popup is anchored to the date view, not to the root view that was pressed.
        PopupMenu popup = new PopupMenu(context, mDateView);
        popup.inflate(R.menu.menu_item_my_purchase);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.menu_item_delete:
                        // The holder does not remove the row itself; it only posts the event
                        // carrying the stored purchase.
                        EventBus.getDefault().post(new PurchaseDeleteEvent(mPurchase));
                        break;
                }
                return false;
            }
        });
        popup.show();
    }
}
