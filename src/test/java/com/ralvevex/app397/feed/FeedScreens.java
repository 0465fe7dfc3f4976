package com.ralvevex.app397.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

/** Drives the news feed screens as a user does: rows found by their text, their buttons, their ⋮ menus. */
final class FeedScreens {

    private FeedScreens() {
    }

    /** The app from its start to the news feed (the menu's first screen), logged in through the guest popup. */
    static MenuActivity feedAs(String email, String password) throws Exception {
        MenuActivity menu = AppDriver.openMenuAs(email, password);
        AppDriver.idleUntil(5000, () -> list(menu) != null && list(menu).getAdapter().getItemCount() > 0);
        return menu;
    }

    /** The current screen's list, or null while it has none. */
    static RecyclerView list(MenuActivity menu) {
        Fragment screen = AppDriver.screen(menu);
        return screen == null || screen.getView() == null ? null : (RecyclerView) screen.getView().findViewById(R.id.recycler);
    }

    /** Waits until the current screen is of the class and idle. */
    static <T extends Fragment> T waitFor(MenuActivity menu, Class<T> cls) throws Exception {
        AppDriver.idleUntil(10000, () -> cls.isInstance(AppDriver.screen(menu)) && AppDriver.screen(menu).isResumed());
        return cls.cast(AppDriver.screen(menu));
    }

    /** The row of the current list that shows the text (scrolled into view), or null. */
    static View row(MenuActivity menu, String text) throws Exception {
        RecyclerView list = list(menu);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idleUntil(0, () -> false);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppDriver.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The texts of every row of the current list, top to bottom. */
    static List<String> rows(MenuActivity menu) throws Exception {
        RecyclerView list = list(menu);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idleUntil(0, () -> false);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : String.join("|", AppDriver.texts(holder.itemView)));
        }
        return rows;
    }

    /** A tap, then what the main looper does before the next one (ButterKnife takes taps again after it). */
    static void click(View view) throws Exception {
        view.performClick();
        AppDriver.idleUntil(0, () -> false);
    }

    /** Taps the view with the id inside the row showing the text. */
    static void tap(MenuActivity menu, String rowText, int viewId) throws Exception {
        click(row(menu, rowText).findViewById(viewId));
    }

    /** Opens the row's ⋮ menu and picks the item, as a tap on it does. */
    static void menuItem(MenuActivity menu, String rowText, int itemId) throws Exception {
        tap(menu, rowText, R.id.menu_button);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        if (!item.isVisible()) {
            throw new AssertionError("menu item not shown: " + item.getTitle());
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        AppDriver.idleUntil(0, () -> false);
    }

    /** The user picks the file in the gallery the app opened: its startActivityForResult gets the file back. */
    static void pickInGallery(MenuActivity menu, File picked) throws Exception {
        AppDriver.idleUntil(0, () -> false);
        ShadowActivity.IntentForResult opened = shadowOf(menu).getNextStartedActivityForResult();
        Intent pick = Intent.ACTION_CHOOSER.equals(opened.intent.getAction())
                ? (Intent) opened.intent.getParcelableExtra(Intent.EXTRA_INTENT) : opened.intent;
        if (!Intent.ACTION_PICK.equals(pick.getAction())) {
            throw new AssertionError("not a gallery pick: " + pick);
        }
        shadowOf(menu).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.idleUntil(0, () -> false);
    }

    /** A small PNG photo in the device's storage. */
    static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A short "video" file in the device's storage. */
    static File video(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("just a short clip".getBytes("UTF-8"));
        }
        return file;
    }

    /** The bytes the stand-in serves at the URL (its uploads). */
    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
