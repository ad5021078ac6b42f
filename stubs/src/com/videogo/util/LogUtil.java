// Stand-in for the EZVIZ Open SDK (camera SDK): its log helper.
package com.videogo.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
