/*
 * Drives the news feed through the FeedScreens helpers against a test server whose JSON "feeds"
 * array the tests seed and read. The first test covers row kinds and order, pull-to-refresh, and
 * patching a renamed author stored in EditOwnerRepository. The next two post from the gallery, one
 * of them cancelling an upload while it runs. The last edits and then deletes a post from its
 * menu. Each test logs in with feedAs, acts with taps and looper idling, then checks both the rows
 * on screen and the stored records.
 */
package com.ralvevex.app397.feed;

import static com.ralvevex.app397.feed.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.db.repository.feed.EditOwnerRepository;
import com.ralvevex.app397.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app397.fragment.feed.newpost.NewPostFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.util.ServerUrlBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browse the feed, new post (with cancel), edit and delete my post, and the mistakes the screens catch. */
public class FeedPostsTest extends AppTest {

    @Test
    public void feedShowsEachKindOfPostRefreshesOnPullAndPatchesAnEditedAuthor() throws Exception {
        // Seeded before login so the first feed load already includes it; a post with no photo
        // names has an empty attachments array and shows as a text-only row.
        posts().add(post(10, 1, "Just words from Anna", 1736200000000L));
        // Three type-0 attachments make this a multiple-photo post, which shows as a collage row.
        posts().add(post(11, 2, "Three photos", 1736300000000L, "photo.jpg", "photo.jpg", "photo.jpg"));
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        NewsFeedFragment feed = waitFor(menu, NewsFeedFragment.class);

        // pinned first, then newest first; one row kind for each kind of post
        assertEquals(Arrays.asList("FeedImageViewHolder", "FeedMultipleViewHolder", "FeedTextOnlyViewHolder",
                "FeedVideoViewHolder", "FeedProductViewHolder"), kinds(menu));
        // Each entry joins one row's texts with "|", so the checks below test a prefix (the
        // author) and substrings of that joined string.
        List<String> rows = rows(menu);
        // The pinned post comes first, although it is not one of those seeded here.
        assertTrue(rows.get(0), rows.get(0).startsWith("Demo Support|") && rows.get(0).contains("Welcome to Demo Studio!|1 like"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Ben Carter|") && rows.get(1).contains("Three photos"));
        assertTrue(rows.get(2), rows.get(2).startsWith("Anna Lee|") && rows.get(2).contains("Just words from Anna"));
        assertTrue(rows.get(4), rows.get(4).contains("New in the shop: Linen shirt|View product"));

        // pull to refresh brings a post written meanwhile
        posts().add(post(12, 2, "Fresh from Ben", System.currentTimeMillis()));
        ((SwipeRefreshLayout.OnRefreshListener) feed).onRefresh();
        // Five rows before the refresh and six after it, once the reload includes the new post;
        // 5000 is the wait limit.
        AppDriver.idleUntil(5000, () -> list(menu).getAdapter().getItemCount() == 6);
        // The new post carries the current time, so as the newest it sits right after the pinned
        // row.
        assertTrue(rows(menu).get(1).contains("Fresh from Ben"));

        // Anna renamed herself (the edit-profile screen stores the change); the feed patches her rows once its view is back
        REditOwnerModel renamed = new REditOwnerModel();
        renamed.setId(1);
        renamed.setName("Anna Smith");
        EditOwnerRepository owners = new EditOwnerRepository();
        owners.add(renamed);
        // Opening the comments and going back rebuilds the feed's view, and that rebuild is when
        // the stored rename is applied.
        tap(menu, "Just words from Anna", R.id.comments_button);
        waitFor(menu, CommentsFragment.class);
        menu.onBackPressed();
        waitFor(menu, NewsFeedFragment.class);
        assertTrue(String.valueOf(row(menu, "Just words from Anna")), AppDriver.texts(row(menu, "Just words from Anna")).contains("Anna Smith"));
        // Rows by other owners keep their names.
        assertTrue(AppDriver.texts(row(menu, "Fresh from Ben")).contains("Ben Carter"));
        assertNull(owners.first());   // read once, then gone
        owners.close();
    }

    @Test
    public void newPostWithPhotoAndVideoFromTheGalleryIsUploadedPostedAndShownOnceAfterThePinnedPost() throws Exception {
        AppDriver.installGallery();
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        // The new-post button lives on the feed screen's view.
        click(AppDriver.screen(menu).getView().findViewById(R.id.new_post_button));
        View form = waitFor(menu, NewPostFragment.class).getView();
        // The title separates the new-post form from the edit form, which shows EDIT_POST.
        assertEquals(menu.getString(R.string.NEW_POST), menu.getTitle().toString());
        ((EditText) form.findViewById(R.id.comment_text)).setText("Sunny day at the studio");
        click(form.findViewById(R.id.pick_photos));
        // pickInGallery answers the activity result with the file's URI, and the form adds one
        // tile for each pick.
        pickInGallery(menu, photo("beach.png"));
        click(form.findViewById(R.id.pick_videos));
        pickInGallery(menu, video("dance.mp4"));
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.attachments_recycle)).getAdapter().getItemCount());

        click(form.findViewById(R.id.send_button));
        waitFor(menu, NewsFeedFragment.class);

        // Only a successful post returns to the feed with this toast.
        assertEquals(menu.getString(R.string.FEED_WAS_POSTED), ShadowToast.getTextOfLatestToast());
        // The server appends the new post at the end of its feeds array.
        JsonObject stored = lastPost();
        assertEquals("Sunny day at the studio", stored.get("text").getAsString());
        // 1 is the id this account's seeded posts use as their owner.
        assertEquals(1, stored.get("ownerId").getAsInt());
        JsonArray attachments = stored.getAsJsonArray("attachments");
        assertEquals(2, attachments.size());
        JsonObject image = attachments.get(0).getAsJsonObject(), clip = attachments.get(1).getAsJsonObject();
        // Type 0 marks a photo, as post() writes, and type 1 the video.
        assertEquals(0, image.get("type").getAsInt());
        assertEquals(1, clip.get("type").getAsInt());
        // The uploaded files are fetched back from the server under their stored names; the
        // video's bytes must equal what video() wrote.
        assertTrue(fetch(ServerUrlBuilder.imageUrl(image.get("fileName").getAsString())).length > 0);
        assertEquals("just a short clip", new String(fetch(ServerUrlBuilder.videoUrl(clip.get("fileName").getAsString())), "UTF-8"));
        // the new post comes right after the pinned one, as a collage, and a later return to the feed adds it no more
        assertEquals("FeedMultipleViewHolder", kinds(menu).get(1));
        assertTrue(rows(menu).get(1), rows(menu).get(1).startsWith("Anna Lee|") && rows(menu).get(1).contains("Sunny day at the studio"));
        tap(menu, "Welcome to Demo Studio!", R.id.comments_button);
        waitFor(menu, CommentsFragment.class);
        menu.onBackPressed();
        waitFor(menu, NewsFeedFragment.class);
        // Still four rows after coming back, so the post that was added locally is not inserted a
        // second time.
        assertEquals(4, list(menu).getAdapter().getItemCount());
    }

    @Test
    public void removingThePhotoThatIsUploadingCancelsItAndSendingAgainPostsTheRest() throws Exception {
        AppDriver.installGallery();
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        click(AppDriver.screen(menu).getView().findViewById(R.id.new_post_button));
        View form = waitFor(menu, NewPostFragment.class).getView();
        ((EditText) form.findViewById(R.id.comment_text)).setText("Second try");
        click(form.findViewById(R.id.pick_photos));
        pickInGallery(menu, photo("first.png"));
        click(form.findViewById(R.id.pick_photos));
        pickInGallery(menu, photo("second.png"));

        // send, and while the first photo uploads (the next frame drawn, its answer not yet in) take that photo off
        form.findViewById(R.id.send_button).performClick();
        enableTaps(); // the next frame, with the upload still under way
        RecyclerView tiles = form.findViewById(R.id.attachments_recycle);
        // Measuring and laying out the tiles at their current size makes the holder for position 0
        // exist and show its present state.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(tiles.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tiles.getHeight(), View.MeasureSpec.EXACTLY));
        tiles.layout(tiles.getLeft(), tiles.getTop(), tiles.getRight(), tiles.getBottom());
        View uploading = tiles.findViewHolderForAdapterPosition(0).itemView;
        // While a photo uploads, its tile shows a progress area and sending is disabled.
        assertEquals(View.VISIBLE, uploading.findViewById(R.id.progress_bar_area).getVisibility());
        assertTrue(!form.findViewById(R.id.send_button).isEnabled());
        // Removing the uploading tile cancels that upload and turns sending back on.
        click(uploading.findViewById(R.id.delete_image_button));
        assertTrue(form.findViewById(R.id.send_button).isEnabled());

        click(form.findViewById(R.id.send_button));
        waitFor(menu, NewsFeedFragment.class);
        assertEquals("Second try", lastPost().get("text").getAsString());
        // Only the second photo remains.
        assertEquals(1, lastPost().getAsJsonArray("attachments").size());
        assertTrue(rows(menu).get(1).contains("Second try"));
    }

    @Test
    public void myPostIsEditedAndThenDeletedFromItsMenu() throws Exception {
        // Logs in as the second account, whose post with this text carries one video.
        MenuActivity menu = feedAs("ben@example.com", "secret2");
        // menuItem fails if the edit item is hidden, so this also checks that the owner may edit.
        menuItem(menu, "Great haircut today", R.id.menu_item_edit);
        View form = waitFor(menu, NewPostFragment.class).getView();
        assertEquals(menu.getString(R.string.EDIT_POST), menu.getTitle().toString());
        EditText text = form.findViewById(R.id.comment_text);
        assertEquals("Great haircut today", text.getText().toString());
        RecyclerView tiles = form.findViewById(R.id.attachments_recycle);
        assertEquals(1, tiles.getAdapter().getItemCount());   // the post's video
        // new text, and the video taken off
        text.setText("Great haircut today, thanks Maria");
        // Removes the video tile, leaving the post with text only.
        click(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_image_button));
        click(form.findViewById(R.id.send_button));
        waitFor(menu, NewsFeedFragment.class);

        assertEquals(menu.getString(R.string.FEED_WAS_EDITED), ShadowToast.getTextOfLatestToast());
        // The edited post keeps id 3 and its third place in the server array instead of being
        // appended.
        JsonObject stored = server().db.getAsJsonArray("feeds").get(2).getAsJsonObject();
        assertEquals(3, stored.get("id").getAsInt());
        assertEquals("Great haircut today, thanks Maria", stored.get("text").getAsString());
        assertEquals(0, stored.getAsJsonArray("attachments").size());
        // With no attachments left, the row becomes text-only.
        assertEquals("FeedTextOnlyViewHolder", kinds(menu).get(1));
        assertTrue(rows(menu).get(1).contains("Great haircut today, thanks Maria"));

        menuItem(menu, "Great haircut today, thanks Maria", R.id.menu_item_delete);
        // Delete first asks for confirmation; the positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Three rows shrink to two once the deletion answers.
        AppDriver.idleUntil(5000, () -> list(menu).getAdapter().getItemCount() == 2);
        // The server array shrinks in step with the list.
        assertEquals(2, posts().size());
        assertNull(row(menu, "Great haircut today"));
    }

    private JsonArray posts() {
        // The server's in-memory db keeps posts under "feeds"; tests add to it and read it
        // directly.
        return server().db.getAsJsonArray("feeds");
    }

    private JsonObject lastPost() {
        // The last element, which is the most recently appended post.
        return posts().get(posts().size() - 1).getAsJsonObject();
    }

    /**
     * Builds a feed record in the server's JSON shape: ownerType 1, not pinned, and one type-0
     * attachment per photo name, with that name as both file and display name. With no names,
     * attachments is an empty array.
     */
    static JsonObject post(int id, int userId, String text, long createdOn, String... photos) {
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("text", text);
        post.addProperty("ownerType", 1);
        post.addProperty("ownerId", userId);
        post.addProperty("isFixed", false);
        post.addProperty("createdOn", createdOn);
        JsonArray attachments = new JsonArray();
        for (String photo : photos) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("fileName", photo);
            attachment.addProperty("displayName", photo);
            attachment.addProperty("type", 0);
            attachments.add(attachment);
        }
        post.add("attachments", attachments);
        return post;
    }

    /** The kind of each row of the list, top to bottom. */
    static List<String> kinds(MenuActivity menu) throws Exception {
        // Each position is scrolled to and the looper idled once so its holder is bound; the
        // holder's class name then stands for the row kind.
        RecyclerView list = list(menu);
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.idleUntil(0, () -> false);
            kinds.add(list.findViewHolderForAdapterPosition(i).getClass().getSimpleName());
        }
        return kinds;
    }
}
