/*
 * Shows a list of gallery items full-screen in a swipeable pager with a like button, a like count
 * and a share button. The items, the starting position and the album name arrive as arguments. On
 * Lollipop and later, a separate image view showing the current photo is made visible until the
 * shared-element enter transition ends. A like is applied to the item locally at once and then
 * sent through the presenter; an error callback, or a stop before any answer, applies the toggle
 * again to undo it. Sharing counts the share through the presenter and hands the image to a
 * ShareHelper, which also receives permission results.
 */
package com.ralvevex.app397.fragment.gallery.pager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.adapter.GalleryItemsPagerAdapter;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.model.tool.ShareMessageBuilder;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.MultiplyClickPreventor;
import com.ralvevex.app397.util.ShareHelper;
import com.ralvevex.app397.util.ViewUtils;
import com.ralvevex.app397.util.listener.SimpleTransitionListener;
import com.ralvevex.app397.view.TransitionFragment;
import com.ralvevex.app397.view.VelocityViewPager;

import java.io.Serializable;
import java.util.List;

public class GalleryPagerFragment extends TransitionFragment implements GalleryPagerContract.View {

    public static final String TAG = GalleryPagerFragment.class.getSimpleName();

    private static final String ITEMS_EXTRA = "ITEMS_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    private static final String ALBUM_NAME_EXTRA = "ALBUM_NAME_EXTRA";
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";

    private MenuController mMenuController;
    private GalleryPagerContract.Presenter mPresenter;
    private ShareHelper mShareHelper;

    private List<GalleryItem> mItems;
    private boolean mIsWhiteBackground;
    /**
     * Drawable for the unliked heart; initAppearance chooses it by background color, and
     * updateLikeIndicator uses it for items that are not liked.
     */
    @DrawableRes private int mLikeNormal;
    private Animation mLikeAnimation;
    /**
     * True between sending a like toggle and receiving its success or error callback.
     */
    private boolean mLikeToggleReceiving = false;
    /**
     * Position of the item whose like was last toggled, so a revert acts on that item.
     */
    private int mLikeTogglePosition;

    @BindView(R.id.root) FrameLayout mRoot;
    @BindView(R.id.view_pager) VelocityViewPager mViewPager;
    @BindView(R.id.animated_like) ImageView mAnimatedLike;
    @BindView(R.id.bottom_pane) LinearLayout mBottomPane;
    @BindView(R.id.like_button) ImageView mLikeButton;
    @BindView(R.id.share_button) ImageView mShareButton;
    @BindView(R.id.likes_count) TextView mLikesCount;
    @BindView(R.id.gallery_photo) ImageView mGalleryPhoto;
    @BindView(R.id.gallery_photo_background) View mGalleryPhotoBackground;

    /**
     * The list is cast to Serializable, so the caller must pass a list type that implements it.
     * The transition flag is only put on Lollipop and later; on other versions it reads back as
     * false.
     */
    public static GalleryPagerFragment newInstance(String albumName, List<GalleryItem> items, int itemPosition) {
        GalleryPagerFragment fragment = new GalleryPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ALBUM_NAME_EXTRA, albumName);
        bundle.putSerializable(ITEMS_EXTRA, (Serializable) items);
        bundle.putInt(POSITION_EXTRA, itemPosition);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bundle.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = (Transition) getSharedElementEnterTransition();
            // The listener hides the overlay photo and its background once the enter transition
            // ends, through setVisibilityDelayed with a delay argument of 200.
            if (transition != null) {
                transition.addListener(new SimpleTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ViewUtils.setVisibilityDelayed(mGalleryPhoto, View.GONE, 200);
                        ViewUtils.setVisibilityDelayed(mGalleryPhotoBackground, View.GONE, 200);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_item_pager, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // mMenuController was set in onAttach, which runs before this.
        mPresenter = new GalleryPagerPresenter(this, mMenuController);
        mIsWhiteBackground = mMenuController.getTemplate().isWhiteGalleryFullscreen();

        Bundle extras = getArguments();
        mItems = (List<GalleryItem>) extras.getSerializable(ITEMS_EXTRA);
        int position = extras.getInt(POSITION_EXTRA);
        if (extras.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false)) {
            mGalleryPhotoBackground.setVisibility(View.VISIBLE);
            mGalleryPhoto.setVisibility(View.VISIBLE);
            // The flag is removed so that a later onViewCreated on this same instance, such as
            // after the view is rebuilt, does not show the overlay again.
            extras.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }

        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_appear);

        mViewPager.setOnPageChangeListener(this);
        // Using the item count as the offscreen limit keeps every page of the pager created at
        // once.
        mViewPager.setOffscreenPageLimit(mItems.size());
        mViewPager.setAdapter(new GalleryItemsPagerAdapter(mItems, mMenuController));
        mViewPager.setCurrentItem(position);
        // initAppearance must run before updateLikeIndicator, because it sets mLikeNormal, which
        // the indicator uses for unliked items.
        initAppearance();
        updateLikeIndicator(position);

        int imagePlaceholderRes = mIsWhiteBackground ? R.drawable.image_placeholder_white : R.drawable.image_placeholder_black;
        String currentImageName = mItems.get(position).imageName();
            // The overlay view loads the image at the starting position, with a placeholder that
            // matches the background color.
            mMenuController.getImageDownloader().downloadArtyGeekImage(currentImageName, imagePlaceholderRes, mGalleryPhoto);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(getArguments().getString(ALBUM_NAME_EXTRA));
    }

    private void initAppearance() {
        mBottomPane.setBackgroundResource(mIsWhiteBackground ? R.drawable.white_gradient_title_bg :
                R.drawable.black_gradient_title_bg);

        mLikeNormal = mIsWhiteBackground ? R.drawable.ic_gallery_grey_like_normal :
                R.drawable.ic_gallery_white_like_normal;
        int backgroundColor = mIsWhiteBackground ? Color.WHITE : Color.BLACK;
        mRoot.setBackgroundColor(backgroundColor);
        mGalleryPhotoBackground.setBackgroundColor(backgroundColor);
        mLikeButton.setImageResource(mLikeNormal);
        int shareDrawable = mIsWhiteBackground ? R.drawable.ic_gallery_grey_share : R.drawable.ic_gallery_white_share;
        mShareButton.setImageResource(shareDrawable);
        int likeCountTextColor = mIsWhiteBackground ? Color.parseColor("#adadad") : Color.WHITE;
        mLikesCount.setTextColor(likeCountTextColor);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            // The helper is dropped after one result, so later permission results are ignored
            // until the next share.
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            // A pending share task is asked to cancel when the fragment pauses; the helper itself
            // is kept.
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // If no response to a like toggle has arrived by the time of the stop, the flag is cleared
        // and the local toggle is applied again to undo it, so the item returns to its state
        // before the click.
        if (mLikeToggleReceiving) {
            mLikeToggleReceiving = false;
            toggleLike(); // in case if threads are still processing - then toggle like if response wasn't received yet
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void updateLikeIndicator(int currentPosition) {
        Logger.v(TAG, "updateLikeIndicator");
        // Shows the like count and heart of the item at the given position; callers pass the
        // current page.
        GalleryItem currentItem = mItems.get(currentPosition);
        mLikesCount.setText(String.valueOf(currentItem.likesCount()));
        mLikeButton.setImageResource(currentItem.isLiked() ? R.drawable.ic_gallery_like_pressed : mLikeNormal);
    }

    private void startLikeAnimation() {
        mAnimatedLike.setVisibility(View.VISIBLE);
        // A fresh listener is set on the shared animation each time; when the animation ends, it
        // hides the heart overlay again.
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimatedLike.startAnimation(mLikeAnimation);
    }

    private void toggleLike() {
        // Works on mLikeTogglePosition rather than the current page, so an undo reaches the
        // clicked item even after the user has swiped away. Example: an unliked item with 5 likes
        // becomes liked with 6 and plays the animation; running this again makes it unliked with
        // 5.
        GalleryItem currentItem = mItems.get(mLikeTogglePosition);
        boolean alreadyLiked = !currentItem.isLiked();
        currentItem.setIsLiked(alreadyLiked);
        currentItem.setLikesCount(alreadyLiked ? currentItem.likesCount() + 1 : currentItem.likesCount() - 1);
        if (alreadyLiked) {
            startLikeAnimation();
        }
        // The indicator is refreshed for the page now shown, which may not be the toggled item.
        updateLikeIndicator(mViewPager.getCurrentItem());
    }

    private GalleryItem currentItem() {
        return mItems.get(mViewPager.getCurrentItem());
    }

    @OnClick(R.id.like_button)
    public void onLikeClicked() {
        Logger.v(TAG, "onLikeClicked");
        MultiplyClickPreventor.prevent(mLikeButton);
        // The position is stored before toggleLike, which reads it, and the flag is set before the
        // request so that a stop or an error callback can undo this toggle.
        mLikeTogglePosition = mViewPager.getCurrentItem();
        toggleLike();
        mLikeToggleReceiving = true;
        mPresenter.requestToggleLike(currentItem().id());
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // The share count is requested before the share itself starts, whatever the share's
        // outcome.
        mPresenter.requestIncrementAmountOfShares(currentItem().id());
        MultiplyClickPreventor.prevent(mShareButton);

        String shareMessage = ShareMessageBuilder.createShareGalleryMessage(getContext(),
                mMenuController.appConfigStorage().appSettings().getShareConfig().getApp());
        // The attachment is the current item's image; the helper is kept in a field so that
        // onPause and onRequestPermissionsResult can reach it.
        mShareHelper = new ShareHelper(this, shareMessage, new ServerAttachment(mItems.get(mViewPager.getCurrentItem()).imageName(), ServerAttachmentType.IMAGE),
                null, mMenuController.appConfigStorage().appBrand());
        mShareHelper.share();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each scroll callback asks the adapter to reset zoom on the pager.
        GalleryItemsPagerAdapter.resetCurrentZoom(mViewPager);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // When scrolling settles, the current page is selected again and the like indicator is
            // updated, since onPageSelected does nothing.
            case ViewPager.SCROLL_STATE_IDLE: // idle
                Logger.v(TAG, "onPageScrollStateChanged");
                int currentPosition = mViewPager.getCurrentItem();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(currentPosition);
                }
                updateLikeIndicator(currentPosition);
                break;
        }
    }

    @Override
    public void onToggleLikeSuccess() {
        // Success only clears the pending flag, because the item already shows the new state from
        // the local toggle.
        mLikeToggleReceiving = false;
    }

    @Override
    public void onToggleLikeError(@Nullable @StringRes Integer errorId, String errorMsg) {
        mLikeToggleReceiving = false;
        // Clearing the flag before undoing keeps onStop from undoing the same toggle a second
        // time.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        toggleLike(); // undo like toggling
    }
}
