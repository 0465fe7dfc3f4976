/*
 * Feed row for a single-image post, with a header, expandable text, a media frame holding the
 * photo and an overlay like image, and a social bar. Callers set the MenuController and, if
 * wanted, the like animation, then call bindModel. bindModel passes these to the child views,
 * sizes the frame from the first media's dimensions and loads the first file into the photo.
 * Tapping the photo opens it full screen, using the item kept from the last bind.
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
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.ExpandableTextView;

public class FeedImageView extends BaseFeedView implements View.OnClickListener {

    private FrameLayout mMediaContainer;
    private ImageView mPhotoView;
    private ImageView mAnimatedLikeView;
    private Animation mLikeAnimation;
    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private FeedSocialOptionsView mSocialOptionsView;

    private MenuController mMenuController;
    private FeedModel mFeedModel;

    public FeedImageView(Context context) {
        super(context);
        init();
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.feed_image_layout, this);
        mUserInfoView = (FeedUserInfoView) view.findViewById(R.id.user_info);
        mCommentView = (ExpandableTextView) view.findViewById(R.id.comment);
        mMediaContainer = (FrameLayout) view.findViewById(R.id.media_container);
        mPhotoView = (ImageView) view.findViewById(R.id.photo);
        mAnimatedLikeView = (ImageView) view.findViewById(R.id.animated_like);
        mSocialOptionsView = (FeedSocialOptionsView) view.findViewById(R.id.social_options);

        mPhotoView.setOnClickListener(this);
    }

    /**
     * Must be called before bindModel, which uses the controller directly and hands it to the
     * header and social bar.
     */
    public FeedImageView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    /**
     * Optional; when it is left null, the social bar skips the like animation.
     */
    public FeedImageView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    @Override
    public void bindModel(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        // Kept so onClick can read the file name of the item now shown.
        mFeedModel = model;

        mUserInfoView.setMenuController(mMenuController).bindModel(model);
        mCommentView.setText(model.text());
        // The overlay like image lives in this row's layout, not in the social bar's, so it is
        // passed in here along with the animation.
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation) 
                .setMenuController(mMenuController)
                .bindModel(model);

        // Resets the frame height on every bind, since a reused row may have held media of another
        // shape.
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, model);

        mMenuController.getImageDownloader().downloadArtyGeekImage(model.firstFileName(),
                R.drawable.image_placeholder,
                mPhotoView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mFeedModel.firstFileName());
                break;
        }
    }
}
