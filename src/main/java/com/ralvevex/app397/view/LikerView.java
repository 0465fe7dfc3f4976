/*
 * Builds its whole row in the constructor: a padded horizontal layout holding a fixed-size
 * CircleImageView and a name TextView that takes the remaining width. setData() binds one
 * LikeModel, choosing between a local placeholder and a download through the given
 * ImageDownloader. It also stores the like and the listener that onClick() reports to.
 */
package com.ralvevex.app397.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.model.feed.LikeModel;
import com.ralvevex.app397.util.MeasureUtils;
import com.ralvevex.app397.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Row of the likes list, built in code: the liker's round avatar and name. A tap on the row
 * reports the liker to the listener given with the data.
 */
public class LikerView extends LinearLayout implements View.OnClickListener {

    private static final int AVATAR_SIZE_DP = 40;
    private static final int PADDING_DP = 8;

    private final CircleImageView mAvatarView;
    private final TextView mNameView;
    private ImageDownloader mImageDownloader;
    private LikeModel mLike;
    private OnProfileClickedListener mOnProfileClickedListener;

    public LikerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // RecyclerView params are set here because the row is built in code rather than inflated
        // against a list parent. This makes it fill the list's width.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = MeasureUtils.dp2px(getResources(), PADDING_DP);
        setPadding(padding, padding, padding, padding);

        int avatarSize = MeasureUtils.dp2px(getResources(), AVATAR_SIZE_DP);
        mAvatarView = new CircleImageView(context);
        addView(mAvatarView, new LayoutParams(avatarSize, avatarSize));

        mNameView = new TextView(context);
        // Zero width with weight 1 gives the name whatever width is left after the avatar.
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // The same gap as the padding separates the avatar from the name.
        nameParams.leftMargin = padding;
        addView(mNameView, nameParams);

        setOnClickListener(this);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    /**
     * setImageDownloader must be called first.
     */
    public void setData(LikeModel like, OnProfileClickedListener onProfileClickedListener) {
        // Both fields are replaced on every bind, so a reused row reports the like it currently
        // shows.
        mLike = like;
        mOnProfileClickedListener = onProfileClickedListener;
        if (Utils.isEmpty(like.ownerImageName())) {
            // When the owner has no image name, the local placeholder is set and no download is
            // started.
            mAvatarView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mImageDownloader.downloadArtyGeekImage(like.ownerImageName(), R.drawable.image_placeholder, mAvatarView);
        }
        mNameView.setText(like.ownerName());
    }

    @Override
    public void onClick(View v) {
        // A click before setData(), or with a null listener, does nothing.
        if (mOnProfileClickedListener != null) {
            mOnProfileClickedListener.onProfileClicked(mLike);
        }
    }

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel clickedLiker);
    }
}
