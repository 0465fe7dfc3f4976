/*
 * Intent action names that mark what happened to a chat notification.
 */
package com.ralvevex.app397.component.notification;

public final class NotificationActions {

    public static final String ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED";
    public static final String ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED";
}
