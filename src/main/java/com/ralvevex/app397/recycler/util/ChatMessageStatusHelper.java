/*
 * Sets up the date line under a chat message. A message that was not sent shows only the attention
 * mark. Any other message shows its creation time, and the private overload then places a status
 * icon to the left of the time: sent gets a fixed icon, seen gets an icon tinted with the brand
 * color, and any other or null status clears the icons.
 */
package com.ralvevex.app397.recycler.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.MessageStatus;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.TimeUtils;

public class ChatMessageStatusHelper {

    public static void initStatus(ChatMessage message, TextView messageDateView, ImageView exclamationAttention, int brandColor) {
        MessageStatus status = message.status();
        if (status == MessageStatus.NOT_SENT) {
            exclamationAttention.setVisibility(View.VISIBLE);
            messageDateView.setVisibility(View.GONE);
        } else {
            exclamationAttention.setVisibility(View.GONE);
            messageDateView.setVisibility(View.VISIBLE);
            messageDateView.setText(TimeUtils.getChatMessageTime(message.createdOn()));
            initStatus(status, messageDateView, brandColor);
        }
    }

    private static void initStatus(MessageStatus status, TextView messageDateView, int brandColor) {
        // Null is checked first because a switch on a null enum value throws NullPointerException.
        if (status == null) {
            messageDateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            switch (status) {
                case SENT:
                    messageDateView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0);
                    break;

                case SEEN:
                    Drawable seenDrawable = messageDateView.getResources().getDrawable(R.drawable.ic_message_seen);
                    // The tint is applied to the loaded drawable before it is attached, so only
                    // the seen icon takes the brand color.
                    ColorFilterHelper.colorifyDrawable(seenDrawable, brandColor);
                    messageDateView.setCompoundDrawablesWithIntrinsicBounds(seenDrawable, null, null, null);
                    break;

                default:
                    messageDateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
