/*
 * Renders one of the current user's chat messages that carries a single video. The cell shows the
 * attachment's thumbnail, not the video itself, and delegates date and status to
 * ChatMessageStatusHelper. Tapping the thumbnail opens the full-screen video screen with both the
 * thumbnail and the video fileName. Tapping retry forwards the message stored by bind to the
 * adapter callback.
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

public class MySingleVideoMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_message)
    ImageView mImageView;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private ChatMessage mMessage;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    public MySingleVideoMessageViewHolder(View itemView, MenuController menuController, ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        // Binds the three views and attaches the thumbnail and retry listeners through the
        // matching _ViewBinding class.
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        // Loads thumbnail(), not fileName(), so the cell shows a still image, with
        // image_placeholder as the placeholder resource.
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(message.firstAttachment().thumbnail(), R.drawable.image_placeholder, mImageView);
        // Shares date and retry handling with the other single-attachment holders.
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Passes the tapped ImageView, the thumbnail already shown in it, and the video's
        // fileName. Each value is read from the message stored by the latest bind.
        mMenuController.getNavigationController().goVideoFullScreen(mImageView, mMessage.firstAttachment().thumbnail(),
                mMessage.firstAttachment().fileName());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Uses the message from the latest bind.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
