/*
 * Builds Android intents to open URLs, maps, store pages, the dialer, email and the calendar, and
 * to share text or files, and then starts them. Methods that take a Context start through start,
 * which adds a new-task flag when the context is not an activity. Methods that take a Fragment
 * start from the fragment directly. Nothing here checks beforehand whether an app can handle the
 * intent. addIntentsToList only collects intents and starts none.
 */
package com.ralvevex.app397.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class IntentUtils {

    private static final String PLAY_MARKET_URL = "https://play.google.com/store/apps/details?id=";
    private static final String APP_PACKAGE_PREFIX = "com.ralvevex.app";

    /**
     * Adds one copy of the intent for every activity that can handle it, each aimed at that
     * activity's package, and returns the list.
     */
    public static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        // Flags of 0 apply no MATCH_DEFAULT_ONLY filter, so activities without the default
        // category are listed as well. With no match, the list comes back unchanged.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Copying keeps the caller's intent free of a package, and each copy is pinned to one
            // app.
            Intent targeted = new Intent(intent);
            targeted.setPackage(resolveInfo.activityInfo.packageName);
            list.add(targeted);
        }
        return list;
    }

    public static void openMapApplication(Fragment fragment, float zoom, double latitude, double longitude) {
        // Locale.US keeps the decimal point a dot, and the zoom is cut down to a whole number. For
        // example, 50.45, 30.52 and zoom 14.7 give geo:50.450000,30.520000?z=14.
        String geo = String.format(Locale.US, "geo:%f,%f?z=%d", latitude, longitude, (int) zoom);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
    }

    /**
     * Store page of the app with the given id.
     */
    public static void openPlayMarket(Context context, int appId) {
        // The id is appended to the package prefix, so 42 opens the store page whose package name
        // ends in app42.
        openUrl(context, PLAY_MARKET_URL + APP_PACKAGE_PREFIX + appId);
    }

    public static void openRateApp(Context context) {
        // The running app's own package name is used, so the store opens on this app's page.
        openUrl(context, PLAY_MARKET_URL + context.getPackageName());
    }

    /**
     * Throws ActivityNotFoundException when nothing can open the URL.
     */
    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startCallPhone(Fragment fragment, String phone) {
        // ACTION_CALL places the call directly, without the dialer asking first, and needs the
        // CALL_PHONE permission. The number is appended as given.
        fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public static void startSendingEmail(Fragment fragment, String email) {
        // SENDTO with a mailto URI is answered only by email apps, with the address filled in.
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void startNewCalendarEventActivity(Context context, long beginMs, long endMs, String title, String description) {
        // Begin and end are epoch milliseconds. The calendar app opens its new-event screen with
        // these values filled in.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginMs)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMs)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);
        start(context, intent);
    }

    public static void startShowingCalendarDateActivity(Context context, long dateMs) {
        // The time path followed by the millisecond value asks the calendar app to show that
        // moment's day.
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(builder, dateMs);
        start(context, new Intent(Intent.ACTION_VIEW).setData(builder.build()));
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks the user every time and has no title, because the title is null.
        start(context, Intent.createChooser(intent, null));
    }

    public static void startShareImageIntent(Context context, String imagePath, String text) {
        startShareFileIntent(context, "image/*", imagePath, text);
    }

    public static void startShareVideoIntent(Context context, String videoPath, String text) {
        startShareFileIntent(context, "video/*", videoPath, text);
    }

    private static void startShareFileIntent(Context context, String type, String path, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)))
                .putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * A context that is not an activity, such as the application, needs a new task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
