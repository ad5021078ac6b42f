/*
 * Runs the settings screen. initView binds the header back icon, the setting rows and the logoff
 * button to this activity's onClick, then initData loads the saved token and phone number and
 * builds a SettingPresenter. The presenter's callbacks (needUpdate, isAlreadyLatest, error) drive
 * the update badge and popup. An app update found by the presenter opens an UpdatePopupWindow. A
 * later PermissionEvent leads to installing the package, and request codes 103 and 104 resume
 * installing or downloading through that same popup. The presenter is released in onDestroy.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.PermissionEvent;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.contract.SettingContract;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.presenter.SettingPresenter;
import com.valbezo.haihe.yangyubao.theUi.UpdatePopupWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class SettingsActivity extends BaseActivity implements SettingContract.View, View.OnClickListener {

    /**
     * Assigned only in setPresenter, since the SettingPresenter built in initData is not stored,
     * so every click path that uses this field depends on that callback having run.
     */
    private SettingContract.Presenter mPresenter;
    /**
     * Read once in initData and passed with thePhoneNumber to checkDeviceUpdate; the unregister
     * path rereads the phone number from preferences instead.
     */
    private String token;
    private String thePhoneNumber;
    private TextView tvHasUpdate;

    /**
     * Download address from the latest needUpdate, reused when request 104 reports a granted
     * permission.
     */
    private String mUrl;

    private long downloadId = 0;


    /**
     * Created only in needUpdate; the permission, activity-result and event callbacks all call
     * into it, so they rely on needUpdate having run first.
     */
    private UpdatePopupWindow updatePopupWindow;
    /**
     * Counts taps on the check-update row; at exactly 3 the logoff button opens AdminActivity
     * instead of logging out.
     */
    private int adminFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
    }

    private void initView() {
        ImageView left = findViewById(R.id.iv_left);
        TextView title = findViewById(R.id.tv_title);
        ImageView right = findViewById(R.id.iv_right);

        LinearLayout llChangePassword = findViewById(R.id.ll_change_password);
        LinearLayout llCheckUpdate = findViewById(R.id.ll_check_update);
        LinearLayout llAbout = findViewById(R.id.ll_about);
        LinearLayout llFontLayout = findViewById(R.id.font_layout);
        LinearLayout llDelMe = findViewById(R.id.ll_del_me);

        Button btLogoff = findViewById(R.id.bt_logoff);

        tvHasUpdate = findViewById(R.id.tv_update);

        title.setText(R.string.setting);
        right.setVisibility(View.GONE);
        left.setImageResource(R.drawable.back);

        right.setVisibility(View.INVISIBLE);

        left.setOnClickListener(this);
        llChangePassword.setOnClickListener(this);
        llCheckUpdate.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llFontLayout.setOnClickListener(this);
        btLogoff.setOnClickListener(this);
        llDelMe.setOnClickListener(this);

        findViewById(R.id.ll_warn_notify).setOnClickListener(this);
        findViewById(R.id.ll_hardware).setOnClickListener(this);
        findViewById(R.id.ll_restart).setOnClickListener(this);

        // needUpdate saves this flag, so the badge starts visible on later visits; isAlreadyLatest
        // and error hide it for the current screen but leave the saved flag as it was.
        boolean isUpdate = SharedPreferenceUtil.getInstance().getBoolean("need_update", this);
        if (isUpdate) {
            tvHasUpdate.setVisibility(View.VISIBLE);
        }

        initData();
    }

    /**
     * Called at the end of initView, after tvHasUpdate is bound, so presenter callbacks can change
     * the badge.
     */
    protected void initData() {
        token = SharedPreferenceUtil.getInstance().getString("token", this);
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
        new SettingPresenter(this, ApiStrategy.getApiService());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.ll_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;

            case R.id.ll_check_update:
                // 点击计数，达到3次后退出按钮进入管理员页面
                if (adminFlag < 3) {
                    adminFlag++;
                } else if (adminFlag > 3) {
                    adminFlag = 0;
                }

                ToastUtil.showToast("已是最新版本");

                // The installed versionCode, the beta flag and the app label go to checkUpdate,
                // whose answer comes back through needUpdate, isAlreadyLatest or error; a
                // NameNotFoundException only skips the check.
                PackageInfo pi = null;
                try {
                    pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                    mPresenter.checkUpdate(pi.versionCode, MyApplication.getInstance().isBeta(), getApplicationInfo().loadLabel(getPackageManager()).toString());

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.font_layout:
                startActivity(new Intent(this, FontSizeActivity.class));
                break;

            case R.id.bt_logoff:
                // Only an exact count of 3 opens AdminActivity; any other count starts
                // LoginActivity and overwrites the saved phone number and password with empty
                // strings.
                if (adminFlag == 3) {
                    startActivity(new Intent(this, AdminActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                    //清除账号
                    SharedPreferenceUtil.getInstance().putString("thePhoneNumber", "", this);

                    //清除密码
                    SharedPreferenceUtil.getInstance().putString("password", "", this);
                    finish();
                }
                break;

            case R.id.ll_del_me:
                // The password is not kept on the phone, so the user types it to confirm.
                final EditText etPassword = new EditText(this);
                etPassword.setHint(R.string.login_password_hint);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                new AlertDialog.Builder(this).setView(etPassword).setMessage("注意：注销账户会导致您的所有资料丢失，您所管理的设备将失去管理，如果您确认此操作，建议先删除设备，再进行本操作。务必要谨慎操作！！").setCancelable(true).
                        setTitle("注销我的账户").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.e("删除账户");
                        // An exception from the unregister call is only printed; the login screen
                        // still opens and the saved phone number and password are blanked either
                        // way.
                        try {
                            // The phone number is read from preferences at confirm time rather
                            // than from the field filled in initData.
                            String theUserName = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", SettingsActivity.this);
                            String thePassword = etPassword.getText().toString();
                            mPresenter.postUnRegister(theUserName,thePassword,SettingsActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                        //清除账号
                        SharedPreferenceUtil.getInstance().putString("thePhoneNumber", "", SettingsActivity.this);

                        //清除密码
                        SharedPreferenceUtil.getInstance().putString("password", "", SettingsActivity.this);
                        finish();
                    }
                }).setNegativeButton("取消", (dialog, which) -> {

                }).create().show();
                break;

            case R.id.ll_warn_notify:
                startActivity(new Intent(this, NotifySettingActivity.class));
                break;

            case R.id.ll_restart:
                startActivity(new Intent(this, RestartActivity.class));
                break;

            case R.id.ll_hardware:
                // An expired device stops here before any request; otherwise checkDeviceUpdate
                // gets the token and phone number loaded in initData.
                if (DeviceExpiredModel.isExpired(this)) {
                    return;
                }
                mPresenter.checkDeviceUpdate(token, thePhoneNumber, this);
                break;
        }
    }

    @Override
    public void needUpdate(String url, List<String> list, String versionName) {
        CLog.e("看看",url);
        mUrl = url;


        tvHasUpdate.setVisibility(View.VISIBLE);

        updatePopupWindow = new UpdatePopupWindow(this, url, list, versionName);
        updatePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        SharedPreferenceUtil.getInstance().putBoolean("need_update", true, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 104) {
            // Each granted entry triggers its own toast and downloadAPK call with mUrl; a denied
            // entry only shows a toast.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意权限,执行我们的操作
                    showToast("权限已申请");
                    updatePopupWindow.downloadAPK(mUrl);

                } else {
                    //用户拒绝权限
                    showToast("权限已拒绝");
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 103 is the request onEvent sends to the unknown-sources settings page; on return the
        // popup's install runs whatever the result code.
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
    public void onEvent(PermissionEvent permissionEvent) {
        downloadId = permissionEvent.getMessage();
        // On API 26 (O) and up, installing needs the per-app unknown-sources permission; without
        // it the user is sent to that settings page for this package, and onActivityResult resumes
        // the install on request 103.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //版本大于等于26，需要检查安装未知应用的权限
            boolean hasPermission = getPackageManager().canRequestPackageInstalls();
            if (hasPermission == true) {
                //表示有这个权限，可以直接由这个进行安装
                updatePopupWindow.installApk();
            } else {
                //如果没有这个权限，表示需要跳转系统设置页面
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 103);
            }

        } else {
            //直接安装
            updatePopupWindow.installApk();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the presenter's unsubscribe when the screen is destroyed, which needs mPresenter
        // to have been set through setPresenter.
        mPresenter.unsubscribe();
    }
}
