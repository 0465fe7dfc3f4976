/*
 * Shows one audio attachment of a chat message as a small AudioView row. The adapter calls bind
 * with a ServerAttachment. bind picks a brand-colored or grey palette from the isWhite flag fixed
 * at construction, then sets play or stop from the attachment's isPlaying. A play/pause tap is
 * forwarded to the adapter's OnAudioPlayPauseClicked with the attachment, the view and the state,
 * and the view is then synced from the attachment again.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.view.audioplayer.AudioPlayerState;
import com.ralvevex.app397.view.audioplayer.AudioView;

public class MiniAudioViewHolder extends RecyclerView.ViewHolder implements AudioView.OnPlayPauseClickListener {

    @BindView(R.id.audio_view)
    AudioView mAudioView;

    @BindView(R.id.message_container)
    View mMessageContainer;

    @BindColor(R.color.chat_sb_msg_bg)
    int mGreyBg;

    @BindColor(R.color.chat_sb_msg_text)
    int mGreyTextColor;

    private final MenuController mMenuController;
    private final boolean mIsWhite;
    /**
     * Set by bind and read by updateAudioState, so bind must run before any play/pause callback
     * arrives.
     */
    private ServerAttachment mAttachment;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    public MiniAudioViewHolder(View view, MenuController menuController, boolean white, ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mIsWhite = white;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        // Registered once here rather than in bind, because the holder itself stays the listener
        // for every attachment it is rebound to.
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ServerAttachment model) {
        mAttachment = model;
        // White variant: brand background and white title, while the play/pause and progress
        // colors stay as the view already has them. The grey variant recolors all three.
        if (mIsWhite) {
            mMessageContainer.setBackgroundColor(mMenuController.getBrandColor());
            mAudioView.setTitleColor(Color.WHITE);
        } else {
            mMessageContainer.setBackgroundColor(mGreyBg);
            mAudioView.setPlayPauseColor(mGreyTextColor);
            mAudioView.setProgressBarColor(mGreyTextColor);
            mAudioView.setTitleColor(mGreyTextColor);
        }
        // Applied on every bind because a recycled holder still shows the previous attachment's
        // play state.
        updateAudioState();
        mAudioView.setTitle(model.displayName());
        mAudioView.setSize(AudioView.Size.SMALL);
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState state) {
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mAttachment, mAudioView, state);
        // Reread after the callback so the view matches whatever isPlaying the listener left on
        // the attachment.
        updateAudioState();
    }

    private void updateAudioState() {
        if (mAttachment.isPlaying())
            mAudioView.play();
        else
            mAudioView.stop();
    }
}
