/*
 * Builds a mixed feed list with an optional user-profile header at position 0, followed by one row
 * per FeedModel. The layout and view holder for each row are chosen from the model's type. When a
 * profile is set, every adapter position is shifted by one: getItemCount adds one and getItem
 * subtracts one. A full bind passes the model, a shared collapse-state map and the adapter
 * position to the holder. A bind that carries payloads skips all that and only starts or stops
 * video playback.
 */
package com.ralvevex.app397.recycler.adapter.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.account.UserProfile;
import com.ralvevex.app397.model.eventbus.feed.FeedFocusLostEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedFocusReachedEvent;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.recycler.holder.feed.FeedImageViewHolder;
import com.ralvevex.app397.recycler.holder.feed.FeedMultipleViewHolder;
import com.ralvevex.app397.recycler.holder.feed.FeedProductViewHolder;
import com.ralvevex.app397.recycler.holder.feed.FeedTextOnlyViewHolder;
import com.ralvevex.app397.recycler.holder.feed.FeedUserProfileViewHolder;
import com.ralvevex.app397.recycler.holder.feed.FeedVideoViewHolder;
import com.ralvevex.app397.recycler.holder.feed.PlayableViewHolder;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType; product image and product video are separate
     * types but share one layout and holder class.
     */
    private static final int VIEW_TYPE_USER_PROFILE = 0;
    private static final int VIEW_TYPE_TEXT_ONLY = 1;
    private static final int VIEW_TYPE_IMAGE = 2;
    private static final int VIEW_TYPE_VIDEO = 3;
    private static final int VIEW_TYPE_MULTIPLE = 4;
    private static final int VIEW_TYPE_PRODUCT_IMAGE = 5;
    private static final int VIEW_TYPE_PRODUCT_VIDEO = 6;

    private final List<FeedModel> mFeeds;
    /**
     * Loaded once from a resource and shared by the image, video and multiple-item holders.
     */
    private final Animation mLikeAnimation;
    private final MenuController mMenuController;
    private final UserProfile mUserProfile;
    /**
     * One map owned by the adapter and handed, with the adapter position, to every content holder;
     * holders get reused for other rows, but this map does not change with them.
     */
    private final SparseBooleanArray mCollapseStatus;

    public FeedAdapter(Context context, List<FeedModel> modelsList, UserProfile userProfile,
            MenuController menuController) {
        mFeeds = modelsList;
        mUserProfile = userProfile;
        mMenuController = menuController;
        mLikeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear);
        mCollapseStatus = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // With a profile and 10 feeds the count is 11; without a profile it is 10.
        return mUserProfile != null ? mFeeds.size() + 1 : mFeeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        final int feedItemMsgType;
        // Position 0 is the header only when a profile is set; otherwise it maps to the first
        // feed.
        if (mUserProfile != null && position == 0) {
            feedItemMsgType = VIEW_TYPE_USER_PROFILE;
        } else {
            FeedModel model = getItem(position);
            switch (model.type()) {
                case FeedModel.TYPE_TEXT_ONLY: feedItemMsgType = VIEW_TYPE_TEXT_ONLY; break;
                case FeedModel.TYPE_IMAGE: feedItemMsgType = VIEW_TYPE_IMAGE; break;
                case FeedModel.TYPE_VIDEO: feedItemMsgType = VIEW_TYPE_VIDEO; break;
                case FeedModel.TYPE_MULTIPLE: feedItemMsgType = VIEW_TYPE_MULTIPLE; break;
                case FeedModel.TYPE_PRODUCT_IMAGE: feedItemMsgType = VIEW_TYPE_PRODUCT_IMAGE; break;
                case FeedModel.TYPE_PRODUCT_VIDEO: feedItemMsgType = VIEW_TYPE_PRODUCT_VIDEO; break;
                // A model type outside the six known ones throws instead of falling back to some
                // layout.
                default:
                    throw new IllegalStateException("Unknown item type for " + model);
            }
        }
        return feedItemMsgType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_USER_PROFILE:
                View userProfileRoot = inflater.inflate(R.layout.item_feed_user_header, parent, false);
                holder = new FeedUserProfileViewHolder(userProfileRoot, mMenuController, mUserProfile);
                break;
            case VIEW_TYPE_TEXT_ONLY:
                View textOnlyRoot = inflater.inflate(R.layout.item_feed_text_only, parent, false);
                holder = new FeedTextOnlyViewHolder(textOnlyRoot, mMenuController);
                break;
            case VIEW_TYPE_IMAGE:
                View imageRoot = inflater.inflate(R.layout.item_feed_image, parent, false);
                holder = new FeedImageViewHolder(imageRoot, mLikeAnimation, mMenuController);
                break;
            case VIEW_TYPE_VIDEO:
                View videoRoot = inflater.inflate(R.layout.item_feed_video, parent, false);
                holder = new FeedVideoViewHolder(videoRoot, mLikeAnimation, mMenuController);
                break;
            case VIEW_TYPE_MULTIPLE:
                View multipleRoot = inflater.inflate(R.layout.item_feed_multiple, parent, false);
                holder = new FeedMultipleViewHolder(multipleRoot, mLikeAnimation, mMenuController);
                break;
            case VIEW_TYPE_PRODUCT_IMAGE:
            case VIEW_TYPE_PRODUCT_VIDEO:
                View productRoot = inflater.inflate(R.layout.item_feed_product, parent, false);
                holder = new FeedProductViewHolder(productRoot, mMenuController);
                break;
            // Reached only for a view type that getItemViewType never returns.
            default:
                throw new IllegalStateException("There's no type that matches " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> args) {
        if (args != null && !args.isEmpty()) {
            dispatchEvents(holder, position, args);
        } else {
            bind(holder, position);
        }
    }

    private FeedModel getItem(int position) {
        // With a profile, adapter position 3 reads mFeeds index 2; position 0 must not reach this
        // call then, as index -1 would throw.
        return mUserProfile != null ? mFeeds.get(position - 1) : mFeeds.get(position);
    }

    /**
     * position is an adapter position, so it already counts the header when a profile is set;
     * notifying without a payload leads to a full bind.
     */
    public void updateFeedData(int position) {
        notifyItemChanged(position);
    }

    private void bind(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type from the position; each cast below matches the holder class
        // that onCreateViewHolder builds for that type.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case VIEW_TYPE_USER_PROFILE:
                ((FeedUserProfileViewHolder) holder).bind();
                break;
            case VIEW_TYPE_TEXT_ONLY:
                ((FeedTextOnlyViewHolder) holder).bind(getItem(position), mCollapseStatus, position);
                break;
            case VIEW_TYPE_IMAGE:
                ((FeedImageViewHolder) holder).bind(getItem(position), mCollapseStatus, position);
                break;
            case VIEW_TYPE_VIDEO:
                FeedVideoViewHolder itemViewHolder = ((FeedVideoViewHolder) holder);
                itemViewHolder.bind(getItem(position), mCollapseStatus, position);
                // Marks this video holder as not recyclable, so RecyclerView will not reuse it for
                // another position while the flag is set.
                itemViewHolder.setIsRecyclable(false);
                break;
            case VIEW_TYPE_MULTIPLE:
                ((FeedMultipleViewHolder) holder).bind(getItem(position), mCollapseStatus, position);
                break;
            case VIEW_TYPE_PRODUCT_IMAGE:
            case VIEW_TYPE_PRODUCT_VIDEO:
                ((FeedProductViewHolder) holder).bind(getItem(position), mCollapseStatus, position);
                break;
            default:
                break;
        }
    }

    private void dispatchEvents(RecyclerView.ViewHolder holder, int position, List<Object> args) {
        // Only holders that implement PlayableViewHolder react; any other holder ignores the
        // payloads and is not rebound.
        if (holder instanceof PlayableViewHolder) {
            for (Object event : args) {
                // Payloads are checked in order, so a list holding both events plays and then
                // stops; both calls apply only to models that report a single video.
                if (event instanceof FeedFocusReachedEvent && getItem(position).isSingleVideo()) {
                    ((PlayableViewHolder) holder).play();
                }
                if (event instanceof FeedFocusLostEvent && getItem(position).isSingleVideo()) {
                    ((PlayableViewHolder) holder).stop();
                }
            }
        }
    }
}
