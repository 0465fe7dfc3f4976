/*
 * Tests that a feed post's video opens on a full-screen gallery page, and either plays or keeps
 * its thumbnail depending on what Robolectric's media metadata shadow returns for the clip's URL.
 * Each test first registers a duration or an exception for that URL. openVideoPost then adds a
 * post with a photo and a video to the server's feed table and scrolls the menu's feed to it. It
 * taps an image in the post's collage, ends the gallery's shared-element enter transition by hand,
 * and returns the view of the resumed video fragment. find does the depth-first view searches this
 * needs.
 */
package com.ralvevex.app397.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app397.util.ServerUrlBuilder;
import com.ralvevex.app397.view.CollageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** A feed video opened full screen and played by ExoVideoPlayer. */
public class FullscreenMediaTest extends AppTest {

    @Test
    public void aFeedVideoPlaysFullScreen() throws Exception {
        // the device's media framework reads the stand-in's clip as 4 s long
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(ServerUrlBuilder.videoUrl("clip.mp4")),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // Registration above comes before this call, so it is in place whenever the video page
        // reads the URL.
        View page = openVideoPost();

        // The seek bar's maximum equals the 4000 ms registered above, so the player took the
        // clip's length from that metadata.
        assertTrue(AppDriver.idleUntil(5000, () -> page.findViewById(R.id.video_view_controller).getVisibility() == View.VISIBLE));
        assertEquals(4000, ((SeekBar) page.findViewById(R.id.seek_bar)).getMax());
        // settle lets 1500 ms of looper time pass, so delayed steps such as hiding the thumbnail
        // have run before the check.
        Screens.settle();
        assertEquals(View.GONE, page.findViewById(R.id.placeholder_container).getVisibility());
    }

    @Test
    public void aVideoThatCannotBeReadKeepsItsThumbnail() throws Exception {
        // The same URL now throws when its metadata is read.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(ServerUrlBuilder.videoUrl("clip.mp4")),
                new IllegalArgumentException("unreadable"));
        View page = openVideoPost();

        Screens.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.placeholder_container).getVisibility());
        // Checked with != because the controller may be INVISIBLE or GONE; either counts as not
        // playing.
        assertTrue(page.findViewById(R.id.video_view_controller).getVisibility() != View.VISIBLE);
    }

    /** Taps the video of a post with a photo and a video and returns the full-screen video page. */
    private View openVideoPost() throws Exception {
        // Post 4 carries a type 0 photo and a type 1 video with its own thumbnail. It is appended
        // to the server's "feeds" array before the menu opens, so the first feed load includes it.
        server().db.getAsJsonArray("feeds").add(new com.google.gson.JsonParser().parse("{\"id\":4,\"text\":\"Photo and clip\","
                + "\"ownerType\":0,\"ownerId\":900,\"isFixed\":false,\"createdOn\":1736200000000,\"attachments\":["
                + "{\"fileName\":\"photo.jpg\",\"displayName\":\"photo.jpg\",\"type\":0,\"mediaSize\":{\"width\":160,\"height\":120}},"
                + "{\"fileName\":\"clip.mp4\",\"displayName\":\"clip.mp4\",\"thumbnail\":\"clip_thumb.jpg\",\"type\":1,"
                + "\"mediaSize\":{\"width\":160,\"height\":120}}]}"));
        MenuActivity menu = AppDriver.openMenu();
        Fragment feed = AppDriver.screen(menu);
        RecyclerView posts = find(feed.getView(), RecyclerView.class);
        // The search below only scans as many positions as the adapter reports once this wait
        // ends.
        AppDriver.idleUntil(5000, () -> posts.getAdapter() != null && posts.getAdapter().getItemCount() >= 3);
        View post = null;
        // Scrolls one position at a time because withText only sees rows the RecyclerView has
        // attached; the loop stops at the first match.
        for (int k = 0; post == null && k < posts.getAdapter().getItemCount(); k++) {
            posts.scrollToPosition(k);
            Screens.settle();
            post = AppDriver.withText(posts, "Photo and clip");
        }
        // withText yields the text view itself; climbing to the RecyclerView's direct child gives
        // the whole post row.
        while (!(post.getParent() instanceof RecyclerView)) {
            post = (View) post.getParent();
        }
        CollageView collage = find(post, CollageView.class);
        // Clicks the first ImageView under the first FrameLayout found depth-first in the collage,
        // which opens the gallery.
        find((View) find(collage, android.widget.FrameLayout.class), android.widget.ImageView.class).performClick();

        Activity gallery = AppDriver.follow(menu, 5000);
        assertTrue(gallery instanceof FullscreenImageGalleryActivity);
        // Robolectric runs no shared-element transition: end it as the platform does once the photo has moved
        android.transition.Transition moved = gallery.getWindow().getSharedElementEnterTransition();
        // Reads Transition's private listener list by reflection, because the listeners must be
        // called directly.
        java.lang.reflect.Field listeners = android.transition.Transition.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        // Iterates a copy, so a listener that removes itself during onTransitionEnd cannot disturb
        // the loop.
        for (Object listener : new java.util.ArrayList<>((java.util.List<?>) listeners.get(moved))) {
            ((android.transition.Transition.TransitionListener) listener).onTransitionEnd(moved);
        }
        Screens.settle();
        // The gallery may hold several page fragments; only a resumed video fragment is the page
        // on screen.
        for (Fragment page : ((FragmentActivity) gallery).getSupportFragmentManager().getFragments()) {
            if (page instanceof FullscreenGalleryVideoFragment && page.isResumed()) {
                return page.getView();
            }
        }
        throw new AssertionError("no video page");
    }

    /**
     * Pre-order depth-first search that checks the root itself first and returns the first match,
     * or null when nothing under root is an instance of cls.
     */
    private static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
