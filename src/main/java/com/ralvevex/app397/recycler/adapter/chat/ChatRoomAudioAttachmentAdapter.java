/*
 * Lists audio attachments, one small row each, all in the same layout. Every holder is built with
 * the same menu controller, the isWhite flag and a play/pause callback typed by ChatRoomAdapter's
 * interface. The adapter itself never calls that callback. The list is the caller's own, so edits
 * to it need a RecyclerView notify call.
 */
package com.ralvevex.app397.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.recycler.holder.chat.message.MiniAudioViewHolder;

import java.util.List;

public class ChatRoomAudioAttachmentAdapter extends RecyclerView.Adapter<MiniAudioViewHolder> {

    private final List<ServerAttachment> mAttachments;
    private final MenuController mMenuController;
    /**
     * Fixed at construction and passed unchanged to every holder, so all rows of one adapter share
     * the same value.
     */
    private final boolean mIsWhite;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    public ChatRoomAudioAttachmentAdapter(List<ServerAttachment> attachments, MenuController menuController,
                                          boolean isWhite, ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        mAttachments = attachments;
        mMenuController = menuController;
        mIsWhite = isWhite;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    @Override
    public MiniAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_mini_audio, parent, false);
        return new MiniAudioViewHolder(root, mMenuController, mIsWhite, mOnAudioPlayPauseClicked);
    }

    @Override
    public void onBindViewHolder(MiniAudioViewHolder holder, int position) {
        holder.bind(mAttachments.get(position));
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
