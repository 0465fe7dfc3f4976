/*
 * Exercises the chat feature end to end under Robolectric: each test logs a user in through the
 * menu, opens the live chat connection, and drives the real screens by tapping views and running
 * the main looper until a condition holds. Other accounts act through HTTP calls from ChatDriver,
 * and the assertions read both the screen's rows and the server's in-memory JSON database (its
 * "conversations" and "messages" arrays). Helpers here build message JSON, look up stored records,
 * pick files, hold the voice button and answer permission prompts. The static sAnswered is shared
 * by all tests in the class, and every test ends by idling the looper and then disconnecting.
 */
package com.ralvevex.app397.chat;

import static com.ralvevex.app397.AppDriver.idleUntil;
import static com.ralvevex.app397.AppDriver.openDrawerItem;
import static com.ralvevex.app397.AppDriver.screen;
import static com.ralvevex.app397.AppDriver.tap;
import static com.ralvevex.app397.AppDriver.texts;
import static com.ralvevex.app397.chat.ChatDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.db.repository.chat.ChatRetryMessageTableRepository;
import com.ralvevex.app397.model.chat.ChatCreateMessage;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.MessageStatus;
import com.ralvevex.app397.fragment.chat.history.ChatHistoryFragment;
import com.ralvevex.app397.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app397.fragment.chat.search.ChatSearchFragment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Chat: live connection, conversations, search, support, room, file download. */
public class ChatTest extends AppTest {

    @After
    public void endLiveConnection() {
        // Runs the main-thread work still queued before the connection is closed, so callbacks
        // posted by the test find the connection still open.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        disconnectChat();
    }

    /**
     * Logs in through the guest flow and fails the test at once if connectChat returns false, so
     * later waits never time out for a missing connection.
     */
    private MenuActivity annaOnline() throws Exception {
        MenuActivity menu = AppDriver.openMenuAs("anna@example.com", "secret1");
        assertTrue("hub connection", connectChat());
        return menu;
    }

    /**
     * Gson stores a null argument as a JSON null, so the key is still present with a null value.
     */
    private static JsonObject message(String conversationId, String body, String randomId) {
        JsonObject message = new JsonObject();
        message.addProperty("conversationId", conversationId);
        message.addProperty("body", body);
        message.addProperty("randomId", randomId);
        return message;
    }

    /**
     * Reuses message with null body and random id, then adds the id of the message the sender
     * marks as seen.
     */
    private static JsonObject seenOf(String conversationId, int messageId) {
        JsonObject seen = message(conversationId, null, null);
        seen.addProperty("messageId", messageId);
        return seen;
    }

    /**
     * Linear scan of the server's conversations; returns null for an unknown id, and callers such
     * as seenByAnna then throw a NullPointerException.
     */
    private JsonObject conversation(String id) {
        for (Object c : server().db.getAsJsonArray("conversations")) {
            if (((JsonObject) c).get("conversationId").getAsString().equals(id)) return (JsonObject) c;
        }
        return null;
    }

    private int seenByAnna(String conversationId) {
        // Reads the int under the "1:1" key of the conversation's seen object; tests compare it
        // with lastId to check that the open room marked every stored message.
        return conversation(conversationId).getAsJsonObject("seen").get("1:1").getAsInt();
    }

    private int lastId(String conversationId) {
        // With no stored message the index is size() - 1 = -1, so this throws instead of returning
        // an id.
        List<JsonObject> messages = stored(conversationId);
        return messages.get(messages.size() - 1).get("id").getAsInt();
    }

    private List<JsonObject> stored(String conversationId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        // Keeps the server's array order, so index 0 is the first stored message of that
        // conversation.
        for (Object m : server().db.getAsJsonArray("messages")) {
            if (((JsonObject) m).get("conversationId").getAsString().equals(conversationId)) out.add((JsonObject) m);
        }
        return out;
    }

    /** Drawer → Chat → the row of Ben's conversation: the room. */
    private static ChatRoomFragment openBensRoom(MenuActivity menu, int messages) throws Exception {
        openDrawerItem(menu, "Chat");
        ChatHistoryFragment history = (ChatHistoryFragment) screen(menu);
        // Waits for any row before tapping, since rowWith needs the row to be present.
        assertTrue(idleUntil(5000, () -> rows(list(history)).size() > 0));
        tap(rowWith(list(history), "Ben Carter"));
        // The tap only starts the navigation; the cast on the next line is safe only after this
        // wait.
        assertTrue(idleUntil(3000, () -> screen(menu) instanceof ChatRoomFragment));
        ChatRoomFragment room = (ChatRoomFragment) screen(menu);
        // Waits for exactly the count the caller expects, e.g. 3 for the seeded conversation and 5
        // after two extra messages.
        assertTrue(idleUntil(5000, () -> rows(list(room)).size() == messages));
        return room;
    }

    /** Types into the screen's input (the room's rows reuse the input's id, so it is looked up beside its buttons). */
    private static void type(android.support.v4.app.Fragment screen, int id, String text) {
        // Inside the room, the lookup is confined to the attach_options container; other screens
        // search their whole view.
        View inputs = screen instanceof ChatRoomFragment ? screen.getView().findViewById(R.id.attach_options) : screen.getView();
        ((TextView) inputs.findViewById(id)).setText(text);
    }

    private static void click(android.support.v4.app.Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // lets the tapped view take taps again
    }

    /** A tap on an item of the toolbar's menu, which must be shown. */
    private static void tapMenuItem(MenuActivity menu, int id) throws Exception {
        android.support.v7.widget.Toolbar toolbar = menu.findViewById(R.id.toolbar);
        // The item is looked up anew on each poll until it exists and is visible, for up to 2
        // seconds.
        assertTrue(idleUntil(2000, () -> toolbar.getMenu().findItem(id) != null && toolbar.getMenu().findItem(id).isVisible()));
        toolbar.getMenu().performIdentifierAction(id, 0);
        // Half a second of looper time lets the screen change that the action starts finish before
        // the caller reads screen(menu).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private static String upload(String path) {
        // Plain concatenation with no separator added, e.g. "images/photo.jpg" gives SERVER_URL +
        // "api/uploads/images/photo.jpg".
        return com.ralvevex.app397.Configuration.SERVER_URL + "api/uploads/" + path;
    }

    private static JsonObject withAttachment(JsonObject message, JsonObject uploaded, int type) {
        // Changes the uploaded object that was passed in, and replaces any attachments the message
        // already had with this one.
        uploaded.addProperty("type", type);
        JsonArray attachments = new JsonArray();
        attachments.add(uploaded);
        message.add("attachments", attachments);
        return message;
    }

    private static List<String> bodies(List<ChatMessage> messages) {
        List<String> out = new java.util.ArrayList<>();
        for (ChatMessage message : messages) out.add(message.body());
        return out;
    }

    private static File save(File file, byte[] content) throws Exception {
        // Creates missing parent folders; Files.write then creates the file or truncates an
        // existing one.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), content);
        return file;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The last permission request already answered; it is static, so it carries over between tests
     * in the same class.
     */
    private static ShadowActivity.PermissionsRequest sAnswered;

    /** Allows the permissions the screen asked for since the last answer, as the user would. */
    private static void allowIfAsked(MenuActivity menu) {
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // Identity comparison: Robolectric keeps returning the same last request until a new one
        // is made, and this stops it being answered twice.
        if (request != null && request != sAnswered) {
            sAnswered = request;
            AppDriver.allowPermissions(menu);
        }
        // Idles even when nothing was asked, so work posted by the answer or the tap has run
        // before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The attach menu, one of its options, then the picker app returns the file. */
    private static void pick(MenuActivity menu, ChatRoomFragment room, int option, File file) throws Exception {
        click(room, R.id.attach_file);
        // The attach overlay must be open before an option is clicked, otherwise the option click
        // below would not reach a shown view.
        assertEquals(View.VISIBLE, room.getView().findViewById(R.id.overlay).getVisibility());
        click(room, option);
        allowIfAsked(menu);
        // Takes the activity the option started for a result and answers it with RESULT_OK and the
        // file's Uri as data, as a picker app would.
        ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The condition is always false, so this simply idles the full 300 ms while the app reads
        // the picked file.
        idleUntil(300, () -> false);
    }

    /** A finger on (down) or off (up) the voice button. */
    private static void holdVoiceButton(ChatRoomFragment room, int action) {
        // Runs 100 ms of looper time first, so work posted by the earlier steps is done before the
        // touch arrives.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewGroup holding = room.getView().findViewById(R.id.attach_options);
        View voice = room.getView().findViewById(R.id.take_voice);
        Rect rect = new Rect();
        voice.getDrawingRect(rect);
        // Moves the button's rect into the container's coordinates, so the event's centre hits the
        // button when the container dispatches it.
        holding.offsetDescendantRectToMyCoords(voice, rect);
        // Down time and event time are 0 and meta state 0; only the action and the point matter to
        // the handler.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rect.exactCenterX(), rect.exactCenterY(), 0);
        holding.dispatchTouchEvent(event);
        // The event goes back to the pool, so it must not be touched after this line.
        event.recycle();
    }

    /** Waits until the list shows n rows; on failure says what it shows. */
    private static void waitRows(android.support.v4.app.Fragment screen, int n) throws Exception {
        // Polls for up to 5 seconds; the error message lists the rows actually shown, which shows
        // more than a bare false would.
        if (!idleUntil(5000, () -> rows(list(screen)).size() == n)) {
            throw new AssertionError("expected " + n + " rows: " + rows(list(screen)));
        }
    }

    /** The i-th row on the screen, all rows laid out. */
    private static View row(RecyclerView list, int i) {
        // Called only for its side effect of laying out every row; getChildAt then counts the
        // list's attached children.
        rows(list);
        return list.getChildAt(i);
    }

    private static RecyclerView list(android.support.v4.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler);
    }

    /** The list of my conversations, and a message, a typing notice and a seen notice from Ben arriving live. */
    @Test
    public void conversationsAndLiveMessagesTypingAndSeen() throws Exception {
        // Tokens for two other accounts, which send through the API while the logged-in user
        // watches the screens.
        String ben = tokenOf("ben@example.com", "secret2");
        String cara = tokenOf("cara@example.com", "secret3");
        JsonObject toAnna = message(null, "Hello from Cara", "cara-1");
        JsonObject member = new JsonObject();
        member.addProperty("id", 1);
        // One member with id 1, so the third account's first message opens a new conversation with
        // the logged-in user.
        member.addProperty("memberType", "1");
        JsonArray members = new JsonArray();
        members.add(member);
        toAnna.add("members", members);
        // The conversation id the server assigned, needed to post the later message into the same
        // conversation.
        String caraChat = call(cara, "POST", "Chat/App", toAnna).getAsJsonObject().get("conversationId").getAsString();
        // Logging in after that conversation exists means it is part of the first list load.
        MenuActivity menu = annaOnline();

        // on the news feed: Ben's message is a notification and the drawer's chat badge
        call(ben, "POST", "Chat/App", message("c1", "Are you there?", "ben-1"));
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, with the sender's name as title and the body as text.
        assertTrue(idleUntil(5000, () -> shadowOf(notifications).getAllNotifications().size() == 1));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Ben Carter", shadowOf(shown).getContentTitle());
        assertEquals("Are you there?", shadowOf(shown).getContentText());
        // The drawer's Chat row must show the unread count of 1.
        assertTrue(idleUntil(2000, () -> texts(rowWith(menu.findViewById(R.id.navigation_recycler), "Chat")).contains("1")));

        // my conversations, newest first, with the unread count; Cara's new message moves hers to the top
        openDrawerItem(menu, "Chat");
        ChatHistoryFragment history = (ChatHistoryFragment) screen(menu);
        // Two conversations, each row read as texts in order: name, last message, unread count.
        assertTrue(idleUntil(5000, () -> rows(list(history)).size() == 2));
        assertEquals(Arrays.asList(Arrays.asList("Ben Carter", "Are you there?", "2"), Arrays.asList("Someone", "Hello from Cara", "1")),
                rows(list(history)));
        call(cara, "POST", "Chat/App", message(caraChat, "Still there?", "cara-2"));
        // The new message must move the third account's conversation to row 0, while the other row
        // stays unchanged below it.
        assertTrue(idleUntil(5000, () -> rows(list(history)).get(0).contains("Still there?")));
        assertEquals(Arrays.asList("Ben Carter", "Are you there?", "2"), rows(list(history)).get(1));

        // the room: its messages, then Ben typing and writing, seen at once
        tap(rowWith(list(history), "Ben Carter"));
        assertTrue(idleUntil(3000, () -> screen(menu) instanceof ChatRoomFragment));
        ChatRoomFragment room = (ChatRoomFragment) screen(menu);
        // Four messages, the newest at index 3.
        assertTrue(idleUntil(5000, () -> rows(list(room)).size() == 4));
        assertEquals("Are you there?", rows(list(room)).get(3).get(0));
        // Opening the room must mark all messages as seen on the server.
        assertTrue(idleUntil(3000, () -> seenByAnna("c1") == lastId("c1")));
        // A body of null: the typing call only needs the conversation id.
        call(ben, "PUT", "Chat/IsTyping", message("c1", null, null));
        View typing = room.getView().findViewById(R.id.is_typing);
        assertTrue(idleUntil(5000, () -> typing.getVisibility() == View.VISIBLE));
        call(ben, "POST", "Chat/App", message("c1", "Lunch?", "ben-2"));
        assertTrue(idleUntil(5000, () -> rows(list(room)).size() == 5));
        assertEquals("Lunch?", rows(list(room)).get(4).get(0));
        // The arriving message hides the typing notice, and a message in the open room adds no
        // second notification.
        assertEquals(View.GONE, typing.getVisibility());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(idleUntil(3000, () -> seenByAnna("c1") == lastId("c1")));

        // my answer, then Ben has seen it: the sent tick becomes the seen tick
        type(room, R.id.message_text, "Yes!");
        click(room, R.id.send_message);
        waitRows(room, 6);
        // The last stored message is the one just sent; its owner is the string "1:1".
        JsonObject mine = stored("c1").get(stored("c1").size() - 1);
        assertEquals("Yes!", mine.get("body").getAsString());
        assertEquals("1:1", mine.get("owner").getAsString());
        TextView tick = row(list(room), 5).findViewById(R.id.message_date);
        // The first compound drawable of the date text is the tick; Robolectric reports the
        // resource it was made from.
        assertEquals(R.drawable.ic_message_sent, shadowOf(tick.getCompoundDrawables()[0]).getCreatedFromResId());
        call(ben, "PUT", "Chat/Seen", seenOf("c1", mine.get("id").getAsInt()));
        // The row is looked up again on each poll, as the list may bind a fresh view when the
        // status changes.
        assertTrue(idleUntil(5000, () -> shadowOf(((TextView) row(list(room), 5).findViewById(R.id.message_date))
                .getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.ic_message_seen));
    }

    /** Find a user by e-mail, open the chat with her; a blank message is not sent, the first one creates the chat. */
    @Test
    public void findUserAndStartChat() throws Exception {
        MenuActivity menu = annaOnline();
        openDrawerItem(menu, "Chat");
        // One conversation at the start; the search item is in the toolbar of this screen.
        assertTrue(idleUntil(5000, () -> rows(list(screen(menu))).size() == 1));
        tapMenuItem(menu, R.id.menu_item_search_user);
        ChatSearchFragment search = (ChatSearchFragment) screen(menu);
        type(search, R.id.edit_search, "cara@");
        // 400 ms of looper time lets the typed query go out before the rows are awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(idleUntil(5000, () -> rows(list(search)).size() == 1));
        tap(rowWith(list(search), "Message").findViewById(R.id.send_message_button));
        assertTrue(idleUntil(3000, () -> screen(menu) instanceof ChatRoomFragment));
        ChatRoomFragment room = (ChatRoomFragment) screen(menu);
        // The conversation count before sending, so a new conversation can be found at this index.
        int conversations = server().db.getAsJsonArray("conversations").size();

        // Whitespace only: no row may appear and no conversation may be created.
        type(room, R.id.message_text, "   ");
        click(room, R.id.send_message);
        idleUntil(500, () -> false);
        assertEquals(0, rows(list(room)).size());
        assertEquals(conversations, server().db.getAsJsonArray("conversations").size());

        type(room, R.id.message_text, "Hi Cara, it's Anna");
        click(room, R.id.send_message);
        assertTrue(idleUntil(5000, () -> rows(list(room)).size() == 1));
        assertEquals("Hi Cara, it's Anna", rows(list(room)).get(0).get(0));
        // The new conversation is appended, so it sits at the old count; members are compared as a
        // set, ignoring order.
        JsonObject chat = (JsonObject) server().db.getAsJsonArray("conversations").get(conversations);
        assertEquals("3", chat.get("type").getAsString());
        assertEquals(new java.util.HashSet<>(Arrays.asList("1:1", "1:3")),
                new java.util.HashSet<>(Arrays.asList(new com.google.gson.Gson().fromJson(chat.get("members"), String[].class))));
        assertEquals("Hi Cara, it's Anna", stored(chat.get("conversationId").getAsString()).get(0).get("body").getAsString());
    }

    /** Chat with support from my conversations: the first message opens the support conversation. */
    @Test
    public void chatWithSupport() throws Exception {
        MenuActivity menu = annaOnline();
        openDrawerItem(menu, "Chat");
        assertTrue(idleUntil(5000, () -> rows(list(screen(menu))).size() == 1));
        // The support item opens the room directly, titled "Support", with an empty-state text.
        tapMenuItem(menu, R.id.menu_item_chat_with_admin);
        ChatRoomFragment room = (ChatRoomFragment) screen(menu);
        assertEquals("Support", menu.getTitle().toString());
        assertTrue(idleUntil(5000, () -> AppDriver.shownTexts(menu).contains("No messages yet")));

        type(room, R.id.message_text, "Do you deliver on Sundays?");
        click(room, R.id.send_message);
        assertTrue(idleUntil(5000, () -> rows(list(room)).size() == 1));
        assertEquals("Do you deliver on Sundays?", rows(list(room)).get(0).get(0));
        // The first message creates conversation "c2" with type "2", and its members include
        // "0:900".
        JsonObject support = conversation("c2");
        assertEquals("2", support.get("type").getAsString());
        assertTrue(support.get("members").toString(), support.get("members").toString().contains("0:900"));
        assertEquals("Do you deliver on Sundays?", stored("c2").get(0).get("body").getAsString());
    }

    /**
     * A photo and a video from the gallery, a file and a held-down voice note go up with one message.
     */
    @Test
    public void sendPhotoVideoFileAndVoice() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Local copies of the server's sample files; the PDF is saved as "menu.pdf", the name the
        // server later records as its displayName.
        File photo = save(new File(dir, "photo.jpg"), fetch(upload("images/photo.jpg")));
        File video = save(new File(dir, "clip.mp4"), fetch(upload("videos/clip.mp4")));
        File pdf = save(new File(dir, "menu.pdf"), fetch(upload("files/terms.pdf")));
        MenuActivity menu = annaOnline();
        ChatRoomFragment room = openBensRoom(menu, 3);

        // A gallery app must be installed before the picks, so the photo and video options have an
        // activity to start.
        AppDriver.installGallery();
        pick(menu, room, R.id.pick_photos, photo);
        pick(menu, room, R.id.pick_videos, video);
        pick(menu, room, R.id.pick_files, pdf);
        // The voice button asks for a permission first, which is granted before the button is
        // held.
        click(room, R.id.take_voice);
        allowIfAsked(menu);
        byte[] voice = fetch(upload("sounds/voice.mp4"));
        holdVoiceButton(room, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, room.getView().findViewById(R.id.recording_container).getVisibility());
        save((File) field(room, "mVoiceFile"), voice);   // the microphone's part
        // 2.5 seconds of recording shows as "00:02", so the timer counts whole seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) room.getView().findViewById(R.id.voice_recording_time)).getText().toString());
        holdVoiceButton(room, MotionEvent.ACTION_UP);
        // Photo, video, file and voice wait in the attachment strip until the message is sent.
        assertEquals(4, rows(room.getView().findViewById(R.id.attachments_recycle)).size());

        type(room, R.id.message_text, "Here you go");
        click(room, R.id.send_message);
        // Up to 15 seconds for the four uploads and the message; 3 seeded rows plus the sent one.
        assertTrue(idleUntil(15000, () -> rows(list(room)).size() == 4));
        assertEquals("Here you go", rows(list(room)).get(3).get(0));
        JsonObject sent = stored("c1").get(3);
        JsonArray attachments = sent.getAsJsonArray("attachments");
        assertEquals(4, attachments.size());
        // Parallel arrays in pick order: the upload folder, the expected type number and the
        // expected bytes of each attachment.
        String[] kinds = {"images", "videos", "files", "sounds"};
        int[] types = {0, 1, 4, 2};
        byte[][] contents = {null, java.nio.file.Files.readAllBytes(video.toPath()), java.nio.file.Files.readAllBytes(pdf.toPath()), voice};
        for (int i = 0; i < 4; i++) {
            JsonObject attachment = attachments.get(i).getAsJsonObject();
            assertEquals(types[i], attachment.get("type").getAsInt());
            byte[] stored = fetch(upload(kinds[i] + "/" + attachment.get("fileName").getAsString()));
            // the photo goes up as the picker's compressed JPEG, the others as they are
            assertTrue(i == 0 ? stored.length > 0 : Arrays.equals(contents[i], stored));
        }
        assertEquals("menu.pdf", attachments.get(2).getAsJsonObject().get("displayName").getAsString());
        // Sending empties the attachment strip.
        assertEquals(0, rows(room.getView().findViewById(R.id.attachments_recycle)).size());
    }

    /** Messages that fail to send stay as not sent (kept per conversation), and a retry sends one again. */
    @Test
    public void failedMessagesAreKeptAndRetried() throws Exception {
        MenuActivity menu = annaOnline();
        ChatRoomFragment room = openBensRoom(menu, 3);
        JsonArray members = conversation("c1").getAsJsonArray("members");
        // Locks on the server object while its data is changed.
        synchronized (server()) {
            members.remove(new com.google.gson.JsonPrimitive("1:1"));   // the server refuses Anna's messages for now
        }
        for (String body : new String[]{"First try", "Second try"}) {
            type(room, R.id.message_text, body);
            click(room, R.id.send_message);
            // Each failed send still adds a row: 4 after the first try, 5 after the second.
            waitRows(room, body.startsWith("F") ? 4 : 5);
        }
        assertEquals(View.VISIBLE, row(list(room), 3).findViewById(R.id.retry_button).getVisibility());
        // Neither failed message reached the server.
        assertEquals(3, stored("c1").size());
        synchronized (server()) {
            members.add("1:1");
        }

        menu.onBackPressed();
        // Reopening shows 5 rows, so the failed messages are reloaded per conversation.
        ChatRoomFragment again = openBensRoom(menu, 5);
        assertEquals(Arrays.asList("First try", "Second try"), Arrays.asList(rows(list(again)).get(3).get(0), rows(list(again)).get(4).get(0)));
        tap(row(list(again), 3).findViewById(R.id.retry_button));
        // The retry sends only the first message, which the server stores as its fourth.
        assertTrue(idleUntil(5000, () -> stored("c1").size() == 4));
        assertEquals("First try", stored("c1").get(3).get("body").getAsString());
        // The sent message now comes last, with 5 rows in all.
        assertTrue(idleUntil(2000, () -> rows(list(again)).size() == 5 && rows(list(again)).get(4).get(0).equals("First try")));
        // Only the second failed message is left in the table for "c1".
        assertEquals(1, new ChatRetryMessageTableRepository().toValuesList("c1").size());
    }

    /** The retry table as the room's presenter uses it: appended per conversation, emptied by random id. */
    @Test
    public void retryTableKeepsMessagesPerConversation() throws Exception {
        // The table is used directly, without any screen.
        ChatRetryMessageTableRepository table = new ChatRetryMessageTableRepository();
        ChatCreateMessage first = ChatCreateMessage.conversationMessage("c1", "one");
        ChatCreateMessage second = ChatCreateMessage.conversationMessage("c1", "two");
        // Rows are read back per conversation in insertion order.
        table.add("c1", first.createMessageToRetry());
        table.add("c1", second.createMessageToRetry());
        table.add("c9", ChatCreateMessage.conversationMessage("c9", "other").createMessageToRetry());
        assertEquals(Arrays.asList("one", "two"), bodies(table.toValuesList("c1")));
        assertEquals(MessageStatus.NOT_SENT, table.toValuesList("c1").get(0).status());

        // A fresh retry message made from the same create message finds the stored one.
        table.remove(first.createMessageToRetry());
        assertEquals(Arrays.asList("two"), bodies(table.toValuesList("c1")));
        assertEquals(Arrays.asList("other"), bodies(table.toValuesList("c9")));
        // An unknown conversation gives an empty list, not null.
        assertEquals(0, table.toValuesList("c5").size());
        table.close();
    }

    /** Ben's voice message plays from the server; his file is handed to Android's download manager. */
    @Test
    public void playVoiceMessageAndDownloadFile() throws Exception {
        String ben = tokenOf("ben@example.com", "secret2");
        byte[] voice = fetch(upload("sounds/voice.mp4"));
        byte[] pdf = fetch(upload("files/terms.pdf"));
        // Two uploads by the second account, then two messages with empty bodies: type 2 for the
        // sound and 4 for the file.
        JsonObject sound = ChatDriver.upload(ben, "Upload/Sound", "audio", "hello.mp4", voice);
        JsonObject file = ChatDriver.upload(ben, "Upload/File", "file", "menu.pdf", pdf);
        call(ben, "POST", "Chat/App", withAttachment(message("c1", "", "ben-voice"), sound, 2));
        call(ben, "POST", "Chat/App", withAttachment(message("c1", "", "ben-file"), file, 4));
        List<DataSource> played = new java.util.ArrayList<>();
        // Records every source the player opens and reports 3000 ms duration with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        MenuActivity menu = annaOnline();
        // Three seeded rows plus the two new messages.
        ChatRoomFragment room = openBensRoom(menu, 5);

        assertEquals(Arrays.asList("hello.mp4"), rows(list(room)).get(3).subList(0, 1));
        tap(row(list(room), 3).findViewById(R.id.audio_view_play_pause));
        assertTrue(idleUntil(2000, () -> room.getView().findViewById(R.id.playing_audio_view).getVisibility() == View.VISIBLE));
        String voiceUrl = upload("sounds/" + sound.get("fileName").getAsString());
        // The player opened exactly one source: the sound's upload URL.
        assertEquals(Arrays.asList(DataSource.toDataSource(voiceUrl)), played);
        assertTrue(Arrays.equals(voice, fetch(voiceUrl)));
        assertTrue(texts(room.getView().findViewById(R.id.playing_audio_view)).contains("hello.mp4"));

        assertEquals("menu.pdf", rows(list(room)).get(4).get(0));
        tap(row(list(room), 4).findViewById(R.id.file_name));
        allowIfAsked(menu);
        DownloadManager downloads = (DownloadManager) menu.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request was enqueued.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request enqueued = null;
        // The request id is not returned to the test, so ids from 0 to 99 are tried until one
        // matches.
        for (long id = 0; enqueued == null && id < 100; id++) enqueued = shadowOf(downloads).getRequest(id);
        ShadowDownloadManager.ShadowRequest request = shadowOf(enqueued);
        String url = upload("files/" + file.get("fileName").getAsString());
        assertEquals(url, request.getUri().toString());
        assertEquals("menu.pdf", request.getTitle().toString());
        // The file goes to the Download folder under its display name.
        assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("/Download/menu.pdf"));
        assertTrue(Arrays.equals(pdf, fetch(url)));
    }
}
