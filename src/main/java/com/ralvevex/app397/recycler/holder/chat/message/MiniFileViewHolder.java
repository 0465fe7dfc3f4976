/*
 * Shows one non-media attachment as an icon plus a file name, and starts a download when the row
 * is tapped. bind stores the attachment and picks white or grey styling from the isWhite flag. The
 * tap builds a server URL from the stored file name and hands it, with the display name, to
 * DownloadManagerHelper.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.DownloadManagerHelper;
import com.ralvevex.app397.util.ServerUrlBuilder;

public class MiniFileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;

    @BindView(R.id.file_name)
    TextView mFileNameView;

    @BindColor(R.color.chat_sb_msg_text)
    int mGreyTextColor;

    private final MenuController mMenuController;
    private final boolean mIsWhite;
    private ServerAttachment mAttachment;

    public MiniFileViewHolder(View view, MenuController menuController, boolean isWhite) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mIsWhite = isWhite;
    }

    public void bind(ServerAttachment model) {
        mAttachment = model;
        // White variant changes only the text color and keeps the icon's own colors. The grey
        // variant also tints the icon.
        if (mIsWhite) {
            mFileNameView.setTextColor(Color.WHITE);
        } else {
            // Tints the drawable the icon currently holds, in place, with the bound grey color.
            ColorFilterHelper.colorifyDrawable(mFolderIcon.getDrawable(), mGreyTextColor);
            mFileNameView.setTextColor(mGreyTextColor);
        }
        mFileNameView.setText(model.displayName());
    }

    /**
     * Bound to the whole message container, so a tap anywhere on the row downloads. It relies on
     * bind having set mAttachment.
     */
    @OnClick(R.id.message_container)
    void onMessageClicked() {
        // The download is labelled with displayName, while the URL is built from fileName.
        DownloadManagerHelper.download(mMenuController, mAttachment.displayName(),
                ServerUrlBuilder.fileUrl(mAttachment.fileName()));
    }
}
