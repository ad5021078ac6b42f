/*
 * Settings screen that sends taps to sub-screens, to logout or the admin screen, and to device and
 * app update checks run by a presenter, then reacts to the presenter's callbacks. initView wires
 * the click targets and calls initData, which loads the stored token and phone number, builds the
 * SettingPresenter and registers on EventBus; onDestroy undoes the presenter subscription and that
 * registration. An available update opens an UpdatePopupWindow and keeps its URL in mUrl.
 * Installation then runs either straight from a PermissionEvent or after the unknown-app-sources
 * settings screen returns with request code 103.
 */
package com.valbezo.haihe.yangyubao.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.Base.BaseFragment;
import com.valbezo.haihe.yangyubao.Event.PermissionEvent;
import com.valbezo.haihe.yangyubao.Event.ResetNavigation;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.activity.AboutActivity;
import com.valbezo.haihe.yangyubao.activity.AdminActivity;
import com.valbezo.haihe.yangyubao.activity.ChangePasswordActivity;
import com.valbezo.haihe.yangyubao.activity.FontSizeActivity;
import com.valbezo.haihe.yangyubao.activity.LoginActivity;
import com.valbezo.haihe.yangyubao.activity.NotifySettingActivity;
import com.valbezo.haihe.yangyubao.activity.RestartActivity;
import com.valbezo.haihe.yangyubao.contract.SettingContract;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.presenter.SettingPresenter;
import com.valbezo.haihe.yangyubao.theUi.UpdatePopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置Fragment
 */

public class SettingFragment extends BaseFragment implements SettingContract.View, View.OnClickListener {
    /**
     * Assigned only through setPresenter; onClick and onDestroy dereference it, so it must be set
     * before the first tap.
     */
    private SettingContract.Presenter mPresenter;
    private TextView tvHasUpdate;
    private UpdatePopupWindow updatePopupWindow;
    /**
     * Download URL from the latest needUpdate call, reused when the permission result for request
     * code 104 arrives.
     */
    private String mUrl;
    private String token;
    private String thePhoneNumber;
    private long downloadId = 0;
    /**
     * Counts taps on the update-check row and stops at 3, for example three taps take it 0→1→2→3;
     * from then on the logout button opens AdminActivity instead of logging out.
     */
    private int adminFlag = 0; //用于开启管理员界面
    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void showClassName() {

    }

    @Override
    protected View initView(View itemView) {
        ImageView ivLeft = itemView.findViewById(R.id.iv_back);
        TextView tvCenter = itemView.findViewById(R.id.tv_title);
        ImageView ivRight = itemView.findViewById(R.id.iv_right);

        LinearLayout llChengePassword = itemView.findViewById(R.id.ll_change_password);
        LinearLayout llCheckUpdate = itemView.findViewById(R.id.ll_check_update);
        LinearLayout llAbout = itemView.findViewById(R.id.ll_about);
        LinearLayout layoutSize = itemView.findViewById(R.id.font_layout);
        Button btn = itemView.findViewById(R.id.bt_delme);
        tvHasUpdate = itemView.findViewById(R.id.tv_update);
        tvCenter.setText(R.string.setting);
        ivRight.setVisibility(View.GONE);
        ivLeft.setImageResource(R.drawable.back);
        // ivRight ends up INVISIBLE rather than GONE, so it keeps its space in the title bar.
        ivRight.setVisibility(View.INVISIBLE);

        ivLeft.setOnClickListener(this);
        llChengePassword.setOnClickListener(this);
        llCheckUpdate.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        layoutSize.setOnClickListener(this);
        btn.setOnClickListener(this);
        itemView.findViewById(R.id.ll_warn_notify).setOnClickListener(this);
        itemView.findViewById(R.id.ll_hardware).setOnClickListener(this);
        itemView.findViewById(R.id.ll_restart).setOnClickListener(this);

        // Shows the badge only if an earlier needUpdate stored need_update as true;
        // isAlreadyLatest and error hide it again without clearing the stored flag.
        if (SharedPreferenceUtil.getInstance().getBoolean("need_update", context)) {
            tvHasUpdate.setVisibility(View.VISIBLE);
        }

        initData();
        return itemView;
    }

    protected void initData() {
        token = SharedPreferenceUtil.getInstance().getString("token", getContext());
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", getContext());
        // The new presenter is not stored here; mPresenter is filled only when setPresenter is
        // called.
        new SettingPresenter(this, ApiStrategy.getApiService());
        // Paired with the unregister in onDestroy. EventBus throws if a subscriber that is still
        // registered is registered again, so a view rebuilt for the same fragment skips it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_restart:
                startActivity(new Intent(context, RestartActivity.class));
                break;
            case R.id.ll_hardware:
                // An expired device returns before the presenter is asked to check for a device
                // update.
                if(DeviceExpiredModel.isExpired(activity)){
                    return;
                }
                mPresenter.checkDeviceUpdate(token,thePhoneNumber,activity);
                break;
            case R.id.bt_delme:
                // With adminFlag at 3 the admin screen opens and nothing is cleared; otherwise the
                // stored phone number and password are overwritten with empty strings before the
                // hosting activity finishes.
                if(adminFlag==3){
                    startActivity(new Intent(activity,AdminActivity.class));
                    activity.finish();
                }else {
                    startActivity(new Intent(activity, LoginActivity.class));
                    SharedPreferenceUtil.getInstance().putString("thePhoneNumber", "", activity);
                    SharedPreferenceUtil.getInstance().putString("password", "", activity);
                    activity.finish();
                }
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.font_layout:
                startActivity(new Intent(context,FontSizeActivity.class));
                break;
            case R.id.ll_check_update:
                // Each tap raises adminFlag by one until it reaches 3, where it then stays.
                if(adminFlag<3){
                    adminFlag++;
                }else if(adminFlag>3){
                    adminFlag=0;
                }
                ToastUtil.showToast("已是最新版本");
                try {
                    // Sends the installed versionCode, the beta flag and the app label; a
                    // NameNotFoundException only prints its stack trace and no check is sent.
                    mPresenter.checkUpdate(activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionCode, MyApplication.getInstance().isBeta(),activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_warn_notify:
                startActivity(new Intent(activity,NotifySettingActivity.class));
                break;
            // Removes this fragment and posts ResetNavigation for any subscriber that restores the
            // navigation state.
            case R.id.iv_back:
                removeSelf();
                EventBus.getDefault().post(new ResetNavigation());
                break;
        }
    }

    @Override
    public void needUpdate(String url, List<String> updateInfo, String version) {
        CLog.e("看看", url);
        mUrl = url;
        tvHasUpdate.setVisibility(View.VISIBLE);
        updatePopupWindow = new UpdatePopupWindow(activity, url, updateInfo, version);
        updatePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        SharedPreferenceUtil.getInstance().putBoolean("need_update", true, context);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 104) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showToast("权限已申请");
                    updatePopupWindow.downloadAPK(mUrl);
                } else {
                    showToast("权限已拒绝");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            updatePopupWindow.installApk();
        }
    }

    @Override
    public void isAlreadyLatest() {
        ToastUtil.showToast("该版本已是最新版");
        tvHasUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
        tvHasUpdate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PermissionEvent permissionEvent) {
        downloadId = permissionEvent.getMessage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                updatePopupWindow.installApk();
            } else {
                //请求安装未知应用来源的权限
                Uri packageUri = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 103);
            }
        } else {
            updatePopupWindow.installApk();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops presenter work and removes the EventBus registration made in initData, so no
        // events or callbacks reach a destroyed fragment.
        mPresenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }
}
