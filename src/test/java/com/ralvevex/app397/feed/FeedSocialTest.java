/*
 * Drives the feed screens end to end as the signed-in user against the test server, whose JSON
 * database (server().db) each test reads back to check that a like, comment, edit, delete or
 * report arrived. Each test signs in through feedAs and taps buttons on the row showing a given
 * post text. It then waits with AppDriver.idleUntil for the screen or the database to change,
 * since requests finish on their own schedule. Share tests read the ACTION_SEND intent wrapped in
 * the chooser the app starts, after answering any storage permission prompt. The last test checks
 * that blank text, a fifth attachment and a report with no reason are refused on screen and leave
 * the database untouched.
 */
package com.ralvevex.app397.feed;

import static com.ralvevex.app397.feed.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app397.fragment.feed.likes.FeedLikesFragment;
import com.ralvevex.app397.fragment.feed.newpost.NewPostFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.fragment.feed.report.ReportFeedFragment;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app397.util.ServerUrlBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Like, likers, comments, report, share (news feed and profile feed), and the mistakes the screens catch. */
public class FeedSocialTest extends AppTest {

    /**
     * Liking toggles: the first tap stores one like for post 3 by user 1 and shows "1 like" on the
     * row, and the second tap removes both. The likers screen is then checked on a different post
     * that already has exactly one liker.
     */
    @Test
    public void likeAndUnlikeAPostThenSeeWhoLikedAnother() throws Exception {
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        tap(menu, "Great haircut today", R.id.like_button);
        assertTrue(AppDriver.texts(row(menu, "Great haircut today")).contains("1 like"));
        // The row is checked straight after the tap, but the stored like is polled for up to 5000
        // ms because the request completes later than the screen updates.
        AppDriver.idleUntil(5000, () -> likes(3).size() == 1);
        assertEquals(1, likes(3).get(0).getAsJsonObject().get("userId").getAsInt());
        tap(menu, "Great haircut today", R.id.like_button);
        assertTrue(!AppDriver.texts(row(menu, "Great haircut today")).contains("1 like"));
        AppDriver.idleUntil(5000, () -> likes(3).size() == 0);
        assertEquals(0, likes(3).size());

        // This post carries one like in the seed data, so its likers list must settle at exactly
        // one row.
        tap(menu, "Welcome to Demo Studio!", R.id.likes_button);
        waitFor(menu, FeedLikesFragment.class);
        AppDriver.idleUntil(5000, () -> list(menu).getAdapter().getItemCount() == 1);
        // The row text is passed as the assertion message, so a failure shows what was actually
        // listed.
        assertTrue(rows(menu).get(0), rows(menu).get(0).contains("Ben Carter"));
    }

    /**
     * A comment goes through create, edit and delete; at each step the adapter count, the latest
     * toast and the stored comments array are checked together.
     */
    @Test
    public void readWriteEditAndDeleteMyComment() throws Exception {
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        tap(menu, "Welcome to Demo Studio!", R.id.comments_button);
        View screen = waitFor(menu, CommentsFragment.class).getView();
        // The post starts with one comment. rows(menu) yields each row's texts joined with "|", so
        // only the author at the start and the body at the end are compared.
        AppDriver.idleUntil(5000, () -> list(menu).getAdapter().getItemCount() == 1);
        assertTrue(rows(menu).get(0).startsWith("Ben Carter|") && rows(menu).get(0).endsWith("|Hello!"));

        EditText box = screen.findViewById(R.id.comment_text);
        box.setText("Lovely place");
        click(screen.findViewById(R.id.post_comment));
        AppDriver.idleUntil(5000, () -> list(menu).getAdapter().getItemCount() == 2);
        assertEquals(menu.getString(R.string.COMMENT_WAS_POSTED), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(menu).get(1).startsWith("Anna Lee|") && rows(menu).get(1).endsWith("|Lovely place"));
        // The new comment is the second stored element. The later check on mine only passes if the
        // server edits this same stored object in place rather than replacing it.
        JsonObject mine = comments().get(1).getAsJsonObject();
        assertEquals("Lovely place", mine.get("text").getAsString());
        assertEquals(1, mine.get("ownerId").getAsInt());

        // Choosing Edit puts the comment back into the input box and retitles the screen. Posting
        // again then sends an edit, not a new comment, which the size check of 2 below confirms.
        commentMenu(menu, "Lovely place", R.id.menu_item_edit);
        assertEquals("Lovely place", box.getText().toString());
        assertEquals(menu.getString(R.string.EDITING), menu.getTitle().toString());
        box.setText("Lovely place, friendly people");
        click(screen.findViewById(R.id.post_comment));
        // An edit leaves the row count unchanged, so the wait keys on the edited toast instead.
        AppDriver.idleUntil(5000, () -> menu.getString(R.string.COMMENT_WAS_EDITED).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lovely place, friendly people", mine.get("text").getAsString());
        assertTrue(rows(menu).get(1).endsWith("|Lovely place, friendly people"));
        assertEquals(2, comments().size());

        // Deleting drops the adapter back to the one seeded comment, and row() returning null
        // shows that no row still holds the text.
        commentMenu(menu, "Lovely place, friendly people", R.id.menu_item_delete);
        AppDriver.idleUntil(5000, () -> list(menu).getAdapter().getItemCount() == 1);
        assertEquals(menu.getString(R.string.COMMENT_WAS_DELETED), ShadowToast.getTextOfLatestToast());
        assertEquals(1, comments().size());
        assertNull(row(menu, "Lovely place, friendly people"));
    }

    /**
     * The report is made on another user's post from its overflow menu: picking the second option
     * and submitting returns to the news feed with a toast and stores one report.
     */
    @Test
    public void reportSomeoneElsesPost() throws Exception {
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        menuItem(menu, "Great haircut today", R.id.menu_item_report);
        View screen = waitFor(menu, ReportFeedFragment.class).getView();
        assertEquals(menu.getString(R.string.REPORT_POST), menu.getTitle().toString());
        click(screen.findViewById(R.id.report_option_2));
        click(screen.findViewById(R.id.report_button));
        waitFor(menu, NewsFeedFragment.class);

        assertEquals(menu.getString(R.string.FEED_WAS_REPORTED), ShadowToast.getTextOfLatestToast());
        // The report is read as the first entry; the final test shows that the reports array
        // starts empty.
        JsonObject report = server().db.getAsJsonArray("reports").get(0).getAsJsonObject();
        // The stored triple is feed 3, user 1 and reason 1, so the second option on screen is sent
        // as reason value 1.
        assertEquals(Arrays.asList(3, 1, 1), Arrays.asList(report.get("feedId").getAsInt(), report.get("userId").getAsInt(),
                report.get("reason").getAsInt()));
    }

    /**
     * Three share paths are covered: a post without media shares plain text, a photo post shares
     * an image file once a denied storage permission is allowed again, and a video post shares the
     * downloaded clip only after a cancelled first attempt shared nothing.
     */
    @Test
    public void shareTextAndAnImageAfterThePermissionPromptAndAVideo() throws Exception {
        // This post is built without a file name, unlike the one in the next test, and it shares
        // as text/plain.
        server().db.getAsJsonArray("feeds").add(FeedPostsTest.post(10, 2, "Just words", 1736200000000L));
        MenuActivity menu = feedAs("anna@example.com", "secret1");

        tap(menu, "Just words", R.id.share_button);
        Intent text = shared(menu);
        assertEquals("text/plain", text.getType());
        // The shared text is the post body, a newline, then a fixed prefix and a link built from
        // the post id, 10 here.
        assertEquals("Just words\nHave a look: https://demo-studio.example/post/10", text.getStringExtra(Intent.EXTRA_TEXT));

        // the user had taken the storage permission back: the image is prepared once it is allowed again
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(menu, "Welcome to Demo Studio!", R.id.share_button);
        AppDriver.allowPermissions(menu);
        Intent image = shared(menu);
        assertEquals("image/*", image.getType());
        assertEquals("Welcome to Demo Studio!\nHave a look: https://demo-studio.example/post/1", image.getStringExtra(Intent.EXTRA_TEXT));
        // A non-empty file behind EXTRA_STREAM shows that the image was actually written before
        // sharing, not only referenced.
        assertTrue(new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // backing out of preparing the video shares nothing; sharing again goes through
        CountDownLatch release = AppDriver.holdTheServer();
        // The held server keeps the video download running while its progress dialog is cancelled.
        // The latch is released only after the cancel has been processed on the main looper.
        tap(menu, "Great haircut today", R.id.share_button);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        // idleUntil returns false when its condition never holds within the limit, so assertFalse
        // confirms that no activity was started in the 3000 ms after the held download was let go.
        assertFalse(AppDriver.idleUntil(3000, () -> shadowOf(menu).peekNextStartedActivity() != null));
        // The second attempt runs with the server free and must reach the chooser as normal.
        tap(menu, "Great haircut today", R.id.share_button);
        Intent video = shared(menu);
        assertEquals("video/*", video.getType());
        File clip = new File(((Uri) video.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared file must equal the server's clip byte for byte; the clip is fetched
        // separately through the same URL builder.
        assertTrue(Arrays.equals(fetch(ServerUrlBuilder.videoUrl("clip.mp4")), Files.readAllBytes(clip.toPath())));
    }

    /**
     * This takes the same permission-then-share path, but starts from the user's own profile feed.
     * That feed is reached by tapping the avatar on post 10, owned by user 1, the signed-in user.
     */
    @Test
    public void shareFromMyProfileFeedGoesOnAfterThePermissionPrompt() throws Exception {
        server().db.getAsJsonArray("feeds").add(FeedPostsTest.post(10, 1, "My own photo", 1736200000000L, "photo.jpg"));
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        tap(menu, "My own photo", R.id.user_logo);
        // The profile screen loads its own feed, so the wait requires both the fragment and the
        // post row before share is tapped.
        AppDriver.idleUntil(10000, () -> AppDriver.screen(menu) instanceof MyProfileFragment && row(menu, "My own photo") != null);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(menu, "My own photo", R.id.share_button);
        AppDriver.allowPermissions(menu);
        Intent image = shared(menu);
        assertEquals("image/*", image.getType());
        assertEquals("My own photo\nHave a look: https://demo-studio.example/post/10", image.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Each form refuses bad input with a toast and stays open: whitespace-only post text, a fifth
     * photo, a whitespace-only comment, and a report with no reason. The database counts prove
     * that nothing was sent.
     */
    @Test
    public void emptyPostEmptyCommentFifthAttachmentAndReportWithoutReasonAreStoppedOnScreen() throws Exception {
        AppDriver.installGallery();
        MenuActivity menu = feedAs("anna@example.com", "secret1");
        // The post count before the attempt, compared once the form has been tried.
        int posts = server().db.getAsJsonArray("feeds").size();
        click(AppDriver.screen(menu).getView().findViewById(R.id.new_post_button));
        View form = waitFor(menu, NewPostFragment.class).getView();
        ((EditText) form.findViewById(R.id.comment_text)).setText("   ");
        // Text made only of spaces counts as empty, so sending is refused.
        click(form.findViewById(R.id.send_button));
        assertEquals(menu.getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast());
        // Four picks fill the attachment limit exactly; the fifth tap below must be refused, with
        // the limit 4 in the toast.
        for (int i = 0; i < 4; i++) {
            click(form.findViewById(R.id.pick_photos));
            pickInGallery(menu, photo("p" + i + ".png"));
        }
        click(form.findViewById(R.id.pick_photos));
        assertEquals(menu.getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, 4), ShadowToast.getTextOfLatestToast());
        // Every activity started for a result is drained here, and none may be a chooser.
        for (ShadowActivity.IntentForResult opened; (opened = shadowOf(menu).getNextStartedActivityForResult()) != null; ) {
            assertTrue(opened.intent.toString(), !Intent.ACTION_CHOOSER.equals(opened.intent.getAction()));   // no gallery
        }
        assertEquals(4, ((RecyclerView) form.findViewById(R.id.attachments_recycle)).getAdapter().getItemCount());
        assertTrue(AppDriver.screen(menu) instanceof NewPostFragment);
        assertEquals(posts, server().db.getAsJsonArray("feeds").size());
        menu.onBackPressed();
        waitFor(menu, NewsFeedFragment.class);

        tap(menu, "Welcome to Demo Studio!", R.id.comments_button);
        View comments = waitFor(menu, CommentsFragment.class).getView();
        ((EditText) comments.findViewById(R.id.comment_text)).setText(" \n ");
        // Spaces and a newline also count as empty for a comment.
        click(comments.findViewById(R.id.post_comment));
        assertEquals(menu.getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast());
        menu.onBackPressed();
        waitFor(menu, NewsFeedFragment.class);

        menuItem(menu, "Great haircut today", R.id.menu_item_report);
        // The report button is pressed without any reason chosen.
        click(waitFor(menu, ReportFeedFragment.class).getView().findViewById(R.id.report_button));
        assertEquals(menu.getString(R.string.REPORT_PLEASE_CHOOSE), ShadowToast.getTextOfLatestToast());
        // With a condition that never holds, idleUntil simply runs for 500 ms, giving any request
        // sent by mistake time to reach the server before the counts are read.
        AppDriver.idleUntil(500, () -> false);
        // The one remaining comment is the seeded one, so no comment was added.
        assertEquals(1, comments().size());
        assertEquals(0, server().db.getAsJsonArray("reports").size());
        assertTrue(AppDriver.screen(menu) instanceof ReportFeedFragment);
    }

    /**
     * Filters the stored likes by feedId into a new array; the stored likes themselves are left
     * unchanged.
     */
    private JsonArray likes(int feedId) {
        JsonArray likes = new JsonArray();
        for (Object like : server().db.getAsJsonArray("likes")) {
            if (((JsonObject) like).get("feedId").getAsInt() == feedId) {
                likes.add((JsonObject) like);
            }
        }
        return likes;
    }

    /**
     * Gson returns the stored array itself, so callers see later changes without calling again.
     */
    private JsonArray comments() {
        return server().db.getAsJsonArray("comments");
    }

    /** A long press on my comment, then the item of the menu it opens. */
    private static void commentMenu(MenuActivity menu, String text, int itemId) throws Exception {
        // The long click opens a PopupMenu. ShadowPopupMenu gives the latest one, and its click
        // listener is called directly with the chosen item, as a tap on that item would.
        row(menu, text).findViewById(R.id.comment_view).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // This call is used only to idle, so the item's action can run before returning.
        AppDriver.idleUntil(0, () -> false);
    }

    /** The content handed to the share sheet the app opened. */
    private static Intent shared(MenuActivity menu) throws Exception {
        // A one-element array lets the lambda hand back the intent it found. Each poll takes the
        // next started activity, so started activities other than the chooser are consumed and
        // dropped.
        Intent[] chooser = new Intent[1];
        AppDriver.idleUntil(10000, () -> {
            chooser[0] = shadowOf(menu).getNextStartedActivity();
            return chooser[0] != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction());   // past the permission prompt
        });
        // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent is what
        // callers inspect.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
