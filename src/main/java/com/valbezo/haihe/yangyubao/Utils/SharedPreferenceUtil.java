/*
 * Reads and writes one private SharedPreferences file, "yangyubao", through a single shared
 * instance. Each getter returns a fixed default when the key is absent, and each putter saves with
 * apply.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "yangyubao";
    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Going through the application context means any Context passed in, including a short-lived
     * Activity, reaches the same preferences file.
     */
    private SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives "" here, and false, 0f and 0 in the other getters, so a stored empty or
     * zero value can't be told apart from no value at all.
     */
    public String getString(String key, Context context) {
        return sp(context).getString(key, "");
    }

    public void putString(String key, String value, Context context) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, Context context) {
        return sp(context).getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, Context context) {
        return sp(context).getFloat(key, 0);
    }

    public void putFloat(String key, float value, Context context) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public int getInteger(String key, Context context) {
        return sp(context).getInt(key, 0);
    }

    public void putInteger(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }
}
