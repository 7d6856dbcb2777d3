// Replacement for the maker's JSON helper: Gson underneath.
package com.yy.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    /** The JSON text of obj: a String gives a quoted JSON string, a number or boolean its literal. */
    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** The object of type cls that the JSON text describes; null for text that is not such JSON. */
    public static <T> T parseJsonObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
