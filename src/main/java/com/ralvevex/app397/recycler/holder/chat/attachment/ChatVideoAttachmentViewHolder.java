/*
 * Shows one pending chat video attachment as a thumbnail with its duration, taken from the
 * attachment's file. An upload progress area and an upload-done overlay are toggled from the
 * model's flags. The remove button passes the attachment from the last bind to the delete
 * listener, so bind must run before a tap.
 */
package com.ralvevex.app397.recycler.holder.chat.attachment;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app397.util.BitmapUtils;
import com.ralvevex.app397.video.processing.VideoMetadataHelper;

public class ChatVideoAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    @BindView(R.id.video_duration)
    TextView mVideoDurationView;

    @BindView(R.id.progress_bar_area)
    View mProgressView;

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    /**
     * Attachment from the most recent bind; null before the first one.
     */
    private AttachmentModel mAttachment;

    public ChatVideoAttachmentViewHolder(View root, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteListener) {
        super(root);
        ButterKnife.bind(this, root);
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteListener;
    }

    public void bind(AttachmentModel attachment) {
        mAttachment = attachment;
        // The thumbnail is extracted on the calling thread on every bind, including when a row is
        // recycled. getPath keeps only the URI's path component, so this works only if that path
        // names a readable local file.
        Bitmap thumb = BitmapUtils.getThumbnailFromVideo(attachment.fileUri().getPath());
        mImageView.setImageBitmap(thumb);
        mProgressView.setVisibility(attachment.isUploading() ? View.VISIBLE : View.GONE);
        // Progress and done overlay are set separately from two flags, so they may both show or
        // both hide.
        mUploadDoneOverlay.setVisibility(attachment.isUploadedFileExists() ? View.VISIBLE : View.GONE);
        // The duration text comes from VideoMetadataHelper for the same URI and is recomputed on
        // each bind.
        mVideoDurationView.setText(VideoMetadataHelper.getDurationString(attachment.fileUri()));
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        // The holder only forwards the click and leaves its views and the model unchanged.
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
