/*
 * Wraps one shared Gson instance. fromJson returns null for empty text, a null class or a parse
 * exception, which is logged; toJson returns an empty string for null.
 */
package com.hs.suite.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hs.suite.log.Logger;

public class JsonUtils {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String text, Class<T> clazz) {
        if (!TextUtils.isEmpty(text) && clazz != null) {
            try {
                return gson.fromJson(text, clazz);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return null;
    }

    public static String toJson(Object obj) {
        return obj == null ? "" : gson.toJson(obj);
    }
}
