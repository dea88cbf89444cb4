package com.solvovia.xs.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Turns a JSON object string into a model with Gson.
 */
public class JsonExplain {

    private static final Gson GSON = new Gson();

    /**
     * The object that json describes, or null when json is null, empty or not valid JSON of
     * that shape.
     */
    public static <T> T explainJson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
