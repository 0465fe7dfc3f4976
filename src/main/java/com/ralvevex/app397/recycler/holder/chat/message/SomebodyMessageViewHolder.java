/*
 * Renders a chat message sent by another member. It shows the sender's avatar, the text body, the
 * formatted time and any attachments, which MiniAttachmentsRecyclerInitHelper spreads over three
 * nested recyclers. There is no retry button or delivery status here, only the time. bind stores
 * the message, and a tap on the avatar later reads the owner from it to open a profile.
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
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.recycler.util.MiniAttachmentsRecyclerInitHelper;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;

public class SomebodyMessageViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.message)
    TextView mMessageTextView;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.image_video_recycler)
    RecyclerView mImageVideoRecycler;
    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;
    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    private ChatMessage mMessage;

    public SomebodyMessageViewHolder(View itemView,
            MenuController menuController,
            ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);
        // Binds the six views and attaches the avatar click listener through the matching
        // _ViewBinding class.
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    public void bind(ChatMessage model) {
        mMessage = model;

        // An empty owner image name shows placeholder_user_image directly. Otherwise the image is
        // downloaded, with the generic image_placeholder as its placeholder.
        String owner_image = model.owner().imageName();
        if (Utils.isEmpty(owner_image)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(owner_image, R.drawable.image_placeholder, mUserLogo);
        }
        
        // Visibility is set in both branches, because a recycled holder may still have the text
        // hidden from an earlier message without a body.
        if (Utils.isEmpty(model.body())) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(model.body());
        }
        
        // The time comes from createdOn formatted by TimeUtils. It does not go through the status
        // helper used by the current user's holders.
        mMessageDate.setText(TimeUtils.getChatMessageTime(model.createdOn()));

        // Hands the helper the whole message, the three attachment recyclers and the audio
        // callback, with the boolean set to false.
        MiniAttachmentsRecyclerInitHelper.init(model, mMenuController, false,
                mImageVideoRecycler,
                mFileRecycler,
                mAudioRecycler,
                mOnAudioPlayPauseClicked);
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();

        // Only CLIENT members open a profile. Taps on any other member type's avatar do nothing.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }
}
