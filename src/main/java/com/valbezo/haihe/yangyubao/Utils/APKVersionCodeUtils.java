package com.valbezo.haihe.yangyubao.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version code, from the package manager.
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
