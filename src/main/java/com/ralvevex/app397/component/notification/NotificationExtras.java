/*
 * Intent extra key under which a chat message travels with a notification.
 */
package com.ralvevex.app397.component.notification;

public final class NotificationExtras {
    
    public static final String CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA";
}
