/*
 * Binds one comment row of a feed list. ButterKnife fills the view and color fields in the
 * constructor. bind then gives the CommentView the image downloader, the menu controller, and the
 * data with the brand color. The row whose comment is being edited loses long clicks and gets a
 * flat highlight color; every other row gets long clicks and the pressable drawable.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.CommentView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.comment_view)
    CommentView mCommentView;

    @BindColor(R.color.white_button_pressed)
    int mEditingBgColor;

    private final MenuController mMenuController;

    public CommentViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    /**
     * editingCommentId is null when no comment is being edited. Holders are recycled, so both
     * branches set both the long-click flag and the background; a row that was highlighted is
     * fully reset when it is reused for another comment.
     */
    public void bind(FeedModel data, @Nullable Integer editingCommentId) {
        mCommentView.setImageDownloader(mMenuController.getImageDownloader());
        mCommentView.setMenuView(mMenuController);
        mCommentView.setData(data, mMenuController.getBrandColor());

        // The null check runs first, so the comparison never reads a null id. Example: with
        // editing id 42, the row for comment 42 is highlighted and the row for comment 7 stays
        // normal.
        if (editingCommentId != null && data.id() == editingCommentId) {
            mCommentView.setIsOnLongClickEnabled(false);
            mCommentView.setBackgroundColor(mEditingBgColor);
        } else {
            mCommentView.setIsOnLongClickEnabled(true);
            mCommentView.setBackgroundResource(R.drawable.white_bg_button);
        }
    }

}
