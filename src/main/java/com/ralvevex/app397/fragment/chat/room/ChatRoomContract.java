/*
 * Pairs the chat room screen's view callbacks with the presenter operations that drive them. The
 * presenter issues requests and reports each outcome back through a matching View method, for
 * example requestSendMessage ending in onMessageSentSuccess or onMessageSentError, and upload
 * ending in onUploadSuccess or onUploadError. The View also takes on the listener roles for
 * pull-to-refresh, the holding button, adapter retry, audio and attachment delete clicks, media
 * preparation and progress, and drawer options, so a single implementation receives all of them.
 */
package com.ralvevex.app397.fragment.chat.room;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatCreateMessage;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.UploadedFileModel;
import com.ralvevex.app397.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.talvonex.holdinglibrary.HoldingButtonLayoutListener;
import com.talvonex.holdinglibrary.HoldingButtonTouchListener;
import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;

import java.util.List;

interface ChatRoomContract {

    /**
     * Extending these listener interfaces lets the implementing class be passed directly wherever
     * one of those listeners is expected.
     */
    interface View extends SwipeRefreshLayout.OnRefreshListener,
            HoldingButtonLayoutListener, HoldingButtonTouchListener,
            ChatRoomAdapter.OnMessageRetryClicked, ChatRoomAdapter.OnAudioPlayPauseClicked,
            OnPreparedListener, OnProgressChangeListener, OnDrawerOptionEnabled,
            ChatAttachmentAdapter.OnAttachmentDeleteClickedListener {

        void onMessagesReceived(List<ChatMessage> messages);

        void onConversationWithAdminReceived(ChatConversation modeChatConversation);

        void onMessageSentSuccess(ChatMessage message);

        void onMessageSentError();

        void onUploadSuccess(UploadedFileModel file);

        void onUploadError(RetrofitException exception, Integer errorId, String errorMsg);

        void addNotSentMessages(List<ChatMessage> messages);
    }

    /**
     * An abstract class rather than an interface so it can extend BasePresenter; its abstract
     * methods have no modifier, so only classes in this package can implement or call them.
     */
    abstract class Presenter extends BasePresenter {

        abstract void getConversationMessages(String reqCode);

        abstract void requestConversationWithAdmin();

        abstract void requestSendMessage(ChatCreateMessage chatMessage);

        abstract void saveRetryMessage(ChatMessage message);

        abstract void sendIsTyping(String conversationId);

        abstract void sendSeen(String conversationId, int messageId);

        abstract void upload(AttachmentModel attachment);

        abstract void cancelUpload();

        abstract void tryGetNotSentMessages(String conversationId);

        abstract void removeNotSentMessageIfNeed(ChatMessage message);

        abstract void registerChat(String chatId);

        abstract void unregisterChat(String chatId);
    }
}
