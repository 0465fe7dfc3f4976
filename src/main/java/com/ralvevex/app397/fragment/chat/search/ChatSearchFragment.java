/*
 * Shows a searchable list of users and opens a chat with the one picked. Conversations passed in
 * through newInstance are indexed by user id in onCreate. onViewCreated wires the list, the
 * refresh layout and a text watcher, then starts an unfiltered search. Every text change or
 * refresh goes through requestUsers, which clears the list, replaces the presenter and hands the
 * search to a PendingUIExecutor; results come back through onSearchUsersSuccess or
 * onSearchUsersError. Tapping send on a user either reopens the matching existing conversation or
 * starts a new chat room.
 */
package com.ralvevex.app397.fragment.chat.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.listener.SimpleTextWatcher;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatSearchFragment extends BaseFragment implements ChatSearchContract.View {

    public static final String TAG = ChatSearchFragment.class.getSimpleName();

    /**
     * Bundle key for the serialized list of conversations that already exist.
     */
    private static final String EXISTED_CONVERSATIONS_EXTRA = "EXISTED_CONVERSATIONS_EXTRA";

    @BindView(R.id.edit_search)
    EditText mSearchEdit;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    /**
     * Keyed by user id, as the lookups in onSendMessageClicked show. Starts as an immutable empty
     * map, so those lookups work even when no conversations were passed in.
     */
    private Map<Integer, ChatConversation> mUserConversations = Collections.emptyMap();
    private MenuController mMenuController;
    /**
     * Replaced on every requestUsers call, so getPresenter returns the presenter created for the
     * latest query.
     */
    private ChatSearchContract.Presenter mPresenter;

    private RecyclerView.Adapter mAdapter;
    /**
     * Handed to ChatSearchAdapter once in onViewCreated. It is then changed in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<User> mItems = new ArrayList<>();

    /**
     * Single executor that every search request from requestUsers is routed through.
     */
    private final PendingUIExecutor mPendingExecutor = new PendingUIExecutor(300);

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * Serializable, such as ArrayList; any other kind makes this cast throw ClassCastException.
     */
    public static ChatSearchFragment newInstance(List<ChatConversation> existedConversations) {
        ChatSearchFragment fragment = new ChatSearchFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXISTED_CONVERSATIONS_EXTRA, (Serializable) existedConversations);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments or the list may be absent. The empty map is then kept, and every
        // send-message tap starts a new chat room.
        if(args != null) {
            @SuppressWarnings("unchecked")
            List<ChatConversation> existedConversations =  (List<ChatConversation>) args.getSerializable(EXISTED_CONVERSATIONS_EXTRA);
            if(existedConversations != null) {
                mUserConversations = ChatConversation.getUserConversationMap(existedConversations);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The presenter, the brand colors and navigation all come from this controller, so
        // onViewCreated relies on it already being set here.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_chat_search, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        // requestUsers(null) at the end of this method destroys and replaces this presenter at
        // once, but it must exist before that call because requestUsers calls onDestroy on it.
        mPresenter = new ChatSearchPresenter(this, mMenuController);
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ChatSearchAdapter(mItems, mMenuController, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is sent as a null query, the same as the initial unfiltered load.
                requestUsers(s.length() == 0 ? null : s.toString());
            }
        });
        SoftKeyboardUtils.setInputAdjResize(getActivity());
        SoftKeyboardUtils.showKeyboard(getActivity(), mSearchEdit);
        // Initial unfiltered load. It has to come last because requestUsers uses the adapter, the
        // placeholder and the presenter set up above.
        requestUsers(null);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Puts the screen into a loading state before the new search: it stops the refresh spinner,
     * empties the list and switches the placeholder to loading.
     */
    private void requestUsers(final String query) {
        Logger.v(TAG, "requestMembersList");
        mRefreshLayout.setRefreshing(false);
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mPlaceholder.showLoading();
        // A search still in flight is for an older query: destroying its presenter unsubscribes it.
        mPresenter.onDestroy();
        mPresenter = new ChatSearchPresenter(this, mMenuController);
        // Captured in a final local so the deferred Runnable searches with the presenter made for
        // this query, even if a later requestUsers call has already replaced mPresenter.
        final ChatSearchContract.Presenter presenter = mPresenter;
        mPendingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                presenter.searchUsers(query);
            }
        });
    }

    @Override
    public void onSearchUsersSuccess(List<User> users) {
        // On an empty result the list was already cleared by requestUsers, so only the placeholder
        // switches from loading to text.
        if (users.isEmpty()) {
            mPlaceholder.showText();
        } else {
            mItems.clear();
            mItems.addAll(users);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchUsersError(Integer errorId, String errorMsg) {
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onSendMessageClicked(User user) {
        // An existing conversation with this user is reopened. Otherwise a new chat room is
        // started from the user alone.
        if (mUserConversations.containsKey(user.id())) {
            mMenuController.getNavigationController().goExistedChatRoom(mUserConversations.get(user.id()));
        } else {
            mMenuController.getNavigationController().goInitialChatRoom(user);
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Repeats the current query. Empty text is again mapped to null, matching the text
        // watcher.
        requestUsers(mSearchEdit.getText().length() == 0 ? null : mSearchEdit.getText().toString());
    }

}
