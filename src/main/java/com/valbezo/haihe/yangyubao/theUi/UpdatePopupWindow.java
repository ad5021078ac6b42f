/*
 * Builds and shows an update prompt: a popup listing a new version's changes, whose button starts
 * a download through the version-checker library. Building the object dims the owning activity at
 * once, and the popup's dismiss listener restores it, so the dimming lasts until dismissal whether
 * or not a show method ran. Separately, downloadAPK queues a download through DownloadManagerUtil
 * and keeps its id in downloadId. installApk and queryDownloadedApk read that id to find the file,
 * so installApk relies on downloadAPK having run first.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.Utils.DownloadManagerUtil;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.adapter.UpdateAdapter;

import java.io.File;
import java.util.List;

/**
 * 描述 版本更新
 */
public class UpdatePopupWindow {

    private PopupWindow mPopupWindow;
    private View contentview;
    private Activity mActivity;

    /**
     * Zero means no download has been queued yet; otherwise it holds the id of the latest task.
     */
    private long downloadId=0;

    public UpdatePopupWindow(Activity mActivity, final String url,List<String> data,String version) {
        this.mActivity = mActivity;
        contentview = LayoutInflater.from(mActivity).inflate(R.layout.pop_update, null);

        TextView textView=contentview.findViewById(R.id.textView);
        textView.setText("发现新版本，V"+version+"来啦！");
        RecyclerView recyclerView=contentview.findViewById(R.id.recyclerView);
        UpdateAdapter updateAdapter=new UpdateAdapter(R.layout.item_update,data);
        recyclerView.setAdapter(updateAdapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 246 by 366 dp, converted to pixels for the current screen; the popup is focusable, so it
        // takes input focus while shown.
        mPopupWindow = new PopupWindow(contentview,
                DensityUtils.dip2px(mActivity, 246), DensityUtils.dip2px(mActivity, 366), true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Dims at construction, not at show time; the dismiss listener below is the only place
        // that sets the alpha back to 1.
        backgroundAlpha(0.4f);//背景色的透明度

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//恢复背景色的透明度
            }
        });
        contentview.findViewById(R.id.btn_update)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        {
                            // Downloads directly, showing the library's progress dialog and no
                            // notification. The need_update preference is set to false right after
                            // the task is handed to the library, and then the popup closes.
                            UIData uiData = UIData.create();
                            uiData.setTitle("test");
                            uiData.setDownloadUrl(url);
                            uiData.setContent("test content");
                            DownloadBuilder builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(uiData);//直接下载，不提示用户
                            builder.setDirectDownload(true);
                            builder.setShowNotification(false);
                            builder.setShowDownloadingDialog(true);
                            builder.excuteMission(mActivity);
                            SharedPreferenceUtil.getInstance().putBoolean("need_update",false,mActivity);
                            mPopupWindow.dismiss();
                        }
                    }
                });
    }

    /**
     * 关闭pop
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Looks up id in the inflated content and returns null if no view has that id; the null branch
     * for the popup cannot be reached once the constructor has run.
     */
    public View getItemView(int id) {

        if (mPopupWindow != null) {

            return contentview.findViewById(id);
        }
        return null;
    }

    public UpdatePopupWindow showAtLocation(int id, int gravity, int x, int y) {

        if (mPopupWindow != null) {
            View view = mActivity.findViewById(id);
            mPopupWindow.showAtLocation(view, gravity, x, y);
        }

        return this;
    }

    public UpdatePopupWindow showAtLocation(View view, int gravity, int x, int y) {

        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(view, gravity, x, y);
        }

        return this;
    }

    /**
     * The gravity parameter comes second here but is passed last to showAsDropDown, which places
     * the popup below the anchor, offset by x and y.
     */
    public UpdatePopupWindow showAsLaction(int id, int gravity, int x, int y) {

        if (mPopupWindow != null) {
            View view = mActivity.findViewById(id);
            mPopupWindow.showAsDropDown(view, x, y, gravity);
        }

        return this;
    }

    public UpdatePopupWindow showAsLaction(View view, int gravity, int x, int y) {

        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view, x, y, gravity);
        }

        return this;
    }

    /**
     * Throws NullPointerException if no child has the given id, because getItemView's result is
     * used without a check.
     */
    public void setOnFocusListener(int id, View.OnFocusChangeListener focusListener) {

        View focusview = getItemView(id);
        focusview.setOnFocusChangeListener(focusListener);

    }

    /**
     * 设置背景色的透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changing the window attributes' alpha fades the whole activity window, including the
        // content under the popup.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Any earlier task is cleared before a new one is queued, so only the latest id is kept. The
     * name app_name.apk passed here is the same name installApk looks for in the public Downloads
     * folder on Android N and later.
     */
    public void downloadAPK(String apkURL) {
        DownloadManagerUtil downloadManagerUtil = new DownloadManagerUtil(mActivity);
        if(downloadId!=0) {
            downloadManagerUtil.clearCurrentTask(downloadId);
        }
        downloadId = downloadManagerUtil.download(apkURL,"app_name.apk","测试下载");
    }

    /**
     * 安装 apk
     */
    public void installApk() {

        DownloadManager dManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        Uri downloadFileUri;
        // Below Android M, the download manager's own URI for the id is used. From M up to N, a
        // file URI is built from the local path queried for the id. On N and later a FileProvider
        // content URI is required, because exposing file URIs to other apps throws there, and the
        // installer is granted read and write access to it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            downloadFileUri =  dManager.getUriForDownloadedFile(downloadId);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            downloadFileUri = Uri.fromFile(queryDownloadedApk(mActivity,downloadId));
        } else {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app_name.apk");
            downloadFileUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + "fileProvider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");

        mActivity.startActivity(install);
    }



    /**
     * Returns the local file of a successful download with this id, or null if the id is -1, no
     * successful row matches, or the row has no local URI. The cursor is closed once read.
     */
    public File queryDownloadedApk(Context mContext, long downloadId) {
        File targetApkFile = null;
        DownloadManager dManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = dManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }

        }
        return targetApkFile;
    }
}
