/*
 * Covers the full-screen image and video activities opened from chat messages, and the trimming of
 * a picked video that is too long for a post. Chat messages with one photo and one video
 * attachment are added to the server's database before sign-in, then tapped in turn and followed
 * into the activity each starts. The trimming test builds a 20-second MP4 with mp4parser by
 * appending one clip twenty times. It feeds that file to the post form's video pick and measures
 * the trimmer's output the same way.
 */
package com.ralvevex.app397.feedback;

import static com.ralvevex.app397.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.coremedia.iso.boxes.Container;
import com.google.gson.JsonParser;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.FullscreenImageActivity;
import com.ralvevex.app397.activity.FullscreenVideoPlayerActivity;
import com.ralvevex.app397.activity.VideoTrimmerActivity;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app397.fragment.feed.newpost.NewPostFragment;
import com.ralvevex.app397.util.ServerUrlBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** A chat photo and video full screen; a long video picked for a post goes through the trimmer. */
public class FullscreenViewersTest extends AppTest {

    /** Ben's photo and video in the chat room: a tap shows each full screen (the video played by ExoVideoPlayer). */
    @Test
    public void chatPhotoAndVideoFullScreen() throws Exception {
        // Robolectric's media retriever returns only registered metadata, so the video's 4000 ms
        // length is registered for its URL; the seek bar's max is checked against it below.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(ServerUrlBuilder.videoUrl("clip.mp4")),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // Each string is spliced in as the rest of the fileName member: a photo with type 0, and a
        // video with a thumbnail and type 1.
        for (String attachment : new String[] {"\"photo.jpg\",\"type\":0", "\"clip.mp4\",\"thumbnail\":\"clip_thumb.jpg\",\"type\":1"}) {
            // Ids continue after the existing messages so each new one is unique, and the id also
            // makes randomId and createdOn distinct.
            int id = server().db.getAsJsonArray("messages").size() + 1;
            server().db.getAsJsonArray("messages").add(new JsonParser().parse("{\"id\":" + id + ",\"conversationId\":\"c1\","
                    + "\"owner\":\"1:2\",\"body\":\"\",\"randomId\":\"seed-" + id + "\",\"createdOn\":" + (1736100120000L + id)
                    + ",\"attachments\":[{\"displayName\":\"x\",\"fileName\":" + attachment + "}]}"));
        }
        MenuActivity menu = openMenuAs("anna@example.com", "secret1");
        openDrawerItem(menu, "Chat");
        assertTrue(idleUntil(5000, () -> withText(screen(menu).getView(), "Ben Carter") != null));
        tap(withText(screen(menu).getView(), "Ben Carter"));
        // Waiting for media index 1 ensures both new attachment views are on screen before the
        // first tap.
        assertTrue(idleUntil(5000, () -> screen(menu) instanceof ChatRoomFragment && media(menu, 1) != null));

        tap(media(menu, 0));
        Activity image = follow(menu, 3000);
        assertTrue(String.valueOf(image), image instanceof FullscreenImageActivity);
        ImageView photo = image.findViewById(R.id.image);
        // The image counts as loaded once its drawable is 160 wide.
        assertTrue(idleUntil(5000, () -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 160));
        image.finish();

        tap(media(menu, 1));
        Activity player = follow(menu, 3000);
        assertTrue(String.valueOf(player), player instanceof FullscreenVideoPlayerActivity);
        assertTrue(idleUntil(5000, () -> player.findViewById(R.id.video_view_controller).getVisibility() == View.VISIBLE));
        // The max equals the 4000 ms registered above, so the player took its length from that
        // metadata.
        assertEquals(4000, ((SeekBar) player.findViewById(R.id.seek_bar)).getMax());
        assertTrue(idleUntil(2000, () -> player.findViewById(R.id.placeholder_container).getVisibility() == View.GONE));
    }

    @Test
    public void aLongVideoForAPostIsTrimmedTo15Seconds() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        File clip = new File(dir, "clip.mp4"), longVideo = new File(dir, "long.mp4");
        // The clip is downloaded into the external cache dir so mp4parser can read it as a file.
        Files.copy(new URL(ServerUrlBuilder.videoUrl("clip.mp4")).openStream(), clip.toPath());
        // Its first track is appended twenty times. With the length check below at 20.0 seconds,
        // each copy is one second long.
        Track second = MovieCreator.build(clip.getPath()).getTracks().get(0);
        Track[] seconds = new Track[20];
        Arrays.fill(seconds, second);
        Movie movie = new Movie();
        movie.addTrack(new AppendTrack(seconds));
        write(movie, longVideo);
        // Registered so that MediaMetadataRetriever reports 20000 ms for this path, matching the
        // real file length.
        ShadowMediaMetadataRetriever.addMetadata(longVideo.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        assertEquals(20.0, seconds(longVideo), 0.01);

        MenuActivity menu = openMenuAs("anna@example.com", "secret1");
        tap(screen(menu).getView().findViewById(R.id.new_post_button));
        assertTrue(idleUntil(5000, () -> screen(menu) instanceof NewPostFragment && screen(menu).isResumed()));
        View form = screen(menu).getView();
        tap(form.findViewById(R.id.pick_videos));
        // allowPermissions answers the prompt the pick triggers, and the short idle lets the
        // gallery intent be started.
        allowPermissions(menu);
        idleUntil(200, () -> false);
        ShadowActivity.IntentForResult gallery = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The gallery result hands back the long file's URI as if the user had picked it.
        shadowOf(menu).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(longVideo)));

        Activity trimmer = follow(menu, 3000);
        assertTrue(String.valueOf(trimmer), trimmer instanceof VideoTrimmerActivity);
        // The platform OK label is tapped without moving anything, so the 15-second result below
        // is the length the trimmer applies by itself.
        tap(withText(trimmer.getWindow().getDecorView(), trimmer.getString(android.R.string.ok)));
        // Finishing marks the result as set, so it can be read right after.
        assertTrue(idleUntil(10000, trimmer::isFinishing));
        Intent trimmed = shadowOf(trimmer).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        // The output is measured from its samples, independent of the retriever metadata
        // registered earlier.
        assertEquals(15.0, seconds(new File(trimmed.getData().getPath())), 0.01);

        // The trimmer was started for a result from the menu activity, so its result is delivered
        // back to that pending request.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_OK, trimmed);
        RecyclerView attachments = form.findViewById(R.id.attachments_recycle);
        assertTrue(idleUntil(2000, () -> attachments.getAdapter().getItemCount() == 1));
    }

    /** The n-th single photo or video message shown in the chat room. */
    private static View media(MenuActivity menu, int n) {
        // Only children currently laid out are searched, so a message scrolled off screen is not
        // found.
        RecyclerView list = screen(menu).getView().findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = list.getChildAt(i).findViewById(R.id.image_message);
            // n is compared and then decremented at each media view found. The view seen when n is
            // zero is returned, and null if fewer than n+1 exist.
            if (shown != null && n-- == 0) {
                return shown;
            }
        }
        return null;
    }

    private static void write(Movie movie, File file) throws Exception {
        // DefaultMp4Builder lays the movie out as an MP4 box tree, which is written through the
        // stream's channel; try-with-resources closes the file.
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream out = new FileOutputStream(file)) {
            container.writeContainer(out.getChannel());
        }
    }

    /** The length of the file's first track, as its samples add up. */
    private static double seconds(File file) throws Exception {
        Track track = MovieCreator.build(file.getPath()).getTracks().get(0);
        // Duration is counted in timescale units, so dividing by the timescale gives seconds:
        // 15000 units at a timescale of 1000 give 15.0.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }
}
