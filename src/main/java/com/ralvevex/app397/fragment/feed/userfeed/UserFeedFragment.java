/*
 * Shows a list of feed posts in a RecyclerView, built either from a given list or from a user
 * profile's feeds. Between view creation and view destruction it listens on the default EventBus
 * for like, share, delete and message events, and it passes actions to the presenter, which
 * answers through deleteFeed and showErrorMessage. Scroll focus reported by
 * RecyclerScrollFocusAdapter becomes payload item changes posted on the main thread. Focus-reached
 * updates go through a PendingUIExecutor. Pause and resume send lost and reached events to the
 * focused row.
 */
package com.ralvevex.app397.fragment.feed.userfeed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.model.account.UserProfile;
import com.ralvevex.app397.model.eventbus.feed.FeedDeleteEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedFocusLostEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedFocusReachedEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app397.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app397.model.eventbus.profile.SendUserMessageEvent;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.recycler.util.RecyclerScrollFocusAdapter;
import com.ralvevex.app397.util.AlertDialogBuilder;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedFragment extends BaseFragment implements UserFeedContract.View {

    private static final String TAG = UserFeedFragment.class.getSimpleName();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Argument key for a list given directly; onViewCreated checks USER_PROFILE first and reads
     * this key only when no profile is present.
     */
    private static final String FEEDS_EXTRA = "FEEDS_EXTRA";
    private static final String USER_PROFILE = "USER_PROFILE";

    /**
     * Created in onViewCreated; the lifecycle, event and permission methods below all call it, so
     * they assume the view has been created.
     */
    private UserFeedContract.Presenter mPresenter;
    /**
     * Host activity cast in onAttach; it supplies the template that builds the adapter and the
     * navigation controller, and the presenter gets the request manager and app config from it.
     */
    private MenuController mMenuController;

    /**
     * deleteFeed looks up and removes rows in this list and then tells the adapter which index was
     * removed.
     */
    private List<FeedModel> mFeedList;
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds focus-reached updates; onPause cancels any that are still waiting.
     */
    private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200);

    @BindView(R.id.recycler) RecyclerView mRecycler;
    private RecyclerScrollFocusAdapter mRecyclerScrollFocusAdapter;

    /**
     * The cast means the given list must itself be Serializable, or it throws ClassCastException.
     */
    public static UserFeedFragment newInstance(List<FeedModel> feeds) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEEDS_EXTRA, (Serializable) feeds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Profile variant: the profile's feeds become the list, and the profile is also passed to the
     * adapter factory.
     */
    public static UserFeedFragment newInstance(UserProfile profile) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_PROFILE, profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_user_feed, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Paired with unregister in onDestroyView, so the subscriber methods run only while this
        // view exists.
        EventBus.getDefault().register(this);
        mPresenter = new UserFeedPresenter(this, mMenuController);
        Bundle args = getArguments();
        // A profile argument wins, and FEEDS_EXTRA is then ignored; otherwise the list is read
        // from FEEDS_EXTRA and is null if neither key was set.
        UserProfile userProfile = (UserProfile) args.getSerializable(USER_PROFILE);
        boolean isUserProfile = userProfile != null;
        //noinspection unchecked
        mFeedList = isUserProfile ? userProfile.feeds() : (List<FeedModel>) args.getSerializable(FEEDS_EXTRA);
        Logger.v(TAG, "onViewCreated, isUserProfile " + isUserProfile);
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // Reports which row gains or loses focus while scrolling, calling onFocusReached and
        // onFocusLost on this fragment.
        mRecyclerScrollFocusAdapter = new RecyclerScrollFocusAdapter();
        mRecyclerScrollFocusAdapter.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusAdapter);
        // When the screen was built from a plain list, userProfile is null here, so the adapter
        // factory gets no profile.
        mAdapter = mMenuController.getTemplate().getFeedAdapter(getContext(), mFeedList, mMenuController, userProfile);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Lets the presenter cancel a share still in progress before the focus updates below.
        mPresenter.onPause();
        // A focus update still held back would reach the row after its focus-lost one
        mPendingFocusExecutor.cancel();
        // Sends focus-lost to the focused row; onResume sends the matching focus-reached so the
        // row returns to its focused state.
        notifyUserFeedOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        notifyUserFeedOnResume();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Without this the default EventBus would keep delivering to a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedLikeReceived(FeedLikeEvent event) {
        Logger.v(TAG, "onFeedLikeReceived");
        mPresenter.requestToggleLike(event.feed(), mAdapter);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedShareReceived(FeedShareEvent event) {
        Logger.v(TAG, "onFeedShareReceived");
        mPresenter.shareFeed(this, event.feed());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedDeleteReceived(final FeedDeleteEvent event) {
        Logger.v(TAG, "onFeedDeleteReceived");
        new AlertDialogBuilder(getContext())
                .setTitle(R.string.WOULD_LIKE_TO_DELETE_FEED)
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.DELETE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.requestFeedDelete(event.feed());
                    }
                })
                .show();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendUserMessageReceived(SendUserMessageEvent event) {
        Logger.v(TAG, "onSendUserMessageReceived");
        final UserProfile userProfile = event.userProfile();
        // A profile with a conversation reopens that chat; otherwise a new chat starts with a User
        // built from the profile.
        if (userProfile.hasConversation()) {
            mMenuController.getNavigationController().goExistedChatRoom(userProfile.conversation());
        } else {
            mMenuController.getNavigationController().goInitialChatRoom(User.fromUserProfile(userProfile));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The presenter ignores the result unless a share has been started.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void deleteFeed(FeedModel feed) {
        // indexOf relies on FeedModel equality to find the row. An index of -1, for example when
        // the feed was already removed, leaves the list and adapter untouched. Deleting the third
        // item removes index 2 and notifies only that row.
        int feedIndex = mFeedList.indexOf(feed);
        Logger.v(TAG, "deleteFeed at " + feedIndex);
        if (feedIndex != -1) {
            mFeedList.remove(feedIndex);
            mAdapter.notifyItemRemoved(feedIndex);
        }
    }

    @Override
    public void showErrorMessage(RetrofitException exception, Integer errorId, String errorMsg) {
        Logger.v(TAG, "showErrorMessage");
        // Only the id and message are shown; the exception is not used here.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onFocusReached(final int position) {
        Logger.v(TAG, "Focus reached at position: " + position);
        // Posted to the main looper even when already on it, so the update runs after the current
        // scroll callback returns. It is then handed to the pending executor, which onPause
        // cancels. A payload lets the adapter do a partial bind with the event instead of a full
        // rebind.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPendingFocusExecutor.runPending(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position, new FeedFocusReachedEvent());
                    }
                });
            }
        });
    }

    @Override
    public void onFocusLost(final int position) {
        Logger.v(TAG, "Focus lost at position: " + position);
        // Focus-lost skips the pending executor, so onPause's cancel never drops it.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    private void notifyUserFeedOnResume() {
        // Uses the scroll adapter's focused position, the same row that notifyUserFeedOnPause
        // marked as lost.
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusReachedEvent());
    }

    private void notifyUserFeedOnPause() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusLostEvent());
    }
}
