/*
 * Renders one chat message as a brand-colored bubble. The bubble holds optional text, a status and
 * date line, a retry button, and three nested recyclers for image/video, file and audio
 * attachments. bind stores the message, hands status display to ChatMessageStatusHelper and hands
 * the attachment lists to MiniAttachmentsRecyclerInitHelper. A retry tap passes the stored message
 * back to the adapter's OnMessageRetryClicked.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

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
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app397.recycler.util.MiniAttachmentsRecyclerInitHelper;
import com.ralvevex.app397.util.Utils;

public class MyMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_container)
    View mMessageContainer;

    @BindView(R.id.message_text)
    TextView mMessageTextView;

    @BindView(R.id.image_video_recycler)
    RecyclerView mImageVideoRecycler;

    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;

    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    /**
     * Set by bind. The retry click reports this message, so bind must run before any retry tap.
     */
    private ChatMessage mMessage;

    public MyMessageViewHolder(View view, MenuController menuController,
            ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked,
            ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    public void bind(ChatMessage model) {
        mMessage = model;

        // The cast requires the container's background to be a GradientDrawable. A missing
        // background is skipped and left untinted.
        final GradientDrawable background = (GradientDrawable) mMessageContainer.getBackground();
        if (background != null) {
            background.setColor(mMenuController.getBrandColor());
        }

        String message = model.body();
        // An empty body hides the text view. Both visibility branches run on every bind, so a
        // recycled holder never keeps the previous message's visibility.
        if (Utils.isEmpty(message)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(model.body());
        }

        // The brand color is passed so the status views match the bubble tinted above.
        ChatMessageStatusHelper.initStatus(model, mMessageDate, mRetryButton, mMenuController.getBrandColor());

        // Re-initializes all three attachment recyclers on each bind. The audio callback is passed
        // down so taps in the nested audio rows reach the adapter.
        MiniAttachmentsRecyclerInitHelper.init(model, mMenuController, true, mImageVideoRecycler,
                mFileRecycler, mAudioRecycler, mOnAudioPlayPauseClicked);
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
