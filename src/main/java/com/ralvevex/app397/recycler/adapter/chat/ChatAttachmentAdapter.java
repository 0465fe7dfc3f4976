/*
 * Shows a list of attachment models in a RecyclerView, with one row layout for each kind of
 * attachment, and hands a delete listener to every row. getItemViewType turns each model's server
 * type into one of four local view types. onCreateViewHolder inflates the matching layout and
 * builds the matching holder for that code. onBindViewHolder casts the holder back by the same
 * code and binds the model at the position. The three switches must stay in step, since a code
 * mapped in one but not the others gives a wrong cast or an unbound row.
 */
package com.ralvevex.app397.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.recycler.holder.chat.attachment.ChatAudioAttachmentViewHolder;
import com.ralvevex.app397.recycler.holder.chat.attachment.ChatImageAttachmentViewHolder;
import com.ralvevex.app397.recycler.holder.chat.attachment.ChatOtherAttachmentViewHolder;
import com.ralvevex.app397.recycler.holder.chat.attachment.ChatVideoAttachmentViewHolder;
import com.ralvevex.app397.util.Logger;

import java.util.List;

public class ChatAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChatAttachmentAdapter.class.getSimpleName();

    /**
     * The list is held by reference, not copied, so the owner edits this same list and then tells
     * RecyclerView which rows changed; otherwise positions and counts drift apart.
     */
    private final List<AttachmentModel> mAttachments;
    /**
     * The adapter never calls this itself; it is handed to every holder built in
     * onCreateViewHolder.
     */
    private final OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    /**
     * These are local view type codes, separate from the server attachment type values.
     * RecyclerView keeps a recycling pool per code, so a holder of one kind is reused only for
     * rows of that same kind.
     */
    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;
    private static final int VIEW_TYPE_AUDIO = 2;
    private static final int VIEW_TYPE_OTHER = 3;

    public ChatAttachmentAdapter(List<AttachmentModel> attachments, OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        mAttachments = attachments;
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    /**
     * RecyclerView asks for the type before it creates or reuses a holder for a position, so this
     * is where a model's server type decides its layout; for example, a FILE attachment becomes
     * VIEW_TYPE_OTHER, 3.
     */
    @Override
    public int getItemViewType(int position) {
        AttachmentModel attachment = mAttachments.get(position);
        Logger.v(TAG, ">> getItemViewType [" + position + "] " + attachment);

        int type;
        // attachment types: 0 image, 1 video, 2 audio, 4 other file
        switch (attachment.type()) {
            case ServerAttachmentType.IMAGE:
                type = VIEW_TYPE_IMAGE;
                break;
            case ServerAttachmentType.VIDEO:
                type = VIEW_TYPE_VIDEO;
                break;
            case ServerAttachmentType.AUDIO:
                type = VIEW_TYPE_AUDIO;
                break;
            case ServerAttachmentType.FILE:
                type = VIEW_TYPE_OTHER;
                break;
            // An attachment whose type matches none of the four server constants stops layout with
            // this exception instead of getting a fallback row.
            default:
                throw new IllegalStateException("Unknown type of attachment " + attachment);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayout = null;
        RecyclerView.ViewHolder viewHolder = null;
        Logger.v(TAG, ">> onCreateViewHolder viewType " + viewType);
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                itemLayout = inflater.inflate(R.layout.item_chat_attachment_image, parent, false);
                viewHolder = new ChatImageAttachmentViewHolder(itemLayout, mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_VIDEO:
                itemLayout = inflater.inflate(R.layout.item_chat_attachment_video, parent, false);
                viewHolder = new ChatVideoAttachmentViewHolder(itemLayout, mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_AUDIO:
                itemLayout = inflater.inflate(R.layout.item_chat_attachment_audio, parent, false);
                viewHolder = new ChatAudioAttachmentViewHolder(itemLayout, mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_OTHER:
                itemLayout = inflater.inflate(R.layout.item_chat_attachment_other, parent, false);
                viewHolder = new ChatOtherAttachmentViewHolder(itemLayout, mOnAttachmentDeleteClickedListener);
                break;
        }
        return viewHolder;
    }

    /**
     * A holder's getItemViewType returns the code it was created for, so each cast below matches
     * the class built for that code in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.v(TAG, ">> onBindViewHolder " + position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_IMAGE:
                ((ChatImageAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_VIDEO:
                ((ChatVideoAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_AUDIO:
                ((ChatAudioAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_OTHER:
                ((ChatOtherAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so an empty list shows no rows.
        return mAttachments.size();
    }

    public interface OnAttachmentDeleteClickedListener {
        void onAttachmentDeleteClicked(AttachmentModel attachment);
    }
}
