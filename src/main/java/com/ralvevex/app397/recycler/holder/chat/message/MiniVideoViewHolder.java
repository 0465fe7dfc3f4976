/*
 * Shows one video attachment as a square thumbnail with an overlay, and opens the full-screen
 * gallery when tapped. Like the image holder, it shares the adapter's attachment list and stores
 * the bound position. It differs in two ways: it loads the attachment's thumbnail rather than its
 * file, and it sizes the overlay to match the image.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.adapter.ToGeekFileConverter;
import com.ralvevex.app397.model.file.ServerAttachment;

import java.util.List;

public class MiniVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.video_overlay)
    View mVideoOverlay;

    private final List<ServerAttachment> mAttachments;
    private final MenuController mMenuController;
    private final int mItemSize;
    private int mPosition;

    public MiniVideoViewHolder(View view, List<ServerAttachment> attachments, MenuController menuController,
            @Px int itemSize) {
        super(view);
        ButterKnife.bind(this, view);
        mAttachments = attachments;
        mMenuController = menuController;
        mItemSize = itemSize;
    }

    public void bind(int position) {
        mPosition = position;
        // The same params instance goes to both the image and the overlay, so both end up
        // mItemSize square.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        mImageView.setLayoutParams(params);
        mVideoOverlay.setLayoutParams(params);

        // Downloads the attachment's thumbnail, not the file itself, at the requested size
        // mItemSize.
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(mAttachments.get(position).thumbnail(),
                R.drawable.image_placeholder, mItemSize, mImageView);
    }

    /**
     * Opens the gallery over the whole shared list, starting at mPosition, which bind must have
     * set.
     */
    @OnClick(R.id.image)
    void onImageClicked() {
        mMenuController.getNavigationController().goFullScreenGallery(mImageView,
                new ToGeekFileConverter().convert(mAttachments), mPosition);
    }
}
