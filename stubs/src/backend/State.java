// Backend stand-in: the stand-in server's in-memory state, loaded from /backend/data.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The whole state is one JSON tree. The server runs every handler while holding this object's
 * lock, so code outside the handlers that reads or changes the tree synchronizes on it too.
 */
public class State {
    private final JsonObject root;

    private State(JsonObject root) {
        this.root = root;
    }

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Puts the state back to the data file's, in place (the handlers keep their reference).
     */
    public synchronized void reset() {
        JsonObject fresh = load().root;
        for (String key : new java.util.ArrayList<>(root.keySet())) {
            root.remove(key);
        }
        for (String key : fresh.keySet()) {
            root.add(key, fresh.get(key));
        }
    }

    public synchronized JsonObject root() {
        return root;
    }

    public synchronized JsonObject user(String phone) {
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("phone").getAsString().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("token") && u.get("token").getAsString().equals(token)) {
                return u;
            }
        }
        return null;
    }

    /**
     * A new token replaces the user's last one, so an older login no longer counts.
     */
    public synchronized String login(String phone, String password) {
        JsonObject u = user(phone);
        if (u == null || !u.get("password").getAsString().equals(password)) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        return token;
    }
}
