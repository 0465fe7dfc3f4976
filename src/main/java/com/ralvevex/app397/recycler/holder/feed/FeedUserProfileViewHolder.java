/*
 * Shows the profile header row: name, photo and a send-message button. The profile is fixed at
 * construction, so bind redraws from that same profile every time. A photo tap opens the image
 * full screen, but only when an image name exists. A send tap posts a SendUserMessageEvent on the
 * default EventBus for whichever subscriber is registered.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.account.UserProfile;
import com.ralvevex.app397.model.eventbus.profile.SendUserMessageEvent;
import com.ralvevex.app397.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class FeedUserProfileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.photo)
    ImageView mPhotoView;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.send_message_button)
    TextView mSendMessageButton;

    private final MenuController mMenuController;
    private final UserProfile mUserProfile;

    public FeedUserProfileViewHolder(View itemView, MenuController menuController, UserProfile userProfile) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mUserProfile = userProfile;
    }

    /**
     * bind takes no arguments; to show another user, a new holder with another UserProfile is
     * needed.
     */
    public void bind() {
        mUserName.setText(mUserProfile.fullName());

        // With an empty image name the local user placeholder is set. Otherwise the image is
        // downloaded, with image_placeholder as the placeholder argument.
        if (Utils.isEmpty(mUserProfile.imageName())) {
            mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader()
                    .downloadArtyGeekImage(mUserProfile.imageName(), R.drawable.image_placeholder, mPhotoView);
        }

        // The logged user id may be null, and then the button stays visible. Example: with logged
        // id 5, profile 5 hides the button and profile 9 shows it.
        Integer loggerUserId = mMenuController.getLoggedUserId();
        boolean isLoggedUser = loggerUserId != null && mUserProfile.id() == loggerUserId;
        mSendMessageButton.setVisibility(isLoggedUser ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.photo)
    void onUserPhotoClicked() {
        // This is the same emptiness test bind uses, so a photo showing the placeholder does not
        // open full screen.
        if (!Utils.isEmpty(mUserProfile.imageName())) {
            mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mUserProfile.imageName());
        }
    }

    @OnClick(R.id.send_message_button)
    void onSendMessageClicked() {
        EventBus.getDefault().post(new SendUserMessageEvent(mUserProfile));
    }

}
