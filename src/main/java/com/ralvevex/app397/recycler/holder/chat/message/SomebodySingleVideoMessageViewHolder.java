/*
 * Shows another participant's chat message that carries one video. bind loads the sender's avatar
 * and the first attachment's thumbnail into the message image view, and sets the date. A tap on
 * the image passes the view, the thumbnail and the file name to full-screen video navigation. A
 * tap on the avatar opens the sender's profile for client members. Both handlers read mMessage, so
 * bind must run first.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.chat.ChatMember;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.MemberType;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;

public class SomebodySingleVideoMessageViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private ChatMessage mMessage;
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.image_message)
    ImageView mImageView;
    @BindView(R.id.message_date)
    TextView mMessageDate;

    public SomebodySingleVideoMessageViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ChatMessage model) {
        mMessage = model;
        String logoUrl = mMessage.owner().imageName();
        // An empty avatar name uses the local user placeholder. Otherwise the avatar is downloaded
        // with image_placeholder as its placeholder.
        if (Utils.isEmpty(logoUrl)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(logoUrl, R.drawable.image_placeholder, mUserLogo);
        }
        // Only the thumbnail is loaded here. The video's own file name is used only when the video
        // is opened.
        mMenuController.getImageDownloader().downloadArtyGeekImage(model.firstAttachment().thumbnail(), R.drawable.image_placeholder, mImageView);
        mMessageDate.setText(TimeUtils.getChatMessageTime(model.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Profiles are opened only for CLIENT members.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Passes the thumbnail as well as the file name, together with the tapped view, so
        // full-screen navigation has the preview image and the video file.
        mMenuController.getNavigationController().goVideoFullScreen(mImageView, mMessage.firstAttachment().thumbnail(), mMessage.firstAttachment().fileName());
    }
}
