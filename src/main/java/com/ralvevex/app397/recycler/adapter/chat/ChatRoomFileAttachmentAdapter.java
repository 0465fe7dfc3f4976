/*
 * Lists file attachments, one small row each in a single layout, and hands every holder the menu
 * controller and the isWhite flag given at construction. Binding passes the attachment at the
 * position. The list is the caller's own, so changes to it need a RecyclerView notify call before
 * they show.
 */
package com.ralvevex.app397.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.recycler.holder.chat.message.MiniFileViewHolder;

import java.util.List;

public class ChatRoomFileAttachmentAdapter extends RecyclerView.Adapter<MiniFileViewHolder> {

    private final List<ServerAttachment> mAttachments;
    private final MenuController mMenuController;
    /**
     * Set once at construction. Holders receive it only when they are created, so changing it for
     * rows already shown means building a new adapter.
     */
    private final boolean mIsWhite;

    public ChatRoomFileAttachmentAdapter(List<ServerAttachment> attachments, MenuController menuController,
                                         boolean isWhite) {
        mAttachments = attachments;
        mMenuController = menuController;
        mIsWhite = isWhite;
    }

    @Override
    public MiniFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_mini_file, parent, false);
        return new MiniFileViewHolder(root, mMenuController, mIsWhite);
    }

    @Override
    public void onBindViewHolder(MiniFileViewHolder holder, int position) {
        ServerAttachment attachment = mAttachments.get(position);
        holder.bind(attachment);
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
