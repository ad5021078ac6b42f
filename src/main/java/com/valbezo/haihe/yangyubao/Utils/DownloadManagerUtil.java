/*
 * Wraps the Android DownloadManager for fetching an APK. download enqueues a request and returns
 * its id, and clearCurrentTask takes that id to cancel and remove the same download. The Context
 * given to the constructor is kept for looking up the download service in both calls, so it must
 * stay usable as long as this object is.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadManagerUtil {

    private Context mContext;

    public DownloadManagerUtil(Context context) {
        mContext = context;
    }

    /**
     * 使用系统下载器下载
     */
    public long download(String url, String title, String description) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置允许使用的网络类型，这里只允许移动网络
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        //设置下载保存位置
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app_name.apk");

        request.setTitle(title);
        request.setDescription(description);
        // Marks the downloaded file as an Android package.
        request.setMimeType("application/vnd.android.package-archive");

        //获取DownloadManager
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，通过该id可以取消任务，重启任务等等
        long downloadId = downloadManager.enqueue(request);

        // Callers must keep this id; it is the only handle clearCurrentTask accepts.
        return downloadId;
    }

    /**
     * 清除当前的下载任务
     */
    public void clearCurrentTask(long downloadId) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // remove cancels a pending download or deletes a finished one along with its file. An
            // IllegalArgumentException from the manager is printed and swallowed.
            downloadManager.remove(downloadId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
