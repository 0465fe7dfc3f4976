/*
 * Shows the news feed in a RecyclerView and routes user actions and EventBus events to a
 * NewsFeedPresenter. The presenter answers through the View methods, which change the one
 * mFeedList instance in place and notify the adapter that shares it. onAttach gets the
 * MenuController, and onViewCreated builds the presenter and the list and loads data. onResume
 * sets the title and asks the presenter for pending posts and edits. A scroll listener reports
 * which row holds focus, and the fragment sends focus-reached or focus-lost payloads to that row.
 * It also sends them on resume, pause and drawer opening. Focus-reached updates go through a
 * PendingUIExecutor, and onPause cancels the one still held back.
 */
package com.ralvevex.app397.fragment.feed.newsfeed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedDeleteEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedFocusLostEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedFocusReachedEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app397.model.feed.EditFeedModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.recycler.adapter.feed.FeedAdapter;
import com.ralvevex.app397.recycler.util.RecyclerScrollFocusAdapter;
import com.ralvevex.app397.util.AlertDialogBuilder;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFeedFragment extends BaseFragment implements NewsFeedContract.View {

    public static final String TAG = NewsFeedFragment.class.getSimpleName();

    /**
     * A single main-thread handler shared by all instances. The focus callbacks come from a
     * listener added with addOnScrollListener, and posting moves the adapter notification to a
     * later pass of the main loop.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;
    @BindView(R.id.new_post_button)
    View mNewPostButton;
    @BindString(R.string.NEWS_FEED)
    String mTitle;

    private MenuController mMenuController;
    /**
     * Created once and handed to the adapter in onViewCreated, and never reassigned, so every
     * change made here is what the adapter shows. The field lives on the fragment, so a recreated
     * view finds it filled and skips the reload.
     */
    private List<FeedModel> mFeedList = new ArrayList<>();
    private RecyclerScrollFocusAdapter mRecyclerScrollFocusAdapter;
    /**
     * Used only for focus-reached updates: runPending in onFocusReached submits them, and cancel
     * in onPause drops one still waiting.
     */
    private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200L);

    private NewsFeedContract.Presenter mPresenter;
    private FeedAdapter mAdapter;

    public static NewsFeedFragment newInstance() {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Everything in onViewCreated reads from this controller, so the hosting activity must be
        // usable as a MenuController.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while a view exists and after mPresenter and mAdapter have been set below.
        EventBus.getDefault().register(this);
        // A new presenter is built each time the view is created, so it always holds this
        // fragment's current view.
        mPresenter = new NewsFeedPresenter(this, mMenuController);
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setEmptyView(mPlaceholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mRecyclerScrollFocusAdapter = new RecyclerScrollFocusAdapter();
        mRecyclerScrollFocusAdapter.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusAdapter);
        // The adapter receives mFeedList itself, not a copy, which is why the View callbacks edit
        // the list in place and only notify the adapter.
        mAdapter = mMenuController.getTemplate().getFeedAdapter(getContext(), mFeedList, mMenuController, null);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // The post button is shown only if the presenter allows posting, and it is checked again
        // each time the view is created.
        mNewPostButton.setVisibility(mPresenter.canUserPostFeed() ? View.VISIBLE : View.GONE);
        // A fresh fragment fetches from the server. When the view is recreated with items already
        // in memory, the fragment skips the fetch and only applies owner-profile edits.
        if (mFeedList.isEmpty()) {
            mPresenter.requestFeedList();
        } else {
            mPresenter.tryGetEditedOwnerModel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        String serverScreenTitle = mPresenter.serverScreenTitle();
        // A non-empty title from the presenter wins; otherwise the bound NEWS_FEED string is used.
        getActivity().setTitle(Utils.isEmpty(serverScreenTitle) ? mTitle : serverScreenTitle);
        // Tells the row that had focus before the pause that it has focus again.
        notifyVideoFeedViewOnResume();
        mPresenter.tryGetIncomingPost();
        mPresenter.tryGetEditFeed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        // The presenter's pause hook runs before the pending focus update is cancelled and the
        // focused row is told it lost focus.
        mPresenter.onPause();
        // A focus update still held back would reach the row after its focus-lost one
        mPendingFocusExecutor.cancel();
        notifyVideoFeedViewOnPause();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerOpenedReceived(DrawerOpenedEvent event) {
        Logger.v(TAG, "onDrawerOpenedReceived");
        // Opening the drawer is treated like a pause for the focused row, but the pending focus
        // update is not cancelled here.
        notifyVideoFeedViewOnPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedLikeReceived(FeedLikeEvent event) {
        Logger.v(TAG, "onFeedLikeReceived");
        // The adapter is passed along so the presenter can refresh the liked row itself.
        mPresenter.requestToggleLike(event.feed(), mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedShareReceived(FeedShareEvent event) {
        Logger.v(TAG, "onFeedShareReceived");
        mPresenter.shareFeed(this, event.feed());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedDeleteReceived(final FeedDeleteEvent event) {
        Logger.v(TAG, "onFeedDeleteReceived");
        // Deletion needs confirmation: Cancel only closes the dialog. Delete sends the request,
        // and the row is removed later, when the presenter calls deleteFeed.
        new AlertDialogBuilder(getContext())
                .setTitle(R.string.WOULD_LIKE_TO_DELETE_FEED)
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.DELETE, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        mPresenter.requestFeedDelete(event.feed());
                    }
                }).show();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onFocusReached(final int position) {
        Logger.v(TAG, "Focus reached at position: " + position);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPendingFocusExecutor.runPending(new Runnable() {
                    @Override
                    public void run() {
                        NewsFeedFragment.this.mAdapter.notifyItemChanged(position, new FeedFocusReachedEvent());
                    }
                });
            }
        });
    }

    @Override
    public void onFocusLost(final int position) {
        Logger.v(TAG, "Focus lost at position: " + position);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                NewsFeedFragment.this.mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    /**
     * Both helpers target whatever position the scroll-focus adapter reports now, so they need no
     * position stored by this fragment.
     */
    private void notifyVideoFeedViewOnResume() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusReachedEvent());
    }

    private void notifyVideoFeedViewOnPause() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusLostEvent());
    }

    @OnClick(R.id.new_post_button)
    public void onNewPostClicked() {
        Logger.v(TAG, "onNewPostClicked");
        mMenuController.getNavigationController().goNewPost();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestFeedList();
    }

    @Override
    public void onFeedListRequestSuccess(List<FeedModel> feedList) {
        Logger.v(TAG, "onFeedListRequestSuccess");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        if (feedList != null) {
            mFeedList.clear();
            mFeedList.addAll(feedList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFeedListRequestError(RetrofitException error, Integer errorCode, String errorMessage) {
        Logger.v(TAG, "onFeedListRequestError");
        ErrorHelper.showToast(getContext(), errorCode, errorMessage);
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(RetrofitException e, Integer errorCode, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorCode, errorMsg);
    }

    /**
     * Every post whose owner id matches is updated, not just the first. A null name or photo
     * leaves that field as it was, and each matching row is refreshed through updateFeedData.
     */
    private void updateFieldsIfNeed(REditOwnerModel eod) {
        if (eod == null) {
            return;
        }
        for (int i = 0; i < mFeedList.size(); i++) {
            if (mFeedList.get(i).owner().id() == eod.getId()) {
                if (eod.getName() != null) {
                    mFeedList.get(i).owner().setUserName(eod.getName());
                }
                if (eod.getPhoto() != null) {
                    mFeedList.get(i).owner().setImageName(eod.getPhoto());
                }
                mAdapter.updateFeedData(i);
            }
        }
    }

    @Override
    public void addNewFeed(FeedModel feedModel) {
        // The new feed goes in front of the first non-fixed feed
        int pos = mFeedList.size();
        // When the list is empty or every item is fixed, pos stays at the end, after any fixed feeds.
        for (int i = 0; i < mFeedList.size(); i++) {
            if (!mFeedList.get(i).isFixed()) {
                pos = i;
                break;
            }
        }
        // Example: for [fixed, fixed, normal] the loop stops at i = 2, so the new feed goes to
        // index 2 ahead of the normal one. For [fixed, fixed], pos stays 2, which is the end.
        mFeedList.add(pos, feedModel);
        mAdapter.notifyItemInserted(pos);
    }

    @Override
    public void editFeed(EditFeedModel editFeedModel) {
        Logger.v(TAG, "editFeed, " + editFeedModel);
        // Only the first feed with the same id is updated, taking the edit's text and attachments.
        // If no feed matches, nothing changes.
        for (int i = 0; i < mFeedList.size(); i++) {
            FeedModel m = mFeedList.get(i);
            if (m.id() == editFeedModel.id()) {
                m.setText(editFeedModel.text());
                m.setAttachments(editFeedModel.attachments());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void deleteFeed(FeedModel feedModel) {
        // indexOf finds the first element equal to feedModel, using FeedModel's equals. -1 means
        // the feed is not in the list, and the method then returns without touching the adapter.
        int index = mFeedList.indexOf(feedModel);
        Logger.v(TAG, "deleteFeed at " + index);
        if (index == -1) {
            return;
        }
        mFeedList.remove(index);
        mAdapter.notifyItemRemoved(index);
    }

    @Override
    public void updateOwnerData(REditOwnerModel editOwnerModel) {
        updateFieldsIfNeed(editOwnerModel);
    }
}
