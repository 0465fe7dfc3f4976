/*
 * Shows another participant's chat message that carries one file. bind sets the avatar, writes the
 * first attachment's display name, tints the folder icon and the file name with the incoming text
 * color, and fills in the date. A tap on the message container passes that attachment to
 * DownloadManagerHelper. A tap on the avatar opens the sender's profile when the sender is a
 * client. Both handlers read mMessage, which only bind sets, so a tap before the first bind has no
 * message to use.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.chat.ChatMember;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.MemberType;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.DownloadManagerHelper;
import com.ralvevex.app397.util.ServerUrlBuilder;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;

public class SomebodySingleFileMessageViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private ChatMessage mMessage;
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;
    @BindView(R.id.file_name)
    TextView mFileNameView;

    /**
     * Injected from a color resource during construction. It is applied to both the file name and
     * the folder icon so they match.
     */
    @BindColor(R.color.chat_sb_msg_text)
    int mTextColor;

    public SomebodySingleFileMessageViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ChatMessage model) {
        mMessage = model;
        String logoUrl = mMessage.owner().imageName();
        // An empty avatar name falls back to the local user placeholder. Otherwise the avatar is
        // downloaded with image_placeholder as its placeholder.
        if (Utils.isEmpty(logoUrl)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(logoUrl, R.drawable.image_placeholder, mUserLogo);
        }
        mFileNameView.setText(model.firstAttachment().displayName());
        mFileNameView.setTextColor(mTextColor);
        // Tints the drawable the folder icon currently holds with the same color given to the file
        // name text.
        ColorFilterHelper.colorifyDrawable(mFolderIcon.getDrawable(), mTextColor);
        mMessageDate.setText(TimeUtils.getChatMessageTime(model.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Profiles open only for CLIENT members. Other member types ignore the tap.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @OnClick(R.id.message_container)
    void onMessageClicked() {
        ServerAttachment firstAttachment = mMessage.firstAttachment();
        // The display name and a URL built by ServerUrlBuilder from the stored file name are
        // passed separately. The label the user sees and the server path can therefore differ.
        DownloadManagerHelper.download(mMenuController, firstAttachment.displayName(), ServerUrlBuilder.fileUrl(firstAttachment.fileName()));
    }
}
