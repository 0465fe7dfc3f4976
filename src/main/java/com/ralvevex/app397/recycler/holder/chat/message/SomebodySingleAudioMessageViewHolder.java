/*
 * Shows a chat message from another participant that carries one audio attachment. bind fills in
 * the sender's avatar, styles the AudioView with the incoming-message text color, titles it from
 * the first attachment and sets the date. Play/pause taps come back through onPlayPauseClicked,
 * which hands the attachment, the view and the state to the adapter's callback and then re-syncs
 * the view from the attachment's isPlaying flag. mMessage is set only by bind and is read by every
 * click handler, so bind must run before any tap is handled.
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
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.audioplayer.AudioPlayerState;
import com.ralvevex.app397.view.audioplayer.AudioView;

public class SomebodySingleAudioMessageViewHolder extends RecyclerView.ViewHolder implements AudioView.OnPlayPauseClickListener {

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    @BindView(R.id.user_logo)
    ImageView mUserLogo;
    @BindView(R.id.audio_view)
    AudioView mAudioView;
    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindColor(R.color.chat_sb_msg_text)
    int mTextColor;

    private ChatMessage mMessage;

    public SomebodySingleAudioMessageViewHolder(View root, MenuController menuController,
            ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        // The holder listens for play/pause itself so it can add this message's attachment before
        // forwarding to the adapter callback.
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ChatMessage model) {
        mMessage = model;
        String logoUrl = mMessage.owner().imageName();
        // An empty avatar name shows the local user placeholder. Otherwise the image is downloaded
        // into the logo view, with image_placeholder passed as its placeholder.
        if (Utils.isEmpty(logoUrl)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(logoUrl, R.drawable.image_placeholder, mUserLogo);
        }
        ServerAttachment firstAttachment = model.firstAttachment();
        mAudioView.setSize(AudioView.Size.MEDIUM);
        mAudioView.setPlayPauseColor(mTextColor);
        mAudioView.setProgressBarColor(mTextColor);
        mAudioView.setTitleColor(mTextColor);
        mAudioView.setTitle(firstAttachment.displayName());
        // A recycled holder may still show the previous message's play state, so the view is reset
        // from this message's attachment.
        updateAudioState();
        mMessageDate.setText(TimeUtils.getChatMessageTime(model.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Only CLIENT members open a profile. A tap on an avatar of any other member type does
        // nothing.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState audioPlayerState) {
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mMessage.firstAttachment(), mAudioView, audioPlayerState);
        // Runs after the callback, so the view shows whatever isPlaying value the callback left on
        // the attachment.
        updateAudioState();
    }

    /**
     * Maps the first attachment's isPlaying flag onto the view: true calls play and false calls
     * stop.
     */
    private void updateAudioState() {
        if (mMessage.firstAttachment().isPlaying()) {
            mAudioView.play();
        } else {
            mAudioView.stop();
        }
    }
}
