/*
 * Wraps one shared Gson so callers can parse JSON into typed objects without handling exceptions.
 * Any parse failure becomes null.
 */
package cn.dorririx.shop.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * Gson parsing by TypeToken. Both methods return null when the JSON is missing or does not fit.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T getObj(String json, TypeToken<T> token) {
        try {
            // A null json string also gives null, because Gson's fromJson returns null for it.
            return GSON.fromJson(json, token.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the value under key of the JSON object json, e.g. the "records" array of a page as
     * TypeToken<List<X>>. Lists come back as mutable ArrayLists.
     */
    public static <T> T getList(String json, String key, TypeToken<T> token) {
        try {
            // Throws, and so returns null, when json is not a JSON object. A missing key or an
            // explicit null value also gives null.
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return GSON.fromJson(value, token.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
