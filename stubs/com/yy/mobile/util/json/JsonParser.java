// Replacement for the maker's JSON helper: Gson underneath.
package com.yy.mobile.util.json;

import com.google.gson.Gson;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    /** The JSON text of obj: a String gives a quoted JSON string, a number or boolean its literal. */
    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
