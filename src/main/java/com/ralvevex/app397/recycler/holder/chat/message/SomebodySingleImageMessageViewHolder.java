/*
 * Shows another participant's chat message that carries one image. bind loads the sender's avatar
 * and then loads the first attachment's file name into the message image view, both through the
 * menu controller's image downloader, and sets the date. A tap on the avatar opens the sender's
 * profile if the sender is a client. A tap on the image opens that same file full screen. Both
 * handlers depend on mMessage, which bind sets.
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

public class SomebodySingleImageMessageViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private ChatMessage mMessage;
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.image_message)
    ImageView mImageView;
    @BindView(R.id.message_date)
    TextView mMessageDate;

    public SomebodySingleImageMessageViewHolder(View root, MenuController menuController) {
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
        
        // The attachment's file name goes straight to the same downloader and placeholder used for
        // the avatar.
        mMenuController.getImageDownloader().downloadArtyGeekImage(model.firstAttachment().fileName(), R.drawable.image_placeholder, mImageView);
        mMessageDate.setText(TimeUtils.getChatMessageTime(model.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Only CLIENT members lead to a profile. Taps on other member types do nothing.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // The thumbnail view is passed along with the file name, so navigation receives both the
        // view that was tapped and the image to show.
        mMenuController.getNavigationController().goImageFullScreen(mImageView, mMessage.firstAttachment().fileName());
    }
}
