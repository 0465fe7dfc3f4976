/*
 * Shows one image attachment as a square thumbnail and opens the full-screen gallery when tapped.
 * The holder shares the adapter's attachment list. It remembers the bound position so the gallery
 * can open the whole list at that index.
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

public class MiniImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    /**
     * The same list the adapter draws from; bind and the click handler both index into it by
     * mPosition.
     */
    private final List<ServerAttachment> mAttachments;
    private final MenuController mMenuController;
    /**
     * Edge length in pixels, used both for the view's layout size and as the requested download
     * size.
     */
    private final int mItemSize;
    private int mPosition;

    public MiniImageViewHolder(View view, List<ServerAttachment> attachments, MenuController menuController,
            @Px int itemSize) {
        super(view);
        ButterKnife.bind(this, view);
        mAttachments = attachments;
        mMenuController = menuController;
        mItemSize = itemSize;
    }

    public void bind(int position) {
        mPosition = position;
        // The cast assumes the ImageView's parent is a FrameLayout. The params are resized to a
        // square, for example 120 by 120 px when mItemSize is 120.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        mImageView.setLayoutParams(params);

        // Loads the image named by the attachment's fileName at mItemSize, showing
        // image_placeholder until it arrives.
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(
                mAttachments.get(position).fileName(), R.drawable.image_placeholder, mItemSize, mImageView);
    }

    @OnClick(R.id.image)
    void onImageClicked() {
        // The full list is converted on every tap, and mPosition picks the first image shown. For
        // example, tapping the third thumbnail opens the gallery at index 2.
        mMenuController.getNavigationController().goFullScreenGallery(mImageView,
                new ToGeekFileConverter().convert(mAttachments), mPosition);
    }
}
