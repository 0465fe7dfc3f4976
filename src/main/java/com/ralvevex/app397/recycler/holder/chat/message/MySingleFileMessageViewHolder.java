/*
 * Renders one of the current user's chat messages that carries a single file attachment. It tints
 * the bubble with the brand colour, shows the attachment's display name and delegates date and
 * status to ChatMessageStatusHelper. Tapping the bubble starts a download of the file, and tapping
 * retry forwards the stored message to the adapter callback. Both click handlers read mMessage,
 * which bind sets.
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
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app397.util.DownloadManagerHelper;
import com.ralvevex.app397.util.ServerUrlBuilder;

public class MySingleFileMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_container)
    View mMessageView;
    @BindView(R.id.file_name)
    TextView mFileNameView;
    @BindView(R.id.message_date)
    TextView mMessageDate;
    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private ChatMessage mMessage;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    public MySingleFileMessageViewHolder(View itemView, MenuController menuController, ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        // Binds the four views and attaches both click listeners, message_container and
        // retry_button, through the matching _ViewBinding class.
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // As in the other bubble holders, the background must be a GradientDrawable or null,
        // otherwise the cast throws.
        GradientDrawable drawable = (GradientDrawable) mMessageView.getBackground();
        if (drawable != null) {
            drawable.setColor(mMenuController.getBrandColor());
        }

        // Shows the display name, not the stored fileName, which is used only to build the
        // download URL.
        mFileNameView.setText(message.firstAttachment().displayName());

        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.message_container)
    void onMessageClicked() {
        // Looks up the attachment again at click time from the message stored by the latest bind.
        ServerAttachment attachment = mMessage.firstAttachment();
        // Passes the display name as the download's name and the server URL built from fileName as
        // its source.
        DownloadManagerHelper.download(mMenuController, attachment.displayName(), ServerUrlBuilder.fileUrl(attachment.fileName()));
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Forwards the message from the latest bind so the adapter can resend it.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
