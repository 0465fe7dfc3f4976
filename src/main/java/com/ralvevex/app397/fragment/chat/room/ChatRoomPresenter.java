/*
 * Carries out the chat room's requests on behalf of the view. Each network call goes through the
 * request manager with a subscriber that forwards the result to the matching view callback, and
 * the subscription is handed to the base presenter. Messages that failed to send are kept in a
 * retry repository, created on first use by whichever of the three repository methods runs first
 * and registered as a closeable. Chat registration is passed straight to the notification handler,
 * and several calls, such as the typing and seen notices, ignore both outcomes.
 */
package com.ralvevex.app397.fragment.chat.room;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.ProgressResponseSubscriber;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.db.repository.chat.ChatRetryMessageTableRepository;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatCreateMessage;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.ChatMessagesResponse;
import com.ralvevex.app397.model.chat.ChatSeenModel;
import com.ralvevex.app397.model.chat.ConversationId;
import com.ralvevex.app397.model.file.AttachmentModel;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.model.file.UploadedFileModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class ChatRoomPresenter extends ChatRoomContract.Presenter {

    private final ChatRoomContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Created lazily rather than in the constructor; every method that reads it first creates it
     * if it is still null, so none of them depends on call order.
     */
    @Nullable
    private ChatRetryMessageTableRepository mRetryMessageRepository;
    private final NotificationHandler mNotificationHandler;

    /**
     * The request manager and the notification handler both come from the menu controller; each is
     * fetched once here and kept for the presenter's life.
     */
    ChatRoomPresenter(@NonNull ChatRoomContract.View view, @NonNull MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mNotificationHandler = menuController.getNotificationHandler();
    }

    @Override
    public void registerChat(String chatId) {
        mNotificationHandler.registerChat(chatId);
    }

    @Override
    public void unregisterChat(String chatId) {
        mNotificationHandler.unregisterChat(chatId);
    }

    @Override
    public void getConversationMessages(String reqCode) {
        // Only a successful response reaches the view; on error nothing is called, so the view
        // keeps what it last showed and gets no callback.
        addSubscription(mRequestManager.getConversationMessages(reqCode, new ResponseSubscriber<ChatMessagesResponse>() {
            @Override
            public void onSuccess(ChatMessagesResponse response) {
                mView.onMessagesReceived(response.messages());
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, String errorMsg) { }
        }));
    }

    @Override
    public void requestConversationWithAdmin() {
        addSubscription(mRequestManager.getConversationWithAdmin(new ResponseSubscriber<ChatConversation>() {
            @Override
            public void onSuccess(ChatConversation modelChatConversation) {
                mView.onConversationWithAdminReceived(modelChatConversation);
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, String errorMsg) { }
        }));
    }

    @Override
    public void requestSendMessage(ChatCreateMessage message) {
        addSubscription(mRequestManager.sendMessage(message, new ResponseSubscriber<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                mView.onMessageSentSuccess(message);
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, String errorMsg) {
                // The view learns only that sending failed, with no error detail; storing the
                // message for retry is left to a separate saveRetryMessage call.
                mView.onMessageSentError();
            }
        }));
    }

    @Override
    public void saveRetryMessage(ChatMessage messageToRetry) {
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            // The repository is handed to the base presenter as a closeable rather than being
            // closed after each use.
            addCloseable(mRetryMessageRepository);
        }
        // Entries are stored under the message's conversation id, the same key
        // tryGetNotSentMessages reads back.
        mRetryMessageRepository.add(messageToRetry.conversationId(), messageToRetry);
    }

    @Override
    public void sendIsTyping(final String conversationId) {
        // Both outcomes are empty, so a failed typing notice is neither retried nor shown.
        addSubscription(mRequestManager.sendIsTyping(new ConversationId(conversationId), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) { }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, String errorMsg) { }
        }));
    }

    @Override
    public void sendSeen(final String conversationId, final int messageId) {
        // The conversation and the single message id are combined into one ChatSeenModel, so seen
        // state is reported one message at a time.
        addSubscription(mRequestManager.sendSeen(new ChatSeenModel(conversationId, messageId), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) { }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, String errorMsg) { }
        }));
    }

    @Override
    public void cancelUpload() {
        // No handle to the upload subscription is kept, so cancelling goes through onDestroy, and
        // whatever onDestroy releases goes with it, not only the upload.
        onDestroy();
    }

    /**
     * A fresh subscriber is built for each upload; the progress percentages it receives are not
     * passed on to the view.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                // Only the first uploaded file is forwarded; a null or empty list produces no view
                // callback at all, neither success nor error.
                if (response != null && !response.isEmpty()) {
                    UploadedFileModel uploadedFile = response.get(0);
                    mView.onUploadSuccess(uploadedFile);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onUploadError(exception, errorId, errorMsg);
            }
        };
    }

    @Override
    public void upload(AttachmentModel attachment) {
        // The four types each use a different request manager upload method but share one
        // subscriber shape, so the view sees the same success or error path for every type; any
        // other type uploads nothing and calls nothing.
        switch (attachment.type()) {
            case ServerAttachmentType.IMAGE:
                uploadImage(attachment.fileUri());
                break;

            case ServerAttachmentType.VIDEO:
                uploadVideo(attachment.fileUri());
                break;

            case ServerAttachmentType.AUDIO:
                uploadAudioFile(attachment.fileUri());
                break;

            case ServerAttachmentType.FILE:
                uploadFile(attachment.fileUri());
                break;

            default:
                // nothing
        }
    }

    @Override
    public void tryGetNotSentMessages(String conversationId) {
        // The repository's values are copied into this new list, so the view receives this list
        // and not the one the repository returned.
        List<ChatMessage> notSentMessagesList = new ArrayList<>();
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }

        notSentMessagesList.addAll(mRetryMessageRepository.toValuesList(conversationId));
        mView.addNotSentMessages(notSentMessagesList);
    }

    @Override
    public void removeNotSentMessageIfNeed(ChatMessage message) {
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }

        // Called without first checking whether the message was stored, so what happens when it is
        // absent is up to the repository's remove.
        mRetryMessageRepository.remove(message);
    }

    /**
     * The four upload helpers differ only in the request manager method they call, and each
     * registers its subscription with the base presenter.
     */
    private void uploadImage(Uri imageFile) {
        addSubscription(mRequestManager.uploadImage(imageFile, createUploadSubscriber()));
    }

    private void uploadVideo(Uri videoFile) {
        addSubscription(mRequestManager.uploadVideo(videoFile, createUploadSubscriber()));
    }

    private void uploadAudioFile(Uri audioFile) {
        addSubscription(mRequestManager.uploadAudio(audioFile, createUploadSubscriber()));
    }

    private void uploadFile(Uri file) {
        addSubscription(mRequestManager.uploadFile(file, createUploadSubscriber()));
    }
}
