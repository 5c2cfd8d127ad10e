/*
 * Every get(name) call wraps a new HsSP around the application's private preferences of that name.
 * put turns values into JSON via JsonUtils and stages them in one lazily opened Editor, apply
 * saves that batch and drops the editor, and get reads only saved strings, so puts not yet applied
 * stay invisible to it.
 */
package com.hs.suite.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.hs.suite.app.HsApplication;
import com.hs.suite.utils.JsonUtils;

/**
 * IHsSP over the application's SharedPreferences file of the given name.
 */
public class HsSP implements IHsSP {

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private HsSP(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static IHsSP get(String name) {
        return new HsSP(HsApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public void put(String key, Object value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putString(key, JsonUtils.toJson(value));
    }

    @Override
    public <T> T get(String key, Class<T> cls) {
        return JsonUtils.fromJson(prefs.getString(key, null), cls);
    }

    @Override
    public void apply() {
        if (editor != null) {
            editor.apply();
            // Clearing the editor makes the next put open a fresh one.
            editor = null;
        }
    }
}
