/*
 * Renders one of the current user's chat messages that carries a single audio attachment. The
 * bubble is tinted with the brand colour, and the AudioView is titled with the attachment's
 * display name. The view's play/stop state mirrors the attachment's isPlaying flag, and date and
 * status go through ChatMessageStatusHelper. The constructor binds views and registers the holder
 * as the AudioView's play/pause listener. bind stores the message, and later retry and play/pause
 * clicks forward that stored message to the adapter callbacks supplied at construction.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app397.view.audioplayer.AudioPlayerState;
import com.ralvevex.app397.view.audioplayer.AudioView;

public class MySingleAudioMessageViewHolder extends RecyclerView.ViewHolder implements AudioView.OnPlayPauseClickListener {

    @BindView(R.id.message_container)
    View mMessageView;
    @BindView(R.id.audio_view)
    AudioView mAudioView;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private ChatMessage mMessage;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    public MySingleAudioMessageViewHolder(View itemView, MenuController menuController,
                                          ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked,
                                          ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        // The listener is registered once per holder, not per bind. A recycled holder therefore
        // routes clicks to whichever message the latest bind stored in mMessage.
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // The container background must be a GradientDrawable or absent. Any other drawable type
        // makes this cast throw, and a missing background only skips the tint.
        GradientDrawable drawable = (GradientDrawable) mMessageView.getBackground();
        if (drawable != null) {
            drawable.setColor(mMenuController.getBrandColor());
        }
        ServerAttachment attachment = message.firstAttachment();

        // All AudioView styling is reapplied on every bind, so a recycled holder shows the same
        // look whatever it displayed before.
        mAudioView.setSize(AudioView.Size.MEDIUM);
        mAudioView.setPlayPauseColor(mMenuController.getBrandColor());
        mAudioView.setTitleColor(Color.WHITE);
        mAudioView.setProgressBarColor(Color.WHITE);
        mAudioView.setTitle(attachment.displayName());
        // Brings play/stop in line with the new message's attachment, so a reused view does not
        // keep showing the previous message's playback.
        updateAudioState();

        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Relies on mMessage having been set by bind before the retry button can be tapped.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState audioPlayerState) {
        // Hands the adapter callback the attachment, this holder's AudioView and the state the
        // view reported. updateAudioState runs right after the callback returns, so only isPlaying
        // changes made during the call are reflected.
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mMessage.firstAttachment(), mAudioView, audioPlayerState);
        updateAudioState();
    }

    private void updateAudioState() {
        // Example: if the callback has just set isPlaying to true, play() runs; if it has cleared
        // the flag, stop() runs.
        if (mMessage.firstAttachment().isPlaying()) {
            mAudioView.play();
        } else {
            mAudioView.stop();
        }
    }
}
