/*
 * Turns push payloads into system notifications. Chat messages get a notification with a sender
 * icon, and every other push type gets a generic notification that opens the menu screen. Data
 * enters through post, which reads the numeric type and then either decodes a chat message with
 * Gson or reads the text and id fields. Both paths build the notification in a Runnable on the
 * main looper. Chat delivery first raises the unread counter, then is filtered by the user's
 * notification setting, by excluded chats and by message ids already shown.
 */
package com.ralvevex.app397.component.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.chat.ChatMember;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.MemberType;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.util.Logger;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHandler {

	public static final String TAG = NotificationHandler.class.getSimpleName();
	
	/**
	 * Keys read from the push Bundle. The type value must be a decimal integer string matching one
	 * of NotificationIds.
	 */
	private static final String TYPE_EXTRA = "type";
	private static final String DATA_EXTRA = "alert";
	private static final String ID_EXTRA = "id";
	private static final String CHAT_MESSAGE_EXTRA = "chatMessage";
	
	/**
	 * All chat notifications share this id, so each new one replaces the previous one in the shade
	 * instead of stacking.
	 */
	private static final int CHAT_NOTIFICATION_ID = 100;

	public static final int LIGHTS_ON_MS = 100;
	public static final int LIGHTS_OFF_MS = 3000;
	
	/**
	 * Moves notification building onto the main thread, whatever thread delivered the push.
	 */
	private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

	private final AccountManager mAccountManager;
	private final AppConfigStorage mAppConfigStorage;
	private final UnreadMessagesConfig mUnreadMessagesConfig;
	private final Context mContext;
	private final NotificationManager mNotificationManager;
	private final Gson mGson;

	/**
	 * Chats whose notifications are suppressed. unregisterChat adds an id and registerChat removes
	 * it.
	 */
	private final Set<String> mExcludedChatIds = new HashSet<>();
	/**
	 * Ids of chat messages already shown, used to drop repeated deliveries of the same message.
	 * Entries are never removed.
	 */
	private final Set<Integer> mReceivedMessageIds = new HashSet<>();

	private Bitmap mLargeAppLogo;
	private Bitmap mGeekAppsLogo;

	public NotificationHandler(Context context, AccountManager accountManager,
			AppConfigStorage appConfigStorage, Gson gson, UnreadMessagesConfig unreadMessagesConfig) {
		mContext = context;
		mAccountManager = accountManager;
		mAppConfigStorage = appConfigStorage;
		mGson = gson;
		mUnreadMessagesConfig = unreadMessagesConfig;
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void registerChat(String chatId) {
		mExcludedChatIds.remove(chatId);
	}

	public void unregisterChat(String chatId) {
		mExcludedChatIds.add(chatId);
	}

	/**
	 * A missing or non-numeric type makes Integer.parseInt throw NumberFormatException, which
	 * reaches the caller. An exception while parsing or posting a chat payload is only logged.
	 */
	public void post(Bundle pushData) {
		Logger.v(TAG, "post");
		String typeString = pushData.getString(TYPE_EXTRA);
		int type = Integer.parseInt(typeString);
		switch (type) {
		case NotificationIds.NEW_CHAT_MESSAGE:
			String chatMessageString = pushData.getString(CHAT_MESSAGE_EXTRA);
			try {
				ChatMessage parsedMessage = mGson.fromJson(chatMessageString, ChatMessage.class);
				Logger.v(TAG, "post, parsedMessage " + parsedMessage);
				postChatMessage(parsedMessage);
			} catch (Exception ex) {
				Logger.v(TAG, "post, an error occurred during parsing message");
			}
		break;
		// Any type other than NEW_CHAT_MESSAGE, including numbers not listed in NotificationIds,
		// is shown as a plain push with the alert text.
		default:
			String data = pushData.getString(DATA_EXTRA);
			String id = pushData.getString(ID_EXTRA);
			Logger.v(TAG, "post notificationId<" + type + ">, data<" + data + ">, id<" + id + ">");
			postDefaultPush(type, data, id);
		break;
		}
	}

	public void postChatMessage(final ChatMessage message) {
		Account account = mAccountManager.restoreAccount();
		// With no stored account no notification is shown, but the unread counter below is still
		// raised.
		boolean showNotifications = account != null && account.settings().showNotifications();

		// The counter is raised before filtering, so own messages and messages in excluded chats
		// are counted too.
		mUnreadMessagesConfig.increaseCounter(message.conversationId());
		
		// A notification is shown only when all three hold: another member sent the message, its
		// chat is not excluded, and the user allows notifications.
		if (!message.isOwn()
				&& !mExcludedChatIds.contains(message.conversationId()) && showNotifications) {
			UI_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
		}
	}

	private void postDefaultPush(final int type, final String data, final String id) {
		UI_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				show(type, data, id);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void show(int notificationId, String data, String id) {
		Uri defaultSoundUri = Uri.parse("android.resource://"
				+ mContext.getPackageName() + "/2131165185");
		NotificationCompat.Builder notificationCompatBuiler = new NotificationCompat.Builder(mContext)
				.setContentTitle(mContext.getString(R.string.app_name))
				.setSmallIcon(R.drawable.ic_notification)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(data))
				.setContentText(data)
				.setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id));

		// The push type doubles as the notification id, so a newer push of a type replaces an
		// older one of the same type.
		mNotificationManager.notify(notificationId, notificationCompatBuiler.build());
	}

	@SuppressWarnings("deprecation")
	private void show(ChatMessage message) {
		Logger.v(TAG, "show, message " + message);
		// The only caller is a Runnable on the main looper, so this check and the add below never
		// race with each other.
		if (mReceivedMessageIds.contains(message.id())) {
			Logger.v(TAG, "show, message already has been shown");
		} else {
			mReceivedMessageIds.add(message.id());
			ChatMember owner = message.owner();
			Bitmap largeIcon = null;
			// Admin senders get the app logo; every other member type gets the drawn brand-colored
			// badge.
			if (owner.memberType() == MemberType.ADMIN) {
				largeIcon = appLogo();
			} else {
				largeIcon = geekAppsLogo();
			}
			Uri defaultSoundUri = Uri.parse("android.resource://"
					+ mContext.getPackageName() + "/2131165184");
			Notification notification = new NotificationCompat.Builder(mContext)
					.setContentTitle(owner.fullName())
					.setSmallIcon(R.drawable.ic_message)
					.setLargeIcon(largeIcon)
					.setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message.body()))
					.setContentText(message.body())
					.setAutoCancel(true)
					.setContentIntent(chatNotificationContentPendingIntent(message))
					.setSound(defaultSoundUri)
					.build();

			mNotificationManager.notify(CHAT_NOTIFICATION_ID, notification);
		}
	}
	
	private PendingIntent pushNotificationContentPendingIntent(int notificationId, String data, String id) {
		final Intent notificationIntent = new Intent(mContext, MenuActivity.class);
		notificationIntent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, id));
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The type as request code keeps PendingIntents of different types apart.
		// FLAG_UPDATE_CURRENT replaces the extras of an existing one of the same type, and
		// FLAG_ONE_SHOT lets it fire once.
		return PendingIntent.getActivity(mContext, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private PendingIntent chatNotificationContentPendingIntent(ChatMessage message) {
		Intent notificationAction = new Intent(mContext, MenuActivity.class);
		notificationAction.setAction(NotificationActions.ACTION_CHAT_NOTIFICATION_OPENED);
		notificationAction.putExtra(NotificationExtras.CHAT_MESSAGE_EXTRA, message);
		// Every chat intent uses request code 0, so FLAG_CANCEL_CURRENT cancels the previous one
		// and only the latest message can be opened.
		return PendingIntent.getActivity(mContext, 0, notificationAction, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	private Bitmap appLogo() {
		// Decoded on first use and cached for the life of this handler.
		if (mLargeAppLogo == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outHeight = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
			options.outWidth = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
			mLargeAppLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo, options);
		}
		return mLargeAppLogo;
	}

	private Bitmap geekAppsLogo() {
		if (mGeekAppsLogo == null) {
			// Double-checked so concurrent first calls draw the badge once. The lock is the class
			// object, shared by all instances.
			synchronized (NotificationHandler.class) {
				if (mGeekAppsLogo == null) {
					int resizeHeight = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
					int resizeWidth = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
					mGeekAppsLogo = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(mGeekAppsLogo);
					int centerX = resizeWidth / 2;
					int centerY = resizeHeight / 2;
					
					// The radius is half the shorter side, so the circle fits. A 64 by 48 icon
					// gives center (32, 24) and radius 24.
					int radius = centerX > centerY ? centerY : centerX;
					Paint paint = new Paint();
					paint.setColor(provideBrandColor());
					int androidLVersionCode = 21;
					// API 21 and above get a round badge; older versions fill the whole rectangle.
					if (Build.VERSION.SDK_INT >= androidLVersionCode) {
						canvas.drawCircle(centerX, centerY, radius, paint);
					} else {
						canvas.drawRect(0.f, 0.f, resizeWidth, resizeHeight, paint);
					}
					
					// The notification glyph is scaled to 65 percent and centered. For width 64,
					// 64 * 0.65 = 41.6 truncates to 41, drawn at x = (64 - 41) / 2 = 11.
					Bitmap geekAppsIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification),
							(int) (resizeWidth * 0.65), (int) (resizeHeight * 0.65), false);
					canvas.drawBitmap(geekAppsIcon, (canvas.getWidth() - geekAppsIcon.getWidth()) / 2, (canvas.getHeight() - geekAppsIcon.getHeight()) / 2, null);
				}
			}
		}
		return mGeekAppsLogo;
	}
	
	/**
	 * Starts from the theme's primary color. The brand's parsed color replaces it only when a
	 * brand is stored and its color parsed to non-null.
	 */
	private int provideBrandColor() {
		Logger.v(TAG, "provideBrandColor");
		int result = mContext.getResources().getColor(R.color.colorPrimary);
		AppBrand brand = mAppConfigStorage.appBrand();
		if (brand != null) {
			if (brand.parsedColor() != null) {
				result = brand.parsedColor();
			}
		}
		return result;
	}
}
