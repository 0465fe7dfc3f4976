/*
 * Shows who liked one feed item in a pull-to-refresh list. The feed id arrives through the
 * fragment arguments, and the hosting activity supplies a MenuController for colors and network
 * access. A FeedLikesPresenter, created once the view exists, fetches the likes and calls back
 * into onLikesListRequestSuccess or onLikesListRequestError. Both the first load in onViewCreated
 * and each swipe refresh go through the same presenter call.
 */
package com.ralvevex.app397.fragment.feed.likes;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feed.LikeModel;
import com.ralvevex.app397.recycler.adapter.feed.LikerAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class FeedLikesFragment extends BaseFragment implements FeedLikesContract.View {
    
    public static final String TAG = FeedLikesFragment.class.getSimpleName();
    
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";
    
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    
    private LikerAdapter mAdapter;
    
    private MenuController mMenuController;
    
    private FeedLikesContract.Presenter mPresenter;
    
    private int mFeedId;
    
    /**
     * The only way the fragment gets its feed id. onViewCreated reads it back from the arguments
     * bundle, and creating the fragment any other way leaves getArguments() null.
     */
    public static FeedLikesFragment newInstance(int feedId) {
        FeedLikesFragment fragment = new FeedLikesFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Stored here because onViewCreated, which runs later, needs it for the presenter, the
        // colors and the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_feed_likes, container, false);
        // Binding fills the @BindView fields, so every view access below depends on this call
        // having run.
        ButterKnife.bind(this, root);
        return root;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is made on each view creation, after onAttach has set mMenuController.
        mPresenter = new FeedLikesPresenter(this, mMenuController);
        mFeedId = getArguments().getInt(FEED_ID_EXTRA);
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new LikerAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        
        // The first load; later loads come only from onRefresh.
        mPresenter.requestLikesList(mFeedId);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because the field is set only once the view has been bound. Stopping the spinner
        // here keeps it from still showing when the fragment returns.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Swipe refresh repeats the same request for the stored feed id; either result callback
        // clears the spinner.
        mPresenter.requestLikesList(mFeedId);
    }

    @Override
    public void onLikesListRequestSuccess(List<LikeModel> likes) {
        Logger.v(TAG, "onLikesListRequestSuccess");
        mRefreshLayout.setRefreshing(false);
        // showText is called on success and on error alike, before any items are added.
        mPlaceholder.showText();
        // A null list is ignored and leaves the adapter as it was; a non-null list, even an empty
        // one, is passed to the adapter's add.
        if (likes != null) {
            mAdapter.add(likes);
        }
    }

    @Override
    public void onLikesListRequestError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onLikesListRequestError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // errorId and errorMsg are passed straight through; the exception itself is not used here.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
