/*
 * Feed row for a product post that shows either a video or a photo in a resized media frame,
 * followed by the post text. bindModel records whether the item is a product video and swaps the
 * visibility of the player and photo. play and stop act on the player only for such items, so a
 * caller can invoke them on any bound row. Tapping the photo opens it full screen and the shop
 * button opens the product details, both from the item kept at bind.
 */
package com.ralvevex.app397.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.ExoVideoView;
import com.ralvevex.app397.view.ExpandableTextView;

public class FeedProductView extends BaseFeedView implements View.OnClickListener {

    private FrameLayout mMediaContainer;
    private ImageView mPhotoView;
    private ExoVideoView mExoVideoView;
    private ExpandableTextView mCommentView;

    private MenuController mMenuController;
    private FeedModel mFeedModel;
    /**
     * Set on every bind; play and stop do nothing while it is false.
     */
    private boolean mIsVideo;

    public FeedProductView(Context context) {
        super(context);
        init();
    }

    public FeedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.feed_product_layout, this);

        mMediaContainer = (FrameLayout) view.findViewById(R.id.media_container);
        mPhotoView = (ImageView) view.findViewById(R.id.photo);
        mExoVideoView = (ExoVideoView) view.findViewById(R.id.video_view);
        mCommentView = (ExpandableTextView) view.findViewById(R.id.comment);

        mPhotoView.setOnClickListener(this);
        view.findViewById(R.id.view_shop_product).setOnClickListener(this);
    }

    /**
     * Must be set before bindModel, which reads the brand color and the image downloader from it.
     */
    public FeedProductView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    @Override
    public void bindModel(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        mFeedModel = model;
        // type 5 is a video post
        mIsVideo = model.type() == FeedModel.TYPE_PRODUCT_VIDEO;

        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, model);

        // Both visibilities are set in each branch because a reused row may have shown the other
        // kind of media.
        if (mIsVideo) {
            mExoVideoView.setVisibility(VISIBLE);
            mPhotoView.setVisibility(GONE);

            mExoVideoView.setBrandColor(mMenuController.getBrandColor());

            // The video's thumbnail goes into the player's preview image; playback waits for play.
            mMenuController.getImageDownloader().downloadArtyGeekImage(model.firstThumbnail(),
                    R.drawable.image_placeholder,
                    mExoVideoView.preview());
        } else {
            mExoVideoView.setVisibility(GONE);
            mPhotoView.setVisibility(VISIBLE);

            mMenuController.getImageDownloader().downloadArtyGeekImage(model.firstFileName(),
                    R.drawable.image_placeholder,
                    mPhotoView);
        }

        mCommentView.setText(model.text());
    }

    /**
     * Plays the first file of the last bound item, so bindModel must have run first.
     */
    public void play() {
        if (mIsVideo) {
            mExoVideoView.play(mFeedModel.firstFileName());
        }
    }

    public void stop() {
        if (mIsVideo) {
            mExoVideoView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mFeedModel.firstFileName());
                break;
            case R.id.view_shop_product:
                mMenuController.getNavigationController().goProductDetails(mFeedModel.productId());
                break;
        }
    }
}
