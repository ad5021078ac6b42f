// Stand-in for CheckVersionLib's DownloadBuilder (com.allenliu.versionchecklib, not served): downloads over OkHttp.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * excuteMission downloads the UIData's address, on a thread of its own, into the app's external
 * Downloads folder as update.apk. The notification and dialog switches are kept but show
 * nothing.
 */
public class DownloadBuilder {
    public static final String FILE_NAME = "update.apk";
    private final UIData uiData;
    /**
     * Stored but never read: this stub always downloads at once, where the library first shows its
     * version dialog unless direct download is set.
     */
    private boolean directDownload;
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public void excuteMission(Context context) {
        final File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), FILE_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(uiData.getDownloadUrl()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    target.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    Log.e("DownloadBuilder", "download failed: " + e);
                    target.delete();
                }
            }
        }, "version-download").start();
    }
}
