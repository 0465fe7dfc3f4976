/*
 * Declares the contract for the chat history screen. The presenter loads the conversation list and
 * turns per-chat notifications on or off, and reports back through one of the view's two
 * callbacks: success or error.
 */
package com.ralvevex.app397.fragment.chat.history;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.chat.ChatConversation;

import java.util.List;

interface ChatHistoryContract {
    
    interface View extends SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        
        void onConversationsReceived(List<ChatConversation> conversations);
        
        /**
         * errorId may be null and is passed along with errorMsg for display.
         */
        void onConversationsError(@Nullable Integer errorId, String errorMsg);
        
    }
    
    abstract class Presenter extends BasePresenter {
        
        abstract void requestChatHistory();
        
        abstract void registerChat(String chatId);
        
        abstract void unregisterChat(String chatId);
        
    }
    
}
