/*
 * Lets the user name a device just scanned for binding, or rename one whose configuration is being
 * changed, and sends the name to the server. The launching intent supplies the serial numbers,
 * codes and a page-origin flag. The flag picks the icon and hint when the screen opens, and picks
 * the bind or change request when confirm is pressed. Most requests go through the presenter,
 * which calls back succeed, failed or error. The camera-bind case for the flagged camera type is
 * sent directly through VideoByHiChipRequester, and its result is routed into the same succeed and
 * error callbacks.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.Event.FinishScan;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.activity.hichip.http.VideoByHiChipRequester;
import com.valbezo.haihe.yangyubao.contract.DeviceNameContract;
import com.valbezo.haihe.yangyubao.javaBean.ChangeDeviceConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeSensorConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeVideoConfigBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindDeviceBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindSensorBean;
import com.valbezo.haihe.yangyubao.javaBean.PostBindVideoBean;
import com.valbezo.haihe.yangyubao.presenter.DeviceNamePresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The type parameter T is the response bean type passed back through the contract callbacks;
 * succeed and failed tell the beans apart with instanceof checks.
 */
public class DeviceNameActivity<T> extends BaseActivity implements View.OnClickListener, DeviceNameContract.View<T> {

    private TitleLayout tl_title;
    private Button bt_confirm;
    private ImageView iv_device;
    private EditText et_device_name;
    private String where_page_from;
    /**
     * Passed unchanged to the presenter's success and error dialogs.
     */
    private boolean isFromRegister = false;
    private String oldVideoSerialNo="";
    private String oldSensorSerialNo="";

    /**
     * Assigned only through setPresenter; every confirm branch calls it, so it must be set before
     * the first click.
     */
    private DeviceNameContract.Presenter presenter;
    private String vfcode = "";
    private String videoserialno = "";
    private String deviceSn = "";
    private String sensorSn = "";
    private String oldDeviceSn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name);
        new DeviceNamePresenter(this, this);
        init();
    }

    private String videoKey = "";
    /**
     * Read from the "is_hai_ship_video" extra; when true, the scan-add-video branch bypasses the
     * presenter.
     */
    private boolean mIsHiChipVideo;

    /**
     * Reads every extra once, so the fields below hold the launch values for the activity's whole
     * life.
     */
    private void init() {
        Intent intent = getIntent();
        isFromRegister = intent.getBooleanExtra("isFromRegister", false);
        where_page_from = intent.getStringExtra("where_page_from");
        oldVideoSerialNo = intent.getStringExtra("oldVideoSerialno");
        oldSensorSerialNo = intent.getStringExtra("oldVideoSerialno");
        vfcode = intent.getStringExtra("vf_code");
        videoserialno = intent.getStringExtra("videoserialno");
        deviceSn = intent.getStringExtra("device_sn");
        sensorSn = intent.getStringExtra("sensor_sn");
        oldDeviceSn = intent.getStringExtra("oldDeviceSerialno");
        videoKey = intent.getStringExtra("video_key");
        mIsHiChipVideo = intent.getBooleanExtra("is_hai_ship_video", false);
        tl_title = findViewById(R.id.tl_tile);
        bt_confirm = findViewById(R.id.bt_confirm);
        iv_device = findViewById(R.id.iv_device);
        et_device_name = findViewById(R.id.et_device_name);
        et_device_name.setHint("控制模块主机");
        tl_title.setTitle("修改名称");
        tl_title.setLeftImageResource(R.drawable.back);
        tl_title.setLeftButtonListener(this);
        tl_title.setRightVisible(View.GONE);
        bt_confirm.setOnClickListener(this);
        // Looks only at the second character of where_page_from, so the extra must be present and
        // at least two characters long. A second character of "2" selects the camera icon, "1" the
        // control-module icon and "3" the sensor icon. Any other character keeps the
        // control-module hint set above and the layout's default image.
        if (TextUtils.equals(where_page_from.substring(1, 2), "2")) {
            iv_device.setImageResource(R.drawable.camera_large);
            et_device_name.setHint("摄像头");
        } else if (TextUtils.equals(where_page_from.substring(1, 2), "1")) {
            iv_device.setImageResource(R.drawable.master_large);
            et_device_name.setHint("控制模块主机");
        } else if (TextUtils.equals(where_page_from.substring(1, 2), "3")) {
            iv_device.setImageResource(R.drawable.sensor);
            et_device_name.setHint("传感器模块");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                // Only an empty field is rejected. Line breaks are removed later, so a name made
                // only of newlines gets past this check.
                if (TextUtils.isEmpty(et_device_name.getText().toString())) {
                    showToast("设备名不能为空");
                    return;
                }
                hideSoftKeyboard();
                // Unlike the icon choice, the request is chosen by comparing the whole flag with
                // the Flags constants. A flag matching none of them sends nothing.
                if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_DEVICE)) {
                    // Each branch strips CR and LF characters from the name, so "Pond\nA" is sent
                    // as "PondA".
                    presenter.postBindDevice(getPhoneNumber(), deviceSn, vfcode, getToken(), et_device_name.getText().toString().replaceAll("[\r\n]", ""));
                } else if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_VIDEO)) {
                    String deviceName = et_device_name.getText().toString().replaceAll("[\r\n]", "");
                    String theToken = getToken();
                    String theUserId = getPhoneNumber();
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread. AutoDispose disposes the subscription at ON_DESTROY, so a late
                    // response never reaches a destroyed activity.
                    if (mIsHiChipVideo) {
                        VideoByHiChipRequester.bindVideoHaixin(
                                theUserId,
                                theToken,
                                deviceSn,
                                videoserialno,
                                deviceName
                        ).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(DeviceNameActivity.this, Lifecycle.Event.ON_DESTROY)))
                                .subscribe(new Consumer<PostBindVideoBean>() {
                                    @Override
                                    public void accept(PostBindVideoBean model) throws Exception {
                                        // Fed into succeed like a presenter result, so this path
                                        // gets the same dialog handling as presenter video binds.
                                        // A failed-status response is not sent to failed here.
                                        succeed((T) model);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        error(throwable);
                                    }
                                });
                    } else {
                        presenter.postBindVideo(deviceName, videoKey, theToken, theUserId, videoserialno, deviceSn, vfcode);
                    }
                } else if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_SENSOR)) {
                    presenter.postBindSensor(sensorSn, getToken(), getPhoneNumber(), deviceSn, vfcode, et_device_name.getText().toString().replaceAll("[\r\n]", ""));
                } else if (TextUtils.equals(where_page_from, Flags.CONFIG_CHANGE_DEVICE)) {
                    presenter.changeDeviceConfig(getToken(), getPhoneNumber(), vfcode, oldDeviceSn, et_device_name.getText().toString().replaceAll("[\r\n]", ""), deviceSn);
                } else if (TextUtils.equals(where_page_from, Flags.CONFIG_CHANGE_VIDEO)) {
                    presenter.changeVideoConfig(getToken(), getPhoneNumber(), oldVideoSerialNo, vfcode, videoserialno, et_device_name.getText().toString().replaceAll("[\r\n]", ""), deviceSn, videoKey);
                } else if (TextUtils.equals(where_page_from, Flags.CONFIG_CHANGE_SENSOR)) {
                    presenter.changeSensorConfig(sensorSn, getToken(), getPhoneNumber(), oldSensorSerialNo, vfcode, deviceSn, et_device_name.getText().toString().replaceAll("[\r\n]", ""));
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Bind results open the presenter's success dialog. The middle flag is true only for video
     * binds, and the message comes from data when data is present, otherwise from the bean itself.
     * Config changes instead show a toast, post FinishScan and a RefreshDeviceList event, and
     * close this screen.
     */
    @Override
    public void succeed(T model) {
        if (model instanceof PostBindDeviceBean) {
            PostBindDeviceBean postBindDeviceBean = (PostBindDeviceBean) model;
            if (postBindDeviceBean.getData() != null) {
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, false, postBindDeviceBean.getData().getMsg());
            } else {
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, false, postBindDeviceBean.getMsg());
            }
        } else if (model instanceof PostBindVideoBean) {
            PostBindVideoBean postBindVideoBean = (PostBindVideoBean) model;
            if (postBindVideoBean.getData() != null) {
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, true, postBindVideoBean.getData().getMsg());
            } else {
                presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, true, postBindVideoBean.getMsg());
            }
        } else if (model instanceof PostBindSensorBean) {
            PostBindSensorBean postBindSensorBean = (PostBindSensorBean) model;
            // Unlike the device and video beans, the sensor bean has no null check on data before
            // reading its message.
            presenter.showSuccessDialog(DeviceNameActivity.this, isFromRegister, false, postBindSensorBean.getData().getMsg());
        } else if (model instanceof ChangeVideoConfigBean) {
            ChangeVideoConfigBean changeVideoConfigBean = (ChangeVideoConfigBean) model;
            showToast(changeVideoConfigBean.getData().getMsg());
            EventBus.getDefault().post(new FinishScan());
            // Each config-change branch posts its own RefreshDeviceList code: 2 for video, 0 for
            // device, 3 for sensor.
            EventBus.getDefault().post(new RefreshDeviceList(2));
            finish();
        } else if (model instanceof ChangeDeviceConfigBean) {
            ChangeDeviceConfigBean changeDeviceConfigBean = (ChangeDeviceConfigBean) model;
            showToast(changeDeviceConfigBean.getData().getMsg());
            EventBus.getDefault().post(new FinishScan());
            EventBus.getDefault().post(new RefreshDeviceList(0));
            finish();
        } else if (model instanceof ChangeSensorConfigBean) {
            ChangeSensorConfigBean changeSensorConfigBean = (ChangeSensorConfigBean) model;
            showToast(changeSensorConfigBean.getData().getMsg());
            EventBus.getDefault().post(new FinishScan());
            EventBus.getDefault().post(new RefreshDeviceList(3));
            finish();
        }
    }

    /**
     * Mirrors succeed. Bind failures open the presenter's error dialog with code 0 for device, 1
     * for video and 2 for sensor. Config-change failures only show a toast and leave the screen
     * open so the user can retry.
     */
    @Override
    public void failed(T model) {
        if (model instanceof PostBindDeviceBean) {
            PostBindDeviceBean postBindDeviceBean = (PostBindDeviceBean) model;
            if (postBindDeviceBean.getData() != null) {
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 0, postBindDeviceBean.getData().getMsg());
            } else {
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 0, postBindDeviceBean.getMsg());
            }
        } else if (model instanceof PostBindVideoBean) {
            PostBindVideoBean postBindVideoBean = (PostBindVideoBean) model;
            if (postBindVideoBean.getData() != null) {
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 1, postBindVideoBean.getData().getMsg());
            } else {
                presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 1, postBindVideoBean.getMsg());
            }
        } else if (model instanceof PostBindSensorBean) {
            PostBindSensorBean postBindSensorBean = (PostBindSensorBean) model;
            presenter.showErrorDialog(DeviceNameActivity.this, isFromRegister, 2, postBindSensorBean.getData().getMsg());
        } else if (model instanceof ChangeVideoConfigBean) {
            ChangeVideoConfigBean changeVideoConfigBean = (ChangeVideoConfigBean) model;
            showToast(changeVideoConfigBean.getData().getMsg());
        } else if (model instanceof ChangeDeviceConfigBean) {
            ChangeDeviceConfigBean changeDeviceConfigBean = (ChangeDeviceConfigBean) model;
            showToast(changeDeviceConfigBean.getData().getMsg());
        } else if (model instanceof ChangeSensorConfigBean) {
            ChangeSensorConfigBean changeSensorConfigBean = (ChangeSensorConfigBean) model;
            showToast(changeSensorConfigBean.getData().getMsg());
        }
    }

    /**
     * Only logs the throwable's message; the user sees no dialog or toast.
     */
    @Override
    public void error(Throwable throwable) {
        CLog.e(getClass().getName(), "绑定设备请求失败：" + throwable.getMessage());
    }

    @Override
    public void setPresenter(DeviceNameContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
