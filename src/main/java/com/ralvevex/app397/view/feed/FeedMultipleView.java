/*
 * Feed row for a post with several attachments, with a header, expandable text, a collage and a
 * social bar with an overlay like image. bindModel passes the MenuController and like animation to
 * the child views and gives the model's attachments to the collage. Unlike the single-image row,
 * it keeps no model reference and handles no clicks itself.
 */
package com.ralvevex.app397.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.CollageView;
import com.ralvevex.app397.view.ExpandableTextView;

public class FeedMultipleView extends BaseFeedView {

    private CollageView mCollageView;
    private ImageView mAnimatedLikeView;
    private Animation mLikeAnimation;
    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private FeedSocialOptionsView mSocialOptionsView;

    private MenuController mMenuController;

    public FeedMultipleView(Context context) {
        super(context);
        init();
    }

    public FeedMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.feed_multiple_layout, this);
        mUserInfoView = (FeedUserInfoView) view.findViewById(R.id.user_info);
        mCommentView = (ExpandableTextView) view.findViewById(R.id.comment);
        mCollageView = (CollageView) view.findViewById(R.id.collage_view);
        mAnimatedLikeView = (ImageView) view.findViewById(R.id.animated_like);
        mSocialOptionsView = (FeedSocialOptionsView) view.findViewById(R.id.social_options);
    }

    /**
     * Needed before bindModel, which forwards it to the header, social bar and collage.
     */
    public FeedMultipleView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    /**
     * May stay null, in which case liking shows no overlay animation.
     */
    public FeedMultipleView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    @Override
    public void bindModel(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        mUserInfoView.setMenuController(mMenuController).bindModel(model);
        mCommentView.setText(model.text());
        // The setters run before bindModel because the social bar reads the controller and resets
        // any running like animation while binding.
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation) 
                .setMenuController(mMenuController)
                .bindModel(model);

        // The collage gets the controller first, then this item's attachment list.
        mCollageView.setMenuController(mMenuController).setAttachments(model.attachments());
    }
}
