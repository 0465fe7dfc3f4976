/*
 * Shows the comments of one feed item, with an input for posting a new comment or editing an
 * existing one. The feed id comes from the arguments. onViewCreated registers with EventBus,
 * builds the list and requests the comments, and onDestroyView unregisters again. Edit and delete
 * requests arrive as EventBus events. mEditingCommentId decides whether the post button creates or
 * edits a comment; it also sets the title and is passed on to the adapter. Presenter callbacks
 * update the adapter, the input field, the keyboard and the toasts.
 */
package com.ralvevex.app397.fragment.feed.comments;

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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.eventbus.feed.CommentDeleteEvent;
import com.ralvevex.app397.model.eventbus.feed.CommentEditEvent;
import com.ralvevex.app397.model.feed.EditCommentModel;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.recycler.adapter.feed.CommentAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentsFragment extends BaseFragment implements CommentsContract.View {

    public static final String TAG = CommentsFragment.class.getSimpleName();

    /**
     * Bundle key for the id of the feed item whose comments are shown.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.comment_text)
    EditText mCommentEditView;
    @BindView(R.id.post_comment)
    ImageView mPostCommentView;

    private CommentsContract.Presenter mPresenter;
    private MenuController mMenuController;

    private CommentAdapter mAdapter;
    private int mFeedId;

    /**
     * Null means the input posts a new comment; otherwise it holds the id of the comment being
     * edited. It lives on the fragment instance, so it outlasts a destroyed view and is applied
     * again to the new adapter in onViewCreated.
     */
    private Integer mEditingCommentId = null;

    /**
     * The feed id is stored in the arguments so that each onViewCreated can read it again.
     */
    public static CommentsFragment newInstance(int feedId) {
        CommentsFragment fragment = new CommentsFragment();

        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Paired with unregister in onDestroyView, so events are handled only while the bound
        // views and mAdapter exist. The pairing matters because EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
        mPresenter = new CommentsPresenter(this, mMenuController);
        // Requires the arguments set by newInstance.
        mFeedId = getArguments().getInt(FEED_ID_EXTRA);
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new CommentAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        ColorFilterHelper.colorifyDrawable(mPostCommentView.getDrawable(), mMenuController.getBrandColor());
        mPresenter.requestCommentsList(mFeedId);
        // Restores edit mode on the newly created adapter when the view is rebuilt while a comment
        // was being edited.
        if (mEditingCommentId != null) {
            mAdapter.setEditingCommentId(mEditingCommentId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        updateTitle();
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    private void updateTitle() {
        // EDITING while a comment is being edited, otherwise NEWS_FEED. It is called on resume and
        // whenever edit mode changes.
        getActivity().setTitle(mEditingCommentId != null ? R.string.EDITING : R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because the bound view field may be null at this point.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Replaces the adjust-resize input mode set in onResume with hidden, adjust-pan mode while
        // the screen is paused.
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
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

    @OnClick(R.id.post_comment)
    public void postCommentClicked() {
        Logger.v(TAG, "postCommentClicked");
        // Trimmed, so input made only of whitespace counts as empty and shows the info toast
        // instead of sending a request.
        String comment = mCommentEditView.getText().toString().trim();
        if (Utils.isEmpty(comment)) {
            ShowToastHelper.show(getContext(), R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO);
        } else {
            makePostRequest(comment);
        }
    }

    private void makePostRequest(String comment) {
        // In edit mode the text goes to editComment with the stored id; otherwise it is posted as
        // a new comment on the feed item.
        if (mEditingCommentId != null) {
            mPresenter.editComment(mEditingCommentId, comment);
        } else {
            mPresenter.postComment(mFeedId, comment);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestCommentsList(mFeedId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteReceived(CommentDeleteEvent event) {
        Logger.v(TAG, "onCommentDeleteReceived");
        // Only asks the presenter to delete. The row is removed later, in onCommentDeleteSuccess,
        // and only if the request succeeds.
        mPresenter.deleteComment(event.comment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEditReceived(CommentEditEvent event) {
        Logger.v(TAG, "onCommentEditReceived");
        FeedModel editingComment = event.comment();
        // Enters edit mode: the id goes to the adapter, the comment's text fills the input, which
        // gets focus and the keyboard, and the title switches to EDITING.
        mEditingCommentId = editingComment.id();
        mAdapter.setEditingCommentId(mEditingCommentId);
        mCommentEditView.setText(editingComment.text());
        mCommentEditView.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mCommentEditView);
        updateTitle();
    }

    @Override
    public void onCommentsListRequestSuccess(List<FeedModel> comments) {
        Logger.v(TAG, "onCommentsListRequestSuccess");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // A null list only stops the spinner and leaves the adapter untouched. Otherwise the
        // comments go to the adapter and the list scrolls to its last position.
        if (comments != null) {
            mAdapter.add(comments);
            scrollToBottom();
        }
    }

    @Override
    public void onCommentsListRequestError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onCommentsListRequestError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    private void scrollToBottom() {
        // The target position comes from the adapter's lastPosition.
        mRecycler.scrollToPosition(mAdapter.lastPosition());
    }

    @Override
    public void onCommentPostSuccess(FeedModel newComment) {
        Logger.v(TAG, "onCommentPostSuccess");
        ShowToastHelper.show(getContext(), R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS);
        // Clears the input after a successful post. The edit id needs no reset here, because
        // posting happens only when it is already null.
        mCommentEditView.getText().clear();
        mAdapter.add(newComment);
        SoftKeyboardUtils.hideKeyboard(getActivity());
        scrollToBottom();
    }

    @Override
    public void onCommentEditSuccess(EditCommentModel editComment) {
        Logger.v(TAG, "onCommentEditSuccess");
        ShowToastHelper.show(getContext(), R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS);
        mCommentEditView.getText().clear();
        // The row is updated with the server's text; only then does edit mode end in both the
        // fragment and the adapter and the title return to NEWS_FEED. A failed edit only reaches
        // onCommentRequestError, so the typed text and edit mode stay for another try.
        mAdapter.edit(editComment.id(), editComment.text());
        mEditingCommentId = null;
        mAdapter.setEditingCommentId(mEditingCommentId);
        updateTitle();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCommentDeleteSuccess(FeedModel comment) {
        Logger.v(TAG, "onCommentDeleteSuccess");
        ShowToastHelper.show(getContext(), R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS);
        mAdapter.delete(comment);
    }

    @Override
    public void onCommentRequestError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onCommentRequestError");
        // Shared by post, edit and delete failures. The input text and edit mode are left as they
        // were.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

}
