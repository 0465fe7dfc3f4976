/*
 * Renders the messages of a chat room, picking one of ten row kinds from who sent a message and
 * what it carries. getItemViewType first asks whether a message has exactly one attachment: such
 * messages get a dedicated layout per attachment type, and all others use the general own or other
 * layout. onCreateViewHolder then inflates the layout and wires callbacks by kind, and
 * onBindViewHolder casts the holder back by the same code and binds the message. The retry and
 * audio play/pause listeners are never called here and are only passed down to holders.
 * ChatRoomAudioAttachmentAdapter takes the same play/pause interface type.
 */
package com.ralvevex.app397.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.recycler.holder.chat.message.MyMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.MySingleAudioMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.MySingleFileMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.MySingleImageMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.MySingleVideoMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.SomebodyMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.SomebodySingleAudioMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.SomebodySingleFileMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.SomebodySingleImageMessageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.SomebodySingleVideoMessageViewHolder;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.audioplayer.AudioPlayerState;
import com.ralvevex.app397.view.audioplayer.AudioView;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChatRoomAdapter.class.getSimpleName();

    /**
     * This is the caller's own list, read on every call. After adding or changing messages, the
     * owner must notify RecyclerView so that positions here match what is shown.
     */
    private final List<ChatMessage> mMessages;
    /**
     * Passed to every holder this adapter creates, in all ten kinds.
     */
    private final MenuController mMenuController;
    private final OnMessageRetryClicked mOnMessageRetryClicked;
    private final OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    /**
     * The codes come in pairs for plain, image, video, audio and file rows, with the own message
     * even and the other person's message odd. They only need to be distinct, because RecyclerView
     * uses them as keys for its recycling pools.
     */
    private static final int VIEW_TYPE_MY_MESSAGE = 0;
    private static final int VIEW_TYPE_SOMEBODY_MESSAGE = 1;
    private static final int VIEW_TYPE_MY_IMAGE_MESSAGE = 2;
    private static final int VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3;
    private static final int VIEW_TYPE_MY_VIDEO_MESSAGE = 4;
    private static final int VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5;
    private static final int VIEW_TYPE_MY_AUDIO_MESSAGE = 6;
    private static final int VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7;
    private static final int VIEW_TYPE_MY_FILE_MESSAGE = 8;
    private static final int VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9;

    /**
     * Handed only to holders for own messages, which are the only rows built with a retry
     * callback.
     */
    public interface OnMessageRetryClicked {
        void onRetryClicked(ChatMessage chatMessage);
    }

    /**
     * Handed to every holder that can show audio: the general rows and the single audio rows, both
     * own and other.
     */
    public interface OnAudioPlayPauseClicked {
        void onPlayPauseClicked(ServerAttachment audio, AudioView audioView, AudioPlayerState state);
    }

    public ChatRoomAdapter(List<ChatMessage> messages, MenuController menuController,
                           OnMessageRetryClicked onMessageRetryClicked, OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        mMessages = messages;
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    /**
     * Worked example: an own message whose single attachment is audio gives
     * VIEW_TYPE_MY_AUDIO_MESSAGE, 6, and the same message from someone else gives 7. An own
     * message with no attachment or with several gives VIEW_TYPE_MY_MESSAGE, 0, whatever the
     * attachment types are.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = mMessages.get(position);
        boolean isMyMessage = message.isOwn();
        int type;
        // A single attachment gets a layout of its own kind, while zero or several fall through to
        // the general row. As a result, the type check below runs only when there is exactly one
        // attachment.
        if (message.hasOnlyOneAttachment()) {
            // Given the check above, the first attachment is the only one.
            ServerAttachment attachment = message.firstAttachment();
            // attachment types: 0 image, 1 video, 2 audio, 4 other file
            switch (attachment.type()) {
                case ServerAttachmentType.IMAGE:
                    type = isMyMessage
                            ? VIEW_TYPE_MY_IMAGE_MESSAGE
                            : VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE;
                    break;
                case ServerAttachmentType.VIDEO:
                    type = isMyMessage
                            ? VIEW_TYPE_MY_VIDEO_MESSAGE
                            : VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE;
                    break;
                case ServerAttachmentType.AUDIO:
                    type = isMyMessage
                            ? VIEW_TYPE_MY_AUDIO_MESSAGE
                            : VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE;
                    break;
                case ServerAttachmentType.FILE:
                    type = isMyMessage
                            ? VIEW_TYPE_MY_FILE_MESSAGE
                            : VIEW_TYPE_SOMEBODY_FILE_MESSAGE;
                    break;
                // A lone attachment of an unknown type aborts layout here, but the same attachment
                // among several is not checked by this method at all.
                default:
                    throw new IllegalStateException("Unknown type of file " + attachment);
            }
        } else {
            // This branch handles messages with no attachments or with more than one. The holders
            // for these rows also take the audio play/pause callback.
            type = isMyMessage
                    ? VIEW_TYPE_MY_MESSAGE
                    : VIEW_TYPE_SOMEBODY_MESSAGE;
        }
        return type;
    }

    /**
     * Only own-message holders get the retry callback, and only rows that can hold audio get the
     * play/pause callback. Image, video and file rows for other people get just the menu
     * controller.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder " + viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayout = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_MY_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_my_message, parent, false);
                viewHolder = new MyMessageViewHolder(itemLayout, mMenuController,
                        mOnMessageRetryClicked, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_SOMEBODY_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_somebody_message, parent, false);
                viewHolder = new SomebodyMessageViewHolder(itemLayout, mMenuController, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_MY_IMAGE_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_my_single_image_message, parent, false);
                viewHolder = new MySingleImageMessageViewHolder(itemLayout, mMenuController,
                        mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_somebody_single_image_message, parent, false);
                viewHolder = new SomebodySingleImageMessageViewHolder(itemLayout, mMenuController);
                break;
            case VIEW_TYPE_MY_VIDEO_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_my_single_video_message, parent, false);
                viewHolder = new MySingleVideoMessageViewHolder(itemLayout, mMenuController,
                        mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_somebody_single_video_message, parent, false);
                viewHolder = new SomebodySingleVideoMessageViewHolder(itemLayout, mMenuController);
                break;
            case VIEW_TYPE_MY_AUDIO_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_my_single_audio_message, parent, false);
                viewHolder = new MySingleAudioMessageViewHolder(itemLayout, mMenuController,
                        mOnMessageRetryClicked, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_somebody_single_audio_message, parent, false);
                viewHolder = new SomebodySingleAudioMessageViewHolder(itemLayout, mMenuController,
                        mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_MY_FILE_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_my_single_file_message, parent, false);
                viewHolder = new MySingleFileMessageViewHolder(itemLayout, mMenuController,
                        mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                itemLayout = inflater.inflate(R.layout.item_somebody_single_file_message, parent, false);
                viewHolder = new SomebodySingleFileMessageViewHolder(itemLayout, mMenuController);
                break;
        }
        return viewHolder;
    }

    /**
     * The code stored on the holder, not the message at the position, picks the cast, so the cast
     * matches the class made for that code in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.v(TAG, "onBindViewHolder " + holder);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MY_MESSAGE:
                ((MyMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_MESSAGE:
                ((SomebodyMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_IMAGE_MESSAGE:
                ((MySingleImageMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                ((SomebodySingleImageMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_VIDEO_MESSAGE:
                ((MySingleVideoMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                ((SomebodySingleVideoMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_AUDIO_MESSAGE:
                ((MySingleAudioMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                ((SomebodySingleAudioMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_FILE_MESSAGE:
                ((MySingleFileMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                ((SomebodySingleFileMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            // Codes outside the ten known ones are left unbound.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty message list shows no rows.
        return mMessages.size();
    }
}
