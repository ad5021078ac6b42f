// Stand-in for the EZVIZ Open SDK (camera SDK): formats a player's on-screen time.
package com.videogo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    public static String OSD2Time(Calendar osd) {
        return osd == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(osd.getTime());
    }
}
