/*
 * Lays out image and video attachments as small tiles, with one layout for each of the two kinds.
 * Unlike the other attachment adapters here, each holder is given the whole list and the tile size
 * at creation. It is then bound with a position rather than an item, so the holder and this
 * adapter must read the same list at the same positions.
 */
package com.ralvevex.app397.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.recycler.holder.chat.message.MiniImageViewHolder;
import com.ralvevex.app397.recycler.holder.chat.message.MiniVideoViewHolder;

import java.util.List;

public class ChatRoomImageVideoAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ServerAttachment> mList;
    private final MenuController mMenuController;
    /**
     * Passed unchanged to every holder when it is created; the adapter itself never uses it.
     */
    private final int mItemSize;

    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;

    public ChatRoomImageVideoAttachmentAdapter(List<ServerAttachment> imageVideoList, MenuController menuController,
                                               int itemSize) {
        mList = imageVideoList;
        mMenuController = menuController;
        mItemSize = itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Only image and video are accepted; an audio or file attachment in this list stops layout
        // with the exception below.
        ServerAttachment file = mList.get(position);
        int type;
        // attachment types: 0 image, 1 video
        switch (file.type()) {
            case ServerAttachmentType.IMAGE:
                type = VIEW_TYPE_IMAGE;
                break;
            case ServerAttachmentType.VIDEO:
                type = VIEW_TYPE_VIDEO;
                break;
            default:
                throw new IllegalStateException("Unknown type of attachment " + file);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayout = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                itemLayout = inflater.inflate(R.layout.item_mini_image, parent, false);
                viewHolder = new MiniImageViewHolder(itemLayout, mList, mMenuController, mItemSize);
                break;
            case VIEW_TYPE_VIDEO:
                itemLayout = inflater.inflate(R.layout.item_mini_video, parent, false);
                viewHolder = new MiniVideoViewHolder(itemLayout, mList, mMenuController, mItemSize);
                break;
        }
        return viewHolder;
    }

    /**
     * Binding by position relies on the holder's list being mList. If the list changes without a
     * notify call, the position can point at a different attachment from the one whose type chose
     * this holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_IMAGE:
                ((MiniImageViewHolder)holder).bind(position);
                break;
            case VIEW_TYPE_VIDEO:
                ((MiniVideoViewHolder)holder).bind(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
