/*
 * Part of the replacement of the app's news server (see NewsServer): JSON and form helpers.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Request parameters by name, case ignored (the app sends both languageId and LanguageId); "" when absent. */
    static final class Params extends TreeMap<String, String> {
        Params() {
            super(String.CASE_INSENSITIVE_ORDER);
        }

        @Override
        public String get(Object key) {
            String value = super.get(key);
            return value == null ? "" : value;
        }
    }

    /** An x-www-form-urlencoded body or query; values the app sends raw stay as they are. */
    static Params form(String body) {
        Params params = new Params();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /** A JSON object body (Volley's requests) as parameters. */
    static Params json(String body) {
        Params params = new Params();
        JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(), text(e.getValue())));
        return params;
    }

    static String s(JsonObject o, String key) {
        return text(o.get(key));
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String key) {
        String value = s(o, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    static void inc(JsonObject o, String key, int by) {
        o.addProperty(key, n(o, key) + by);
    }

    static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> list.add(x.getAsString()));
        return list;
    }

    /** The array under key, made empty when absent. */
    static JsonArray arrayOf(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) array.add(value(item));
        return array;
    }

    /** An object of key, value pairs; values other than JSON and booleans become strings, as the app reads them. */
    static JsonObject obj(Object... keysAndValues) {
        return put(new JsonObject(), keysAndValues);
    }

    static JsonObject put(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], value(keysAndValues[i + 1]));
        return o;
    }

    private static JsonElement value(Object v) {
        return v instanceof JsonElement ? (JsonElement) v
                : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject ok(Object... keysAndValues) {
        return put(obj("status", "true"), keysAndValues);
    }

    static JsonObject fail() {
        return obj("status", "false");
    }

    /** The usual list reply: {"status":"true","dtData":{"dtData":[rows]}}. */
    static JsonObject list(Stream<JsonObject> rows) {
        return ok("dtData", obj("dtData", array(rows.collect(Collectors.toList()))));
    }
}
