/*
 * Shows one staff member as a square avatar of a given pixel size, with the member's name below it
 * and a half-transparent overlay in the brand color when that member is chosen. The click listener
 * is supplied on each bind rather than in the constructor, so a tap on the avatar before the first
 * bind would reach a null listener. The avatar uses a placeholder resource when the image name is
 * empty. Otherwise it is loaded through the menu controller's image downloader at the same size.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.recycler.adapter.booking.StaffAdapter;
import com.ralvevex.app397.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffViewHolder extends RecyclerView.ViewHolder {

    /**
     * Alpha uses a 0 to 255 scale, so 128 is roughly half opacity.
     */
    private static final int HALF_TRANSPARENCY = 128;

    @BindView(R.id.staff_logo_container)
    FrameLayout mStaffLogoContainer;
    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;
    @BindView(R.id.check_overlay)
    View mCheckedOverlay;
    @BindView(R.id.first_name)
    TextView mNameView;

    private StaffAdapter.OnStaffClickedListener mOnStaffClickedListener;
    private final MenuController mMenuController;

    public StaffViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(BookingStaffModel staff, int staffSize, StaffAdapter.OnStaffClickedListener onStaffClickedListener, boolean isChosen) {
        mOnStaffClickedListener = onStaffClickedListener;

        // The cast requires the container's parent to be a LinearLayout. Width and height both
        // take staffSize, so 120 gives a 120 by 120 box, and setLayoutParams is called so the new
        // size takes effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStaffLogoContainer.getLayoutParams();
        params.width = staffSize;
        params.height = staffSize;
        mStaffLogoContainer.setLayoutParams(params);

        String staffImage = staff.imageName();
        if(Utils.isEmpty(staffImage)) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader()
                    .downloadResizedArtyGeekImage(staffImage, R.drawable.image_placeholder, staffSize, mUserLogoView);
        }
        // The overlay background must be a layer drawable whose check_shape layer is a
        // GradientDrawable, or these casts throw.
        LayerDrawable checkedOverlayBg = (LayerDrawable) mCheckedOverlay.getBackground();
        GradientDrawable shape = (GradientDrawable) checkedOverlayBg.findDrawableByLayerId(R.id.check_shape);
        shape.setColor(mMenuController.getBrandColor());
        shape.setAlpha(HALF_TRANSPARENCY);
        // INVISIBLE rather than GONE keeps the overlay's space in the layout while it is hidden.
        int overlayVisibility = isChosen ? View.VISIBLE : View.INVISIBLE;
        mCheckedOverlay.setVisibility(overlayVisibility);
        mNameView.setText(staff.name());
    }

    @OnClick(R.id.user_logo)
    void onStaffClicked() {
        // This uses the listener from the most recent bind and passes nothing about which staff
        // member was tapped.
        mOnStaffClickedListener.onStaffClicked();
    }
}
