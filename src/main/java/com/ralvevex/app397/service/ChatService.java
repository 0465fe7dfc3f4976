/*
 * Keeps a chat SignalR hub connection alive as an Android started service and turns server pushes
 * into EventBus events. Callers use the static tryConnect and disconnect helpers, which deliver an
 * action intent to onStartCommand. tryConnect drops a connection that is not Connected and builds
 * a new one only when none remains, while disconnect tears the connection down and stops the
 * service. When a new connection first reaches Connected, handlers for messages, typing notices
 * and seen notices are bound to its hub proxy. The message handler filters out ids it has already
 * handled and also posts a notification.
 */
package com.ralvevex.app397.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.MainApplication;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.model.chat.ChatIsTypingModel;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.ChatSeenModel;
import com.ralvevex.app397.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app397.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app397.model.eventbus.chat.ChatMessageSeenEvent;
import com.ralvevex.app397.util.Logger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends Service {

    public static final String TAG = ChatService.class.getName();

    /**
     * These action strings route the intent in onStartCommand; any other action falls through the
     * switch and does nothing.
     */
    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    @Inject NotificationHandler mNotificationHandler;
    @Inject AccountManager mAccountManager;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    /**
     * Ids of messages already handled. The set lives as long as the service instance and is never
     * cleared, so an id that is repeated across reconnects is still suppressed.
     */
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();
    /**
     * Reset for each new connection, so each connection binds its hub handlers at most once.
     */
    private boolean mHandlersRegistered;

    public static void tryConnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DISCONNECT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand, intent " + intent);
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Logger.v(TAG, "onStartCommand, ACTION_TRY_CONNECT");
                    // Drop a stale connection before reconnecting
                    if (mHubConnection != null) {
                        // A connection that is still Connected is kept and no new one is started,
                        // so repeated tryConnect calls while connected do nothing.
                        if (mHubConnection.getState() != ConnectionState.Connected) {
                            mHubConnection.disconnect();
                            mHubConnection = null;
                        }
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;

                case ACTION_DISCONNECT:
                    Logger.v(TAG, "onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    // The service stops once the connection is dropped; a later tryConnect starts
                    // the service again and builds a new connection.
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startSignalR() {
        // Registers the Android platform component with the SignalR client before each connection
        // is built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        try {
            String url = Configuration.SERVER_URL + "api/signalr";
            System.out.println(url);
            // The access token restored from AccountManager travels in the connection's query
            // string as bearer_token.
            mHubConnection = new HubConnection(url, "bearer_token=" + mAccountManager.restoreAccessToken(), true, new SignalRLogger());
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Credentials with an empty prepareRequest leave outgoing requests unchanged.
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
            }
        });

        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);

        // AutomaticTransport lets the client choose the transport, and it reuses the connection's
        // logger.
        ClientTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());
        mHandlersRegistered = false;

        // Subscriptions are made the first time the state becomes Connected. Every handler shares one
        // received-id pool for the life of this service.
        mHubConnection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Logger.v(TAG, "State changed: " + newState.name());
                if (newState == ConnectionState.Connected && !mHandlersRegistered) {
                    mHandlersRegistered = true;
                    ChatMessageHandler chatMessageHandler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, chatMessageHandler, ChatMessage.class);
                    ChatIsTypingHandler chatIsTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, chatIsTypingHandler, ChatIsTypingModel.class);
                    ChatMessageSeenHandler chatMessageSeenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, chatMessageSeenHandler, ChatSeenModel.class);
                }
            }
        });
        // The state callback is attached before start, so the first transition to Connected
        // reaches it.
        mHubConnection.start(clientTransport);
    }

    /**
     * Drops pushed chat messages whose id has already been handled, then notifies and broadcasts
     * each new one.
     */
    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Logger.v(TAG, "Receiving: " + chatMessage);
            // Example: two pushes with id 42 arrive. The first adds 42 to the pool and is posted;
            // the second returns here with no notification and no event.
            if (mReceivedMessagesPool.contains(chatMessage.id())) {
                return;
            }
            mReceivedMessagesPool.add(chatMessage.id());
            // The unread counter is raised before the event, whose subscribers read or clear it.
            mNotificationHandler.postChatMessage(chatMessage);
            EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
        }
    }

    /**
     * Forwards typing notices unchanged to the default EventBus; ChatMessageSeenHandler does the
     * same for seen notices.
     */
    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {

        ChatIsTypingHandler() {}

        @Override
        public void run(ChatIsTypingModel chatIsTypingModel) {
            Logger.v(TAG, "Receiving: " + chatIsTypingModel);
            EventBus.getDefault().post(new ChatIsTypingEvent(chatIsTypingModel));
        }
    }

    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {

        ChatMessageSeenHandler() {}

        @Override
        public void run(ChatSeenModel chatSeenModel) {
            Logger.v(TAG, "Receiving: " + chatSeenModel);
            EventBus.getDefault().post(new ChatMessageSeenEvent(chatSeenModel));
        }
    }

    /**
     * Discards every log message from the SignalR client.
     */
    private static class SignalRLogger implements microsoft.aspnet.signalr.client.Logger {
        @Override
        public void log(String message, LogLevel level) {}
    }
}
