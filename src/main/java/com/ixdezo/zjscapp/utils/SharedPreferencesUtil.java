/*
 * Wraps the app's private "zjscapp_config" SharedPreferences as one shared instance tied to the
 * current Application. get and put choose the typed getter or putter from the runtime type of the
 * value or default. A value must therefore be read back with a default of the same type it was
 * stored with. Writes are saved asynchronously with apply().
 */
package com.ixdezo.zjscapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdezo.zjscapp.CustomApplication;

/**
 * Key-value settings over the app's SharedPreferences.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "zjscapp_config";
    /**
     * The single instance, replaced when the Application object changes.
     */
    private static SharedPreferencesUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app.
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        // Made again when the Application changes (each Robolectric test has its own).
        if (instance == null || instance.context != CustomApplication.getApplication()) {
            instance = new SharedPreferencesUtil(CustomApplication.getApplication());
        }
        return instance;
    }

    /**
     * The stored text, or "" when nothing is stored.
     */
    public String get(String key) {
        return sp.getString(key, "");
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object result;
        if (defValue instanceof Boolean) {
            result = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            result = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            result = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            result = sp.getFloat(key, (Float) defValue);
        } else {
            result = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        // The unchecked cast relies on T matching the branch chosen from defValue's type.
        return (T) result;
    }

    /**
     * Types other than Boolean, Integer, Long and Float, such as Double, are stored as their
     * String.valueOf text. A null value calls putString with null, which Android treats as
     * removing the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        editor.apply();
    }
}
