/*
 * Lists feed attachments, one inflated item_post_attachment row each, and routes a delete tap from
 * any row to the listener supplied by the owner. The adapter reads the caller's list directly and
 * never changes it itself.
 */
package com.ralvevex.app397.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.FeedAttachment;
import com.ralvevex.app397.recycler.holder.feed.PostAttachmentViewHolder;

import java.util.List;

public class PostAttachmentAdapter extends RecyclerView.Adapter<PostAttachmentViewHolder> {

    /**
     * The caller's list, not a copy; additions or removals made by the owner show only after a
     * notify call on this adapter.
     */
    private final List<FeedAttachment> mAttachments;
    private final OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;
    private final MenuController mMenuController;

    /**
     * Callback that receives the attachment whose delete control was tapped; the same listener
     * instance is given to every holder.
     */
    public interface OnAttachmentDeleteClickedListener {
        void onAttachmentDeleteClicked(FeedAttachment attachment);
    }

    public PostAttachmentAdapter(List<FeedAttachment> attachments, MenuController menuController,
            OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        mAttachments = attachments;
        mMenuController = menuController;
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    @Override
    public PostAttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_attachment, parent, false);
        return new PostAttachmentViewHolder(root, mMenuController, mOnAttachmentDeleteClickedListener);
    }

    @Override
    public void onBindViewHolder(PostAttachmentViewHolder holder, int position) {
        holder.bind(mAttachments.get(position));
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
