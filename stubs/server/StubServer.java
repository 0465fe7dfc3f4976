// Stands in for the app's backend, which can't be had here: the REST API under /api/, the uploads host
// /api/uploads/{images,videos,sounds,files}/<name>, the web log-in and payment pages, and the SignalR chat hub
// /api/signalr/signalr/. State is in memory, seeded from stubs/server/data/.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int DEFAULT_PORT = 8397;

    private final HttpServer mHttp;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final State mState;
    private final Api mApi;
    private final Hub mHub;

    private StubServer(int port, File dataDir) throws IOException {
        mState = new State(dataDir);
        mHub = new Hub(mState);
        mApi = new Api(mState, mHub);
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.createContext("/", this::handle);
        mHttp.setExecutor(mExecutor);
        mHttp.start();
    }

    /** Starts a server on the port (0 = any free one), seeded from stubs/server/data/. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, dataDir());
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    public State state() {
        return mState;
    }

    public void stop() {
        mHub.close();
        mHttp.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in server on http://localhost:" + server.port() + "/api/");
    }

    /** stubs/server/data under the project base dir (Maven's basedir, else the working dir or a parent of it). */
    static File dataDir() {
        File dir = new File(System.getProperty("basedir", System.getProperty("user.dir"))).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File data = new File(d, "stubs/server/data");
            if (new File(data, "seed.json").isFile()) return data;
        }
        throw new IllegalStateException("stubs/server/data/seed.json not found above " + dir);
    }

    // ---- requests

    /** A failed call: the status and the code the app's ServerErrorConverter knows. */
    static final class Err extends RuntimeException {
        final int status;

        Err(int status, String message) {
            super(message);
            this.status = status;
        }

        Err(String message) {
            this(400, message);
        }
    }

    /** An answer that is not JSON: a page, a redirect or a file. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }

        static Raw redirect(String location) {
            return new Raw(302, "text/plain", new byte[0], location);
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        final List<String> args = new ArrayList<>();

        Req(String method, String path, Map<String, String> query, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String arg(int n) {
            return args.get(n);
        }

        int argInt(int n) {
            try {
                return Integer.parseInt(args.get(n));
            } catch (NumberFormatException e) {
                throw new Err(404, "Not found");
            }
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : State.GSON.fromJson(text, JsonObject.class);
        }

        Map<String, String> form() {
            return parseQuery(new String(body, StandardCharsets.UTF_8));
        }

        /** "http://host:port/" as the client reached us. */
        String base() {
            return "http://" + headers.getFirst("Host") + "/";
        }

        /** Every bearer token in the Authorization headers (the app may send the header twice). */
        List<String> bearerTokens() {
            List<String> tokens = new ArrayList<>();
            List<String> values = headers.get("Authorization");
            for (String v : values == null ? new ArrayList<String>() : values) {
                for (String part : v.split(",")) {
                    part = part.trim();
                    if (part.regionMatches(true, 0, "bearer ", 0, 7)) tokens.add(part.substring(7).trim());
                }
            }
            return tokens;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Req req = new Req(ex.getRequestMethod().toUpperCase(), path, parseQuery(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            Object answer;
            try {
                if (!path.regionMatches(true, 0, "/api/", 0, 5)) throw new Err(404, "Not found");
                // The fee check: the business's app is refused everything until its fee is paid.
                if (!mState.paid) throw new Err(403, "ERROR_MONTHLY_FEE_IS_EXPIRED");
                String rest = path.substring(5);
                if (rest.regionMatches(true, 0, "signalr/", 0, 8)) {
                    answer = mHub.handle(req, rest.substring(8));
                } else {
                    synchronized (mState) {
                        answer = mApi.handle(req, rest);
                    }
                }
            } catch (Err e) {
                answer = e;
            } catch (InterruptedException e) {
                answer = new Err(503, "Stopping");
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = new Err(500, "AN_INTERNAL_SERVER_ERROR");
            }
            send(ex, answer);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Object answer) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (answer instanceof Err) {
            Err err = (Err) answer;
            status = err.status;
            body = State.obj("message", err.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            status = raw.status;
            type = raw.type;
            body = raw.body;
            if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
        } else {
            body = (answer == null ? "{}" : State.GSON.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
