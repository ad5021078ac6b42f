/*
 * Thin wrappers over android.util.Log that pass each message through String.valueOf, so a null
 * message is logged as the text "null" and never reaches Log as null.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.util.Log;

/**
 * The app's log: android.util.Log under the given tag.
 */
public class CLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, int level) {
        Log.println(level, tag, String.valueOf(msg));
    }
}
