// Backend stand-in: one request to the stand-in server, with its parameters merged.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Parameters come from the query string, then a form body or a JSON-object body. JSON values are
 * kept as strings; nested objects and arrays as their JSON text.
 */
public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    private final String body;

    public Request(String method, String path, String rawQuery, String contentType, String body) {
        this.method = method;
        this.path = path;
        this.body = body;
        putForm(rawQuery);
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) {
                    params.put(e.getKey(), v.getAsString());
                } else if (!v.isJsonNull()) {
                    params.put(e.getKey(), v.toString());
                }
            }
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            putForm(body);
        }
    }

    private void putForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public String body() {
        return body;
    }

    public String get(String key) {
        return params.get(key);
    }
}
