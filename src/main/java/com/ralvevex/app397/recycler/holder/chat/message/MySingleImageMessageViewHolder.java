/*
 * Renders one of the current user's chat messages that carries a single image. bind stores the
 * message, loads the attachment's fileName into the ImageView with a placeholder drawable, and
 * delegates date and status to ChatMessageStatusHelper. Tapping the image opens the full-screen
 * image screen. Tapping retry forwards the stored message to the adapter callback. Unlike the
 * audio and file holders, this one applies no brand tint to a bubble.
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
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.recycler.util.ChatMessageStatusHelper;

public class MySingleImageMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_message)
    ImageView mImageView;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private ChatMessage mMessage;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    public MySingleImageMessageViewHolder(View itemView, MenuController menuController, ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        // Binds the three views and attaches the image and retry click listeners through the
        // matching _ViewBinding class.
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        // Requests the image by the attachment's fileName into mImageView, with image_placeholder
        // as the placeholder resource.
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(message.firstAttachment().fileName(), R.drawable.image_placeholder, mImageView);
        // Date and retry handling are shared with the other single-attachment holders through this
        // helper.
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Passes the tapped ImageView together with the same fileName loaded in bind, so the
        // full-screen screen shows the image this cell shows.
        mMenuController.getNavigationController().goImageFullScreen(mImageView, mMessage.firstAttachment().fileName());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Uses the message from the latest bind.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
