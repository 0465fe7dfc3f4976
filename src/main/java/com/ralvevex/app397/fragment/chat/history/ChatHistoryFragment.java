/*
 * Shows the signed-in user's chat conversations in a swipe-to-refresh list and keeps that list
 * current as messages arrive. Once the view is created, it builds the presenter and wires the
 * adapter to the shared mConversations list. It then connects the chat service, registers with the
 * EventBus, and either loads history or sends a signed-out user to login. Loaded results replace
 * the list wholesale, while each incoming message event moves or inserts a single conversation at
 * the top. Per-chat notifications are turned off while the fragment is resumed and turned back on
 * when it pauses.
 */
package com.ralvevex.app397.fragment.chat.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.recycler.adapter.chat.ChatHistoryAdapter;
import com.ralvevex.app397.service.ChatService;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatHistoryFragment extends BaseFragment implements ChatHistoryContract.View {

    public static final String TAG = ChatHistoryFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindString(R.string.CHAT)
    String mTitle;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private MenuController mMenuController;
    private ChatHistoryContract.Presenter mPresenter;
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter, and the search screen, receive this same list object, and it is only cleared
     * and refilled, never reassigned. Every change to it must therefore be followed by a matching
     * adapter notify call.
     */
    private List<ChatConversation> mConversations = new ArrayList<>();

    /**
     * True between onResume and onPause. It decides whether conversations that become known get
     * their notifications unregistered straight away.
     */
    private boolean mIsVisible = false;
    private MenuItem mSearchUserMenuItem;
    private MenuItem mChatWithAdminMenuItem;
    /**
     * Set by the first scroll callback and never cleared in this class. Once it is set, each
     * incoming message scrolls the list back to the top.
     */
    private boolean mShouldAnchorFirstMessage;

    /**
     * The arguments Bundle is empty, and the fragment reads no arguments.
     */
    public static ChatHistoryFragment newInstance() {
        ChatHistoryFragment frg = new ChatHistoryFragment();
        Bundle args = new Bundle();
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu runs and the search and admin menu items get created
        // and stored.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is used as the MenuController that supplies colours, account,
        // navigation, template and the presenter's dependencies.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_chat_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Must exist before requestChatHistory at the end of this method. It draws its request
        // manager and notification handler from mMenuController, which is set in onAttach.
        mPresenter = new ChatHistoryPresenter(this, mMenuController);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mShouldAnchorFirstMessage = true;
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ChatHistoryAdapter(mConversations, mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        ChatService.tryConnect(getContext());
        // Balanced by the unregister in onDestroyView, so it happens once per view lifetime.
        EventBus.getDefault().register(this);

        // With no stored token, the screen pops itself off the back stack and opens sign-in
        // instead of loading history. The EventBus registration above still holds until
        // onDestroyView.
        boolean isLoggedIn = mMenuController.getAccountManager().isTokenExist();
        if (isLoggedIn) {
            requestChatHistory();
        } else {
            getFragmentManager().popBackStack();
            mMenuController.getNavigationController().goLoginSignIn();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        // Stops message events from reaching the list and adapter once the view is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void requestChatHistory() {
        Logger.v(TAG, "requestChatHistory");
        // Clears the pull-to-refresh spinner before the request starts, so it does not keep
        // spinning while the presenter loads.
        mRefreshLayout.setRefreshing(false);
        mPresenter.requestChatHistory();
    }

    @Override
    public void onConversationsReceived(List<ChatConversation> conversations) {
        Logger.v(TAG, "onConversationsReceived");
        // Menu items are shown on success and hidden on error. This relies on onCreateOptionsMenu
        // having already set both fields.
        mSearchUserMenuItem.setVisible(true);
        mChatWithAdminMenuItem.setVisible(true);
        if (conversations.isEmpty()) {
            mConversations.clear();
            mAdapter.notifyDataSetChanged();
            mPlaceholder.showText();
        } else {
            mConversations.clear();
            mConversations.addAll(conversations);
            mAdapter.notifyDataSetChanged();
            // While resumed, notifications for the freshly loaded chats are turned off at once,
            // matching what onResume did for the previous list.
            if (mIsVisible) {
                unsubscribeFromAllChatNotifications();
            }
        }
    }

    @Override
    public void onConversationsError(@Nullable Integer errorId, String errorMsg) {
        Logger.v(TAG, "onConversationsError");
        mSearchUserMenuItem.setVisible(false);
        mChatWithAdminMenuItem.setVisible(false);
        mConversations.clear();
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    /**
     * Does nothing until the user has scrolled at least once.
     */
    private void scrollToFirstMessageIfNeeded() {
        if (mShouldAnchorFirstMessage) {
            mRecycler.smoothScrollToPosition(0);
        }
    }

    /**
     * Paired with subscribeToAllChatNotifications in onPause. Both walk the current list, so chats
     * added or removed in between are covered only by the next call.
     */
    private void unsubscribeFromAllChatNotifications() {
        Logger.v(TAG, "unsubscribeFromAllChatNotifications");
        for (ChatConversation conv : mConversations) {
            mPresenter.unregisterChat(conv.id());
        }
    }

    private void subscribeToAllChatNotifications() {
        Logger.v(TAG, "subscribeToAllChatNotifications");
        for (ChatConversation conv : mConversations) {
            mPresenter.registerChat(conv.id());
        }
    }

    /**
     * Runs on the main thread, so the list and adapter are only changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent e) {
        ChatMessage newMessage = e.chatMessage();
        // A linear search by conversation id; on a match, the conversation is updated and moved to
        // the top. For example, with [A, B, C] and a message for C (i = 2), item 2 is refreshed
        // with the event as payload, the list becomes [C, A, B], and notifyItemMoved(2, 0)
        // animates the move.
        for (int i = 0; i < mConversations.size(); i++) {
            ChatConversation conv = mConversations.get(i);
            if (!newMessage.conversationId().equals(conv.id())) {
                continue;
            }
            conv.setLastMessage(newMessage);
            // The change is reported while the item is still at index i, before the remove and
            // re-add move it.
            mAdapter.notifyItemChanged(i, e);
            mConversations.remove(i);
            mConversations.add(0, conv);
            mAdapter.notifyItemMoved(i, 0);
            scrollToFirstMessageIfNeeded();
            return;
        }
        // A message for an unknown conversation creates a new one at the top. If the list was
        // empty before, a full data-set change is sent instead of an insert.
        boolean animateInsert = !mConversations.isEmpty();
        ChatConversation conversation = ChatConversation.fromMessage(newMessage);
        mConversations.add(0, conversation);
        // While resumed, the new chat's notifications are turned off at once, like those of the
        // loaded chats.
        if (mIsVisible) {
            mPresenter.unregisterChat(conversation.id());
        }
        if (animateInsert) {
            mAdapter.notifyItemInserted(0);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        scrollToFirstMessageIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Marks the screen visible before unsubscribing, so later loads and messages also keep
        // notifications off for newly seen chats.
        mIsVisible = true;
        unsubscribeFromAllChatNotifications();
        String serverChatTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.CHAT);
        FragmentActivity activity = getActivity();
        // A non-empty title from the app configuration takes precedence over the bundled CHAT
        // string.
        activity.setTitle(Utils.isEmpty(serverChatTitle) ? mTitle : serverChatTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mIsVisible = false;
        // Turns per-chat notifications back on for every listed chat once the screen is no longer
        // resumed.
        subscribeToAllChatNotifications();
        // Guarded in case the view fields have already been cleared by the time the fragment
        // pauses.
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestChatHistory();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu);
        // Kept so the load callbacks can show or hide it; searchMenuItem below looks up this same
        // item id.
        mSearchUserMenuItem = menu.findItem(R.id.menu_item_search_user);

        AbstractTemplate template = mMenuController.getTemplate();
        int brandColor = mMenuController.getBrandColor();
        mChatWithAdminMenuItem = menu.findItem(R.id.menu_item_chat_with_admin);
        template.initChatAdminMenuItem(mChatWithAdminMenuItem, brandColor);

        MenuItem searchMenuItem = menu.findItem(R.id.menu_item_search_user);
        template.initSearchMenuItem(searchMenuItem, brandColor);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity-level menu group so only this fragment's chat actions appear.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_item_search_user:
                // Passes the live conversation list to the search screen.
                mMenuController.getNavigationController().goChatSearch(mConversations);
                handled = true;
                break;
            case R.id.menu_item_chat_with_admin:
                // Reuse an existing admin conversation if there is one
                for (ChatConversation conv : mConversations) {
                    // Only the first CLIENT_TO_ADMIN conversation in list order is opened, and
                    // returning here skips creating a new admin room.
                    if (conv.type() == ChatConversation.Type.CLIENT_TO_ADMIN) {
                        mMenuController.getNavigationController().goExistedChatRoom(conv);
                        return true;
                    }
                }
                // Reached only when no admin conversation is in the list, so a new admin chat room
                // is opened.
                mMenuController.getNavigationController().goAdminChatRoom();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

}
