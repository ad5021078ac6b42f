package com.valbezo.haihe.yangyubao.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The last picture of each camera, kept in the app's files under its serial, for the camera list.
 */
public class BitmapUtil {

    private static File file(Context context, String serial) {
        File dir = new File(context.getFilesDir(), "video_preview");
        dir.mkdirs();
        return new File(dir, serial + ".jpg");
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String serial) {
        if (bitmap == null || serial == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(context, serial))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            CLog.e("BitmapUtil", String.valueOf(e));
        }
    }

    /** Null when the camera has no saved picture yet. */
    public static Bitmap readBitmapFromFileDescriptor(Context context, String serial) {
        File f = file(context, serial);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            return BitmapFactory.decodeFileDescriptor(in.getFD());
        } catch (IOException e) {
            return null;
        }
    }
}
