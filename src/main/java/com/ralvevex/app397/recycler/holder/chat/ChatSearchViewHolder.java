/*
 * Renders one user in the chat search results: avatar, full name and a send-message button drawn
 * in the brand colour. bind stores the user, and a tap on the button passes that stored user to
 * the listener given at construction. The holder does nothing else with the tap. bind must
 * therefore run before any tap is delivered, or the listener receives null.
 */
package com.ralvevex.app397.recycler.holder.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.send_message_button)
    TextView mSendMessageButton;

    private final MenuController mMenuController;
    private final ChatSearchAdapter.OnSendMessageClickListener mOnSendMessageClickListener;

    /**
     * User from the most recent bind; a recycled holder replaces it on each bind, so a tap always
     * reports the user currently shown.
     */
    private User mUser;

    public ChatSearchViewHolder(View root, MenuController menuController, ChatSearchAdapter.OnSendMessageClickListener onSendMessageClickListener) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    public void bind(User user) {
        mUser = user;
        // A user with an empty image name gets the local placeholder set directly and no download
        // starts. Other users are fetched through the menu controller's image downloader, which is
        // given image_placeholder.
        if (Utils.isEmpty(user.imageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(user.imageName(),
                    R.drawable.image_placeholder, mUserLogoView);
        }
        mUserName.setText(user.fullName());

        // send message button appearance
        mSendMessageButton.setBackground(ButtonStyleFactory.borderedButtonBg(
                mSendMessageButton.getContext().getResources(), mMenuController.getBrandColor()));
        // Background and text colour are rebuilt from the brand colour on each bind, so a recycled
        // row picks up the current value.
        mSendMessageButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(mMenuController.getBrandColor()));
    }

    @OnClick(R.id.send_message_button)
    public void onSendMessageClicked() {
        // Delegates entirely to the listener; what sending means is decided there.
        mOnSendMessageClickListener.onSendMessageClicked(mUser);
    }
}
