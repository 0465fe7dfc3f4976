/*
 * Connects the chat history view to the network and notification layers, both taken from the
 * MenuController at construction. requestChatHistory issues one conversation-list request and
 * forwards the outcome to the view's success or error callback. The returned subscription is
 * handed to the base presenter through addSubscription. Registering or unregistering a chat simply
 * passes the id on to the notification handler.
 */
package com.ralvevex.app397.fragment.chat.history;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.model.chat.ChatConversation;

import java.util.List;

class ChatHistoryPresenter extends ChatHistoryContract.Presenter {
    
    private final ChatHistoryContract.View mView;
    private final RequestManager mRequestManager;
    private final NotificationHandler mNotificationHandler;

    ChatHistoryPresenter(ChatHistoryContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mNotificationHandler = menuController.getNotificationHandler();
    }
    
    @Override
    public void requestChatHistory() {
        // Each call builds a fresh subscriber, so overlapping refreshes each deliver their own
        // result to the view.
        ResponseSubscriber<List<ChatConversation>> subscr = new ResponseSubscriber<List<ChatConversation>>() {
            @Override
            public void onSuccess(List<ChatConversation> response) {
                mView.onConversationsReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, String errorMsg) {
                // The RetrofitException itself is dropped; only the resource id and the message
                // reach the view.
                mView.onConversationsError(errorId, errorMsg);
            }
        };
        addSubscription(mRequestManager.getConversations(subscr));
    }

    @Override
    public void registerChat(String chatId) {
        mNotificationHandler.registerChat(chatId);
    }

    @Override
    public void unregisterChat(String chatId) {
        mNotificationHandler.unregisterChat(chatId);
    }
    
}
