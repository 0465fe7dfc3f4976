// Stands in for the backend's SignalR chat hub "ChatHub" (classic ASP.NET SignalR, protocol 1.3, as the
// signalr4j client speaks it) at /api/signalr/signalr/: negotiate, then the long-polling transport (connect,
// reconnect, poll, send, abort). A connection belongs to the user of its bearer_token query value; the REST
// chat calls push addMessage, IsTyping and Seen to it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static server.State.obj;

final class Hub {

    /** How long a poll waits for something to send; well under the client's 15 s read timeout and the 20 s keep-alive. */
    private static final long POLL_WAIT_MS = 10000;
    private static final String UNAUTHORIZED = "Authorization has been denied for this request.";
    private static final JsonObject WAKE = new JsonObject();

    private final State mState;
    private final Map<String, Conn> mConnections = new ConcurrentHashMap<>();

    private static final class Conn {
        volatile int userId;
        final LinkedBlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();
        volatile int cursor;
        volatile long lastRequest = System.currentTimeMillis();
    }

    Hub(State state) {
        mState = state;
    }

    /** rest: the path after "/api/signalr/", e.g. "signalr/poll". */
    Object handle(StubServer.Req r, String rest) throws InterruptedException {
        String[] parts = rest.split("/");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("signalr")) throw new StubServer.Err(404, "Not found");
        String op = parts[1].toLowerCase();
        Integer user;
        synchronized (mState) {
            user = mState.userOfAccessToken(r.query.get("bearer_token"));
        }
        if (op.equals("negotiate")) {
            if (user == null) throw new StubServer.Err(401, UNAUTHORIZED);
            String token;
            synchronized (mState) {
                token = mState.randomToken();
            }
            Conn conn = new Conn();
            conn.userId = user;
            mConnections.put(token, conn);
            return obj("Url", "/api/signalr/signalr", "ConnectionToken", token, "ConnectionId", token,
                    "KeepAliveTimeout", 20.0, "DisconnectTimeout", 30.0, "ConnectionTimeout", 110.0, "TryWebSockets", false,
                    "ProtocolVersion", "1.3", "TransportConnectTimeout", 5.0, "LongPollDelay", 0.0);
        }
        Conn conn = mConnections.get(String.valueOf(r.query.get("connectionToken")));
        if (conn == null) throw new StubServer.Err(400, "Unknown connection");
        // A connection may come back with a newer token (e.g. after a refresh or a log-in).
        if (user != null) conn.userId = user;
        conn.lastRequest = System.currentTimeMillis();
        switch (op) {
            case "connect":
            case "reconnect":
            case "poll":
                if (!"longPolling".equals(r.query.get("transport"))) throw new StubServer.Err(400, "Only long polling is served");
                return op.equals("connect") ? obj("C", "c-" + conn.cursor, "S", 1, "M", new JsonArray()) : poll(conn);
            case "send":
                JsonObject data = State.GSON.fromJson(r.form().get("data"), JsonObject.class);
                return obj("I", data == null ? null : data.get("I"));
            case "start":
                return obj("Response", "started");
            case "abort":
                // The client aborts its transport before reconnecting with the same token; end the waiting poll.
                conn.queue.offer(WAKE);
                return null;
            default:
                throw new StubServer.Err(404, "Not found");
        }
    }

    private JsonObject poll(Conn conn) throws InterruptedException {
        List<JsonObject> items = new ArrayList<>();
        JsonObject first = conn.queue.poll(POLL_WAIT_MS, TimeUnit.MILLISECONDS);
        if (first != null) {
            items.add(first);
            conn.queue.drainTo(items);
        }
        JsonArray messages = new JsonArray();
        for (JsonObject item : items) if (item != WAKE) messages.add(item);
        conn.cursor += messages.size();
        return obj("C", "c-" + conn.cursor, "M", messages);
    }

    /** Calls a client method of ChatHub on every connection of the user. */
    void push(int userId, String method, JsonElement argument) {
        JsonArray args = new JsonArray();
        args.add(argument);
        JsonObject invocation = obj("H", "ChatHub", "M", method, "A", args);
        // A client that stopped polling a minute ago is gone.
        mConnections.values().removeIf(conn -> System.currentTimeMillis() - conn.lastRequest > 60000);
        for (Conn conn : mConnections.values()) if (conn.userId == userId) conn.queue.offer(invocation);
    }

    void close() {
        for (Conn conn : mConnections.values()) conn.queue.offer(WAKE);
        mConnections.clear();
    }
}
