/*
 * Renders one video entry of a feed. The view shows a user header, an expandable comment, a media
 * container sized to the model, a video player with a downloaded preview image, and a row of
 * social actions that share one like animation. setMenuController and setLikeAnimation must be
 * called before bindModel, because binding hands both to child views and reads the brand color and
 * image downloader from the controller. bindModel also keeps the model so that play can later
 * start that model's first file, so play needs a prior bind.
 */
package com.ralvevex.app397.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.ExoVideoView;
import com.ralvevex.app397.view.ExpandableTextView;

public class FeedVideoView extends BaseFeedView {

    private MenuController mMenuController;

    private ExoVideoView mExoVideoView;

    private ImageView mAnimatedLikeView;
    private Animation mLikeAnimation;

    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private FrameLayout mMediaContainer;
    private FeedSocialOptionsView mSocialOptionsView;

    private FeedModel mFeedModel;

    public FeedVideoView(Context context) {
        super(context);
        init();
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors route here. The layout is inflated with this view as its root, so the
     * lookups below search the hierarchy just added to it.
     */
    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.feed_video_layout, this);
        mUserInfoView = view.findViewById(R.id.user_info);
        mCommentView = view.findViewById(R.id.comment);
        mMediaContainer = view.findViewById(R.id.media_container);
        mExoVideoView = view.findViewById(R.id.video_view);
        mAnimatedLikeView = view.findViewById(R.id.animated_like);
        mSocialOptionsView = view.findViewById(R.id.social_options);
    }

    /**
     * Returns this so the setters can be chained before binding. The controller is stored here but
     * first used in bindModel.
     */
    public FeedVideoView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public FeedVideoView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    @Override
    public void bindModel(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        // Kept so that play knows which file to start after this bind.
        mFeedModel = model;

        mUserInfoView.setMenuController(mMenuController)
                .bindModel(model);

        mCommentView.setText(model.text());

        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation)
                .setMenuController(mMenuController)
                .bindModel(model);

        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, model);

        // The brand color and the downloader both come from the menu controller, so a controller
        // must have been set before binding.
        mExoVideoView.setBrandColor(mMenuController.getBrandColor());
        ImageDownloader imageDownloader = mMenuController.getImageDownloader();
        // Loads the model's first thumbnail into the player's preview image, passing the
        // placeholder drawable as the fallback.
        imageDownloader.downloadArtyGeekImage(model.firstThumbnail(), R.drawable.image_placeholder,
                mExoVideoView.preview());
    }

    /**
     * Starts the bound model's first file, so bindModel must run first.
     */
    public void play() {
        mExoVideoView.play(mFeedModel.firstFileName());
    }

    public void stop() {
        mExoVideoView.stop();
    }
}
