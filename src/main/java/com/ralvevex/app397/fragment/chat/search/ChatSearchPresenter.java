/*
 * Runs user searches for ChatSearchFragment through the RequestManager taken from the
 * MenuController. It forwards success and error to the view unchanged. Each request is passed to
 * addSubscription, so it belongs to this presenter instance, which the fragment destroys before
 * issuing a newer query.
 */
package com.ralvevex.app397.fragment.chat.search;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.util.Logger;

import java.util.List;

class ChatSearchPresenter extends ChatSearchContract.Presenter {

    private static final String TAG = ChatSearchPresenter.class.getSimpleName();

    private final ChatSearchContract.View mView;
    private final RequestManager mRequestManager;

    ChatSearchPresenter(ChatSearchContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void searchUsers(String query) {
        // query is null when the fragment's search field is empty.
        addSubscription(mRequestManager.searchUsers(query, new ResponseSubscriber<List<User>>() {
            @Override
            public void onSuccess(List<User> users) {
                Logger.v(TAG, "searchUser, onSuccess");
                mView.onSearchUsersSuccess(users);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "searchUser, onError");
                // errorId is a string resource id and may come together with a raw message. Both
                // go to the view unchanged, which shows them as a toast.
                mView.onSearchUsersError(errorId, errorMsg);
            }
        }));
    }

}
