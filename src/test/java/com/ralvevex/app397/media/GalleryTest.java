/*
 * Drives the gallery from the drawer through three screens: the album list, an album's photo grid,
 * and the pager opened on one photo. Screen state is checked against the server's "albums",
 * "albumFiles" and "albumLikes" tables. openAlbum finds an album row by its title and taps its
 * preview. photos returns the grid's list, openPhoto taps a cell and returns the pager then shown,
 * and likes reads the pager's counter. Tests that change data check both the counter and the
 * stored rows, through file and likesOf. The zoom check compares the TouchImageView's matrix scale
 * before and after synthetic double taps.
 */
package com.ralvevex.app397.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.gallery.albums.GalleryAlbumsFragment;
import com.ralvevex.app397.fragment.gallery.items.GalleryItemsFragment;
import com.ralvevex.app397.fragment.gallery.pager.GalleryPagerFragment;
import com.ralvevex.app397.view.TouchImageView;

import org.junit.Test;

/** Albums and photos; like, share and zoom a photo. */
public class GalleryTest extends AppTest {

    @Test
    public void browseAlbumsAndOpenAPhoto() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        Fragment albums = AppDriver.openDrawerItem(menu, "Gallery");

        // The drawer's "Gallery" item lands on the album list, and the fixture albums include
        // "Salon" and "Events".
        assertTrue(albums instanceof GalleryAlbumsFragment);
        assertTrue(Screens.waitForText(menu, "Salon"));
        assertTrue(AppDriver.shownTexts(menu).contains("Events"));
        Fragment items = openAlbum(menu, "Salon");
        assertTrue(items instanceof GalleryItemsFragment);
        // "Salon" holds three photos, and all three cells must be attached before openPhoto
        // indexes them.
        assertTrue(AppDriver.idleUntil(5000, () -> photos(items).getChildCount() == 3));

        GalleryPagerFragment pager = openPhoto(menu, items, 1);
        // Once a photo opens, the activity title becomes the album's name.
        assertEquals("Salon", menu.getTitle().toString());
        assertEquals("0", likes(pager));
    }

    @Test
    public void anEmptyGalleryShowsItsPlaceholder() throws Exception {
        // Removes index 1 before index 0, so each call removes one of the original entries;
        // removing 0 first would shift the second entry down to index 0.
        server().db.getAsJsonArray("albums").remove(1);
        server().db.getAsJsonArray("albums").remove(0);
        MenuActivity menu = AppDriver.openMenu();
        Fragment albums = AppDriver.openDrawerItem(menu, "Gallery");

        View placeholder = albums.getView().findViewById(R.id.empty_placeholder);
        assertTrue(AppDriver.idleUntil(5000, () -> placeholder.getVisibility() == View.VISIBLE));
        // The assertion needs both removals to have emptied the list the adapter received.
        assertEquals(0, ((RecyclerView) albums.getView().findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void likeShareAndZoomAPhoto() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        // Logs in first, unlike the guest test below, so the server accepts the like.
        AppDriver.logIn(menu, "anna@example.com", "secret1");
        AppDriver.openDrawerItem(menu, "Gallery");
        Screens.waitForText(menu, "Salon");
        Fragment items = openAlbum(menu, "Salon");
        AppDriver.idleUntil(5000, () -> photos(items).getChildCount() == 3);
        GalleryPagerFragment pager = openPhoto(menu, items, 0);
        // The first photo, stored as file 1, starts with one like.
        assertEquals("1", likes(pager));

        pager.getView().findViewById(R.id.like_button).performClick();
        // The counter reads 2 right after the click, before any idling, so the app raises it
        // before the server answers.
        assertEquals("2", likes(pager));
        // Once user 1, the logged-in account, appears among file 1's likes, the counter still
        // reads 2, so the server's answer is not counted a second time.
        assertTrue(AppDriver.idleUntil(5000, () -> likesOf(1).contains(1)));
        assertEquals("2", likes(pager));

        // The watermarked copy then goes to the media store, which Robolectric's image decoder cannot read, so
        // the share sheet itself is not reached here.
        pager.getView().findViewById(R.id.share_button).performClick();
        // Sharing raises file 1's stored "shares" count from 0 to 1.
        assertTrue(AppDriver.idleUntil(5000, () -> file(1).get("shares").getAsInt() == 1));

        // Pages are tagged "view_tag" plus their position, so "view_tag0" is the page of the photo
        // opened at position 0.
        TouchImageView photo = (TouchImageView) pager.getView().findViewWithTag("view_tag0").findViewById(R.id.touch_image);
        float fitted = scale(photo);
        doubleTap(photo);
        // One double tap doubles the fitted scale; a second one returns it to the fitted value,
        // each to within 0.001.
        assertEquals(2 * fitted, scale(photo), 1e-3);
        doubleTap(photo);
        assertEquals(fitted, scale(photo), 1e-3);
    }

    @Test
    public void aGuestsLikeIsTakenBack() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.openDrawerItem(menu, "Gallery");
        Screens.waitForText(menu, "Salon");
        Fragment items = openAlbum(menu, "Salon");
        AppDriver.idleUntil(5000, () -> photos(items).getChildCount() == 3);
        GalleryPagerFragment pager = openPhoto(menu, items, 0);

        // A guest's tap also raises the counter at once, from 1 to 2.
        pager.getView().findViewById(R.id.like_button).performClick();
        assertEquals("2", likes(pager));
        // the stand-in refuses a guest: the app asks to log in; back on the photo the like is taken back
        assertTrue(AppDriver.idleUntil(5000, () -> AppDriver.screen(menu) != pager));
        assertEquals(menu.getString(R.string.ERROR_USER_IS_UNAUTHORIZED), AppDriver.lastToast());
        menu.onBackPressed();
        Screens.settle();
        // After going back, the counter is read from whatever pager is shown and is again 1, and
        // the stored likes still number one.
        assertEquals("1", likes((GalleryPagerFragment) AppDriver.screen(menu)));
        assertEquals(1, likesOf(1).size());
    }

    private static Fragment openAlbum(MenuActivity menu, String name) {
        View title = AppDriver.withText(menu.getWindow().getDecorView(), name);
        View row = title;
        // Climbs from the title until an ancestor contains the preview view; findViewById also
        // searches the view itself.
        while (row.findViewById(R.id.album_preview) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.album_preview).performClick();
        Screens.settle();
        return AppDriver.screen(menu);
    }

    private static RecyclerView photos(Fragment items) {
        return (RecyclerView) items.getView().findViewById(R.id.recycler);
    }

    private static GalleryPagerFragment openPhoto(MenuActivity menu, Fragment items, int position) {
        // getChildAt counts attached cells, so position means the cell's place among those on
        // screen.
        photos(items).getChildAt(position).findViewById(R.id.photo).performClick();
        Screens.settle();
        return (GalleryPagerFragment) AppDriver.screen(menu);
    }

    private static String likes(GalleryPagerFragment pager) {
        return ((TextView) pager.getView().findViewById(R.id.likes_count)).getText().toString();
    }

    /**
     * Linear scan of "albumFiles" by id; returns null when no file has that id.
     */
    private JsonObject file(int id) {
        for (JsonElement f : server().db.getAsJsonArray("albumFiles")) {
            if (f.getAsJsonObject().get("id").getAsInt() == id) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** The users who like the photo, as the stand-in stored them. */
    private java.util.List<Integer> likesOf(int fileId) {
        java.util.List<Integer> users = new java.util.ArrayList<>();
        for (JsonElement like : server().db.getAsJsonArray("albumLikes")) {
            if (like.getAsJsonObject().get("fileId").getAsInt() == fileId) {
                users.add(like.getAsJsonObject().get("userId").getAsInt());
            }
        }
        return users;
    }

    private static float scale(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Index MSCALE_X of the nine matrix values is the horizontal scale factor.
        return values[Matrix.MSCALE_X];
    }

    private static void doubleTap(View view) {
        // Two down/up pairs at the view's centre; the second press comes 100 ms after the first
        // release (t+50 to t+150), inside the platform's double-tap timeout, so a gesture detector
        // reads them as one double tap.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }
}
