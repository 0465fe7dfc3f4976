/*
 * Shows one pending chat attachment as a file name. The name is resolved from the attachment's URI
 * through the view's context. An upload progress area and an upload-done overlay are toggled from
 * the model's two flags. The remove button passes the attachment from the last bind to the delete
 * listener, which decides what removal does.
 */
package com.ralvevex.app397.recycler.holder.chat.attachment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app397.util.Utils;

public class ChatAudioAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    @BindView(R.id.file_name)
    TextView mFileNameView;

    @BindView(R.id.progress_bar_area)
    View mProgressView;

    private final ChatAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    /**
     * Attachment from the most recent bind; it stays null before the first bind, and the remove
     * handler passes it on as is.
     */
    private AttachmentModel mAttachment;

    public ChatAudioAttachmentViewHolder(View root, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        super(root);
        ButterKnife.bind(this, root);
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    public void bind(AttachmentModel attachment) {
        mAttachment = attachment;
        mFileNameView.setText(Utils.getFileName(mFileNameView.getContext(), attachment.fileUri()));
        // The two flags are applied independently. Both views show when isUploading and
        // isUploadedFileExists are both true, and neither shows when both are false.
        mProgressView.setVisibility(attachment.isUploading() ? View.VISIBLE : View.GONE);
        mUploadDoneOverlay.setVisibility(attachment.isUploadedFileExists() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.button_remove)
    void onAttachmentRemoveClicked() {
        // The holder only reports the click; it changes neither its views nor the model.
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }
}
