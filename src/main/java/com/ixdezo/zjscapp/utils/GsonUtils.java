/*
 * Converts between JSON text and objects with one shared Gson instance. Both parse methods catch
 * every exception, log it and return null, so callers cannot tell malformed JSON from a failed
 * conversion. Serialising with parseClassToJson is not wrapped in the same way.
 */
package com.ixdezo.zjscapp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Gson helpers; parsing returns null for empty or malformed input.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.e("GsonUtils", "parse failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> ArrayList<T> parseJsonArrayWithGson(String json, Class<T> type) {
        try {
            // Non-array JSON makes getAsJsonArray throw, so an object or plain value yields null
            // rather than a one-element list. Elements are converted one by one, and a single bad
            // element fails the whole list.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            ArrayList<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, type));
            }
            return list;
        } catch (Exception e) {
            LogUtils.e("GsonUtils", "parse array failed: " + e.getMessage());
            return null;
        }
    }

    public static String parseClassToJson(Object object) {
        // Any exception thrown by Gson here reaches the caller.
        return gson.toJson(object);
    }
}
