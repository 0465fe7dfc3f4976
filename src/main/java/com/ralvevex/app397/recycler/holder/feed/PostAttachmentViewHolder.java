/*
 * Draws one attachment tile while a post is being composed. bind stores the attachment and draws
 * from its local part when that is present, otherwise from its server part. The tile shows the
 * image or a video thumbnail with a marker, plus an upload progress area and an upload-done
 * overlay. The delete button reports the stored attachment to the listener passed in from the
 * adapter.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.FeedAttachment;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.recycler.adapter.feed.PostAttachmentAdapter;
import com.ralvevex.app397.util.BitmapUtils;

public class PostAttachmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.progress_bar_area)
    View mProgressView;

    @BindView(R.id.upload_done_overlay)
    View mUploadDoneOverlay;

    @BindView(R.id.video_marker_area)
    View mVideoMarkerView;

    /**
     * Supplies the image downloader for server attachments.
     */
    private final MenuController mMenuController;
    private final PostAttachmentAdapter.OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    /**
     * The attachment last bound, read by the delete click; it is null until bind has run once.
     */
    private FeedAttachment mAttachment;

    public PostAttachmentViewHolder(View itemView, MenuController menuController,
                                    PostAttachmentAdapter.OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    /**
     * The local part takes precedence, so an attachment that has both parts is drawn from its
     * local file.
     */
    public void bind(@NonNull FeedAttachment attachment) {
        mAttachment = attachment;

        if (attachment.localAttachment() != null) {
            bindLocalAttachment(attachment.localAttachment());
        } else if (attachment.serverAttachment() != null) {
            bindServerAttachment(attachment.serverAttachment());
        }
    }

    /**
     * Local files are drawn from their URI. A video gets a bitmap thumbnail built from the URI's
     * path, and any other type is set straight from the URI.
     */
    private void bindLocalAttachment(@NonNull AttachmentModel localAttachment) {
        // type 1 is a video
        if (localAttachment.type() == ServerAttachmentType.VIDEO) {
            Bitmap thumb = BitmapUtils.getThumbnailFromVideo(localAttachment.fileUri().getPath());
            mImageView.setImageBitmap(thumb);
            mVideoMarkerView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setImageURI(localAttachment.fileUri());
            mVideoMarkerView.setVisibility(View.GONE);
        }

        // The two flags are read separately. Example: uploading true and uploaded-file-exists
        // false shows the progress area and hides the overlay.
        mProgressView.setVisibility(localAttachment.isUploading() ? View.VISIBLE : View.GONE);
        mUploadDoneOverlay.setVisibility(localAttachment.isUploadedFileExists() ? View.VISIBLE : View.GONE);
    }

    /**
     * Server attachments are already stored remotely, so the progress area is always hidden and
     * the done overlay always shown. A video loads its thumbnail name, while other types load the
     * file name itself.
     */
    private void bindServerAttachment(@NonNull ServerAttachment serverAttachment) {
        // type 1 is a video
        if (serverAttachment.type() == ServerAttachmentType.VIDEO) {
            mMenuController.getImageDownloader().downloadArtyGeekImage(serverAttachment.thumbnail(), R.drawable.image_placeholder, mImageView);
            mVideoMarkerView.setVisibility(View.VISIBLE);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(serverAttachment.fileName(), R.drawable.image_placeholder, mImageView);
            mVideoMarkerView.setVisibility(View.GONE);
        }

        mProgressView.setVisibility(View.GONE);
        mUploadDoneOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * The whole stored FeedAttachment is passed, not just its local or server part, so the
     * listener can identify which attachment to remove.
     */
    @OnClick(R.id.delete_image_button)
    void onAttachmentRemoveClicked() {
        mOnAttachmentDeleteClickedListener.onAttachmentDeleteClicked(mAttachment);
    }

}
