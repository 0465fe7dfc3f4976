// Stands in for the app's backend (REST API, uploads host, web log-in and payment pages, SignalR chat hub):
// the state it keeps in memory, seeded from data/seed.json and the files under data/uploads/.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the backend's whole state in memory: the seed.json tree, plus every file found one folder
 * deep under uploads, keyed as folder/name. Access tokens map to a user id and an expiry time, and
 * count as invalid once that time has passed. A refresh token is removed when it is used, so each
 * one works only once, and is swapped for a new pair. Tokens are 18 random bytes written as 36 hex
 * characters. Hub reads tokens while holding a lock on the State. Table lookups scan linearly:
 * find matches case-insensitively, while where needs exact string equality. The JSON helpers give
 * 0, false, null or an empty array for keys that are missing or null.
 */
public final class State {

    /** The business's monthly fee. Unpaid as shipped: every call is refused with ERROR_MONTHLY_FEE_IS_EXPIRED. */
    public volatile boolean paid;
    /** How long an access token stays valid, in ms. */
    public volatile long accessTokenLifetime = 24L * 3600 * 1000;
    /** Everything the backend stores, in the shape of seed.json. */
    public final JsonObject db;
    /** Uploaded and seeded files by "images/name", "videos/name", "sounds/name", "files/name". */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, long[]> mAccessTokens = new HashMap<>();
    private final Map<String, Integer> mRefreshTokens = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();

    State(File dataDir) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, "seed.json").toPath()), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(reader).getAsJsonObject();
        }
        File[] kinds = new File(dataDir, "uploads").listFiles();
        for (File kind : kinds == null ? new File[0] : kinds) {
            File[] names = kind.listFiles();
            for (File f : names == null ? new File[0] : names) {
                files.put(kind.getName() + "/" + f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
    }

    // ---- tokens

    String[] issueTokens(int userId) {
        String access = randomToken(), refresh = randomToken();
        mAccessTokens.put(access, new long[]{userId, System.currentTimeMillis() + accessTokenLifetime});
        mRefreshTokens.put(refresh, userId);
        return new String[]{access, refresh};
    }

    Integer userOfAccessToken(String token) {
        long[] t = token == null ? null : mAccessTokens.get(token);
        return t == null || t[1] < System.currentTimeMillis() ? null : (int) t[0];
    }

    /** Swaps a refresh token for a new pair; null when it is unknown. */
    String[] refresh(String refreshToken) {
        Integer userId = refreshToken == null ? null : mRefreshTokens.remove(refreshToken);
        return userId == null ? null : issueTokens(userId);
    }

    void revokeTokens(int userId) {
        for (Iterator<long[]> it = mAccessTokens.values().iterator(); it.hasNext(); ) {
            if (it.next()[0] == userId) it.remove();
        }
        mRefreshTokens.values().removeIf(id -> id == userId);
    }

    String randomToken() {
        byte[] bytes = new byte[18];
        mRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- tables

    JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    JsonObject find(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) return o;
        }
        return null;
    }

    JsonObject byId(String table, int id) {
        return find(table, "id", id);
    }

    List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) out.add(o);
        }
        return out;
    }

    int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, i(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    // ---- JSON helpers

    static final Gson GSON = new Gson();

    /** An object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] != null) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static int i(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsInt() : 0;
    }

    static long l(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsLong() : 0;
    }

    static double d(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsDouble() : 0;
    }

    static boolean b(JsonObject o, String k) {
        return has(o, k) && o.get(k).getAsBoolean();
    }

    static String s(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : null;
    }

    static JsonObject o(JsonObject o, String k) {
        return has(o, k) ? o.getAsJsonObject(k) : null;
    }

    static JsonArray a(JsonObject o, String k) {
        return has(o, k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }
}
