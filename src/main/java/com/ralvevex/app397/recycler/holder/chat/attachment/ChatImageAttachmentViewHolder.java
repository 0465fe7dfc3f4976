package com.ralvevex.app397.recycler.holder.chat.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.recycler.adapter.chat.ChatAttachmentAdapter;

/**
 * Shows one pending chat attachment as an image loaded from its URI. An upload progress area and
 * an upload-done overlay follow the model's flags. The remove button passes the attachment from
 * the last bind to the delete listener, so bind must run before a tap.
 */
public class ChatImageAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    @BindView(R.id.progress_bar_area)
    View mProgressView;

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    /**
     * Attachment from the most recent bind; null before the first one.
     */
    private AttachmentModel mAttachment;

    public ChatImageAttachmentViewHolder(View root, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteListener) {
        super(root);
        ButterKnife.bind(this, root);
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteListener;
    }

    public void bind(AttachmentModel attachment) {
        mAttachment = attachment;
        // The image is loaded from the attachment's URI on every bind, with no caching in this
        // holder.
        mImageView.setImageURI(attachment.fileUri());
        mProgressView.setVisibility(attachment.isUploading() ? View.VISIBLE : View.GONE);
        // Progress and done overlay are set separately from two flags, so they may both show or
        // both hide.
        mUploadDoneOverlay.setVisibility(attachment.isUploadedFileExists() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        // The holder only forwards the click and leaves its views and the model unchanged.
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
