/*
 * Pairs a user-search screen with its presenter: the presenter runs searchUsers and reports each
 * outcome back through the View's success or error callback.
 */
package com.ralvevex.app397.fragment.chat.search;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.recycler.adapter.chat.ChatSearchAdapter;

import java.util.List;

interface ChatSearchContract {

    /**
     * Besides the search results, the View also handles pull-to-refresh and send-message clicks
     * coming from the result list.
     */
    interface View extends SwipeRefreshLayout.OnRefreshListener, ChatSearchAdapter.OnSendMessageClickListener {

        void onSearchUsersSuccess(List<User> users);

        void onSearchUsersError(Integer errorId, String errorMsg);

    }

    abstract class Presenter extends BasePresenter {

        abstract void searchUsers(String query);

    }

}
