/*
 * Bar under a feed post with like, like-count, comments and share controls. bindModel shows the
 * item's counts and liked state, using icons from the controller's template. Taps open the likes
 * or comments screens, or post like and share events on the default EventBus; like toggles also
 * update the model and the bar at once. The overlay image and animation belong to the parent row
 * and are optional, so rows without them show no animation.
 */
package com.ralvevex.app397.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.util.MultiplyClickPreventor;

import org.greenrobot.eventbus.EventBus;

public class FeedSocialOptionsView extends FrameLayout implements View.OnClickListener {

    private FeedModel mFeedModel;

    private ImageView mLikeButtonView;
    private ImageView mShareButtonView;
    private TextView mLikesButton;
    private ImageView mCommentsIconView;
    private TextView mCommentsCountView;

    /**
     * Both come from the parent row; if either is null, the start and cancel methods return early.
     */
    private ImageView mAnimatedLikeView;
    private Animation mLikeAnimation;

    private MenuController mMenuController;

    public FeedSocialOptionsView(Context context) {
        super(context);
        init();
    }

    public FeedSocialOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedSocialOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.feed_social_options_layout, this);
        mLikeButtonView = (ImageView) view.findViewById(R.id.like_button);
        mLikesButton = (TextView) view.findViewById(R.id.likes_button);
        mCommentsIconView = (ImageView) view.findViewById(R.id.comments_icon);
        mCommentsCountView = (TextView) view.findViewById(R.id.comments_count);
        mShareButtonView = (ImageView) view.findViewById(R.id.share_button);

        mLikesButton.setOnClickListener(this);
        mLikeButtonView.setOnClickListener(this);
        mShareButtonView.setOnClickListener(this);
        view.findViewById(R.id.comments_button).setOnClickListener(this);
    }

    public FeedSocialOptionsView setAnimatedLikeView(ImageView animatedLikeView) {
        mAnimatedLikeView = animatedLikeView;
        return this;
    }

    public FeedSocialOptionsView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    public FeedSocialOptionsView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    /**
     * Requires the controller to be set. Cancelling the animation here stops one that was started
     * for an item bound earlier to this reused view.
     */
    public void bindModel(FeedModel model) {
        mFeedModel = model;
        AbstractTemplate template = mMenuController.getTemplate();

        mCommentsIconView.setImageResource(template.feedCommentsIcon());
        mShareButtonView.setImageResource(template.feedShareIcon());

        mCommentsCountView.setText(String.valueOf(model.commentsCount()));
        updateLikeCount(model.likesCount());
        setLiked(model.isLiked());
        cancelLikeAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_button:
                onLikeClicked();
                break;
            case R.id.likes_button:
                mMenuController.getNavigationController().goFeedLikes(mFeedModel.id());
                break;
            case R.id.comments_button:
                mMenuController.getNavigationController().goFeedComments(mFeedModel.id());
                break;
            case R.id.share_button:
                onShareClicked();
                break;
        }
    }

    /**
     * Toggles the liked flag and the count on the shared model: an unliked count of 3 becomes 4
     * liked and plays the animation, and 4 liked becomes 3 unliked without it. The event is posted
     * after the flag changes but before the count does.
     */
    private void onLikeClicked() {
        boolean newIsLiked = !mFeedModel.isLiked();
        mFeedModel.setIsLiked(newIsLiked);
        setLiked(newIsLiked);
        EventBus.getDefault().post(new FeedLikeEvent(mFeedModel));
        int likesCount = newIsLiked ? mFeedModel.likesCount() + 1 : mFeedModel.likesCount() - 1;
        mFeedModel.setLikesCount(likesCount);
        updateLikeCount(likesCount);
        if (newIsLiked) {
            startLikeAnimation();
        }
    }

    private void onShareClicked() {
        MultiplyClickPreventor.prevent(mShareButtonView);

        EventBus.getDefault().post(new FeedShareEvent(mFeedModel));
    }

    private void startLikeAnimation() {
        if (mLikeAnimation == null || mAnimatedLikeView == null) {
            return;
        }

        mAnimatedLikeView.setVisibility(VISIBLE);
        // The listener is replaced on each start because the animation object is shared; it hides
        // the overlay again when the animation ends.
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLikeView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimatedLikeView.startAnimation(mLikeAnimation);
    }

    private void cancelLikeAnimation() {
        if (mLikeAnimation == null || mAnimatedLikeView == null) {
            return;
        }

        // Cancelling, clearing and hiding together leave the overlay invisible even if no
        // animation was running.
        mLikeAnimation.cancel();
        mAnimatedLikeView.clearAnimation();
        mAnimatedLikeView.setVisibility(INVISIBLE);
    }

    private void updateLikeCount(int likesCount) {
        // Zero likes hides the count control; any other count picks the LIKE plural form for that
        // number, so 1 and 2 may use different wording.
        mLikesButton.setVisibility(likesCount == 0 ? View.GONE : View.VISIBLE);
        mLikesButton.setText(mLikesButton.getResources().getQuantityString(R.plurals.LIKE,
                likesCount,
                likesCount));
    }

    /**
     * The icons come from the template, so the controller must be set before this runs.
     */
    private void setLiked(boolean liked) {
        mLikeButtonView.setImageResource(liked
                ? mMenuController.getTemplate().feedLikeIconPressed()
                : mMenuController.getTemplate().feedLikeIconNormal());
    }
}
