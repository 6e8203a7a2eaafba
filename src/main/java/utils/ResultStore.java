/*
 * Every caller shares the one instance, whichever of the field or the three static getters it
 * uses, and so shares one private preferences file. put picks putString, putBoolean or Gson JSON
 * by the compile-time type of its argument, and the typed readers parse that JSON back.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Process-wide key/value store kept in SharedPreferences, so values outlive the process.
 * Strings and booleans are stored as they are; other objects are stored as JSON and read back
 * with get(key, Class), getObject or decodeParcelable.
 */
public final class ResultStore {

    private static final String PREFS_NAME = "result_store";

    public static final ResultStore instance = new ResultStore();

    private final Gson gson = new Gson();

    /**
     * Null until init runs, so any read or write made earlier throws a NullPointerException.
     */
    private SharedPreferences prefs;

    ResultStore() {
    }

    public static ResultStore instance() {
        return instance;
    }

    public static ResultStore getInstance() {
        return instance;
    }

    public static ResultStore get() {
        return instance;
    }

    /**
     * Must run before any read or write; CommonApplication calls it from attachBaseContext.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    /**
     * Java also picks this overload for a boxed Boolean or Integer, so such a value is stored as
     * JSON text and must be read with get(key, type).
     */
    public void put(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read straight after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String get(String key) {
        return getString(key);
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public <T> T get(String key, Class<T> type) {
        return gson.fromJson(prefs.getString(key, null), type);
    }

    public <T> T getObject(String key, Class<T> type) {
        return get(key, type);
    }

    public <T> T decodeParcelable(String key, Class<T> type) {
        return get(key, type);
    }

    public String getString(String key) {
        // An absent key reads as an empty string, not null; contains tells an absent key from a
        // stored empty one.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
