/*
 * Drives the device screen after login by fetching the device list and single-device details
 * through ApiMethods, each request wrapped in a ProgressObserver. Responses with status 0 go to
 * the view's succeed, other statuses go to failed, and thrown errors go to error. It also shows a
 * drop-down popup of devices over a RecyclerView, dimming the activity window while the popup is
 * up and restoring it on dismiss. It can start a Bugly upgrade check. The constructor registers
 * the presenter with its view, so view and presenter reference each other.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.adapter.MyPullDownRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.AfterLoginContract;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有设备的类
 */
public class AfterLoginPresenter implements AfterLoginContract.Presenter {

    private Activity mContext;
    private AfterLoginContract.View afterLoginView;

    /**
     * The view must already be able to accept setPresenter, because it is called here before the
     * constructor returns.
     */
    public AfterLoginPresenter(AfterLoginContract.View view, Activity mContext) {
        this.afterLoginView = view;
        this.mContext = mContext;
        afterLoginView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * 请求指定设备的信息
     */
    @Override
    public void getDeviceInformation(String name, String userId, String token, DevicesGetBean.DataBean.DevOneBean devOneBean) {
        // The device name passed in goes to the server under the key "sn", next to the user's id
        // and token.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("sn", name);
        // A new listener is built for every call, so each response is paired with the devOneBean
        // of its own request even when several requests overlap.
        ApiMethods.getDeviceInformation(new ProgressObserver<DeviceInformationBean>(mContext,
                getDeviceInformation(devOneBean, name), false), map);
    }


    /**
     * One listener is shared by every device-list request, and it holds no per-request state. The
     * same bean goes to failed unchanged, so the view can read its status and message.
     */
    private ObserverOnNextListener<DevicesGetBean> deviceListListener = new ObserverOnNextListener<DevicesGetBean>() {

        @Override
        public void onNext(DevicesGetBean devicesGetBean) {
            if (devicesGetBean.getStatus() == 0) {
                afterLoginView.succeed(devicesGetBean);
            } else {
                afterLoginView.failed(devicesGetBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            afterLoginView.error(e);
        }
    };


    @Override
    public void getDeviceList(String userId, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        ApiMethods.getDeviceList(new ProgressObserver<>(mContext, deviceListListener, false), map);
    }

    /**
     * 设备信息请求的回调
     */
    public ObserverOnNextListener<DeviceInformationBean> getDeviceInformation(final DevicesGetBean.DataBean.DevOneBean devBean, final String deviceSn) {
        return new ObserverOnNextListener<DeviceInformationBean>() {
            @Override
            public void onNext(DeviceInformationBean deviceInformationBean) {
                // The list entry is attached before the status check, so both succeed and failed
                // receive a bean that says which device it belongs to.
                deviceInformationBean.setSnlistBean(devBean);
                if (deviceInformationBean.getStatus() == 0) {
                    afterLoginView.succeed(deviceInformationBean);
                } else {
                    afterLoginView.failed(deviceInformationBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                afterLoginView.error(e);
            }
        };
    }

    /**
     * 设备列表点击事件
     */
    @Override
    public void showDeviceListClick(ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans, int position, View theView, ImageView iv_arrow) {
        // The layout is inflated with a null parent, so its root layout size is not applied; the
        // real size comes from createWindow (150 x 200 dp).
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_down_list, null, false);
        RecyclerView rv_deviceList = view.findViewById(R.id.rl_down_list);
        rv_deviceList.setLayoutManager(new LinearLayoutManager(mContext));
        // createWindow already dims the activity window, before the popup is shown.
        PopupWindow popupWindow = createWindow(view, mContext, iv_arrow);
        // The adapter receives the device list, the popup, the view and the currently selected
        // position.
        rv_deviceList.setAdapter(new MyPullDownRecyclerAdapter(mContext, deviceInformationBeans, popupWindow, afterLoginView, position));
        popupWindow.update();

        // The popup drops below theView, offset 30 dp downward after conversion to pixels.
        popupWindow.showAsDropDown(theView, 0, DensityUtils.dip2px(mContext, 30));
    }

    @Override
    public void checkUpdate(String appLabel) {
        checkUpdate();

    }

    /**
     * 检查升级
     */
    private void checkUpdate() {

        // Hands the upgrade check to Bugly's Beta.
        Beta.checkUpgrade();


    }

    /**
     * 设置popupWindow属性
     */
    private PopupWindow createWindow(View view, final Activity activity, final ImageView iv_arrow) {
        // 创建窗口，指定宽和高
        PopupWindow mPopupWindow = new PopupWindow(view,
                DensityUtils.dip2px(activity, 150), DensityUtils.dip2px(activity, 200));

        // 设置可以获取焦点
        mPopupWindow.setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        mPopupWindow.setOutsideTouchable(true);

        // Alpha 0.9 applies to the whole activity window. Only the dismiss listener below sets it
        // back to 1 and restores the white down arrow on the icon the caller passed in.
        backgroundAlpha(0.9f, activity);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f, activity);
                iv_arrow.setImageResource(R.drawable.down_arrow_white);
            }
        });
        CLog.e(getClass().getName(), "创建window成功");
        return mPopupWindow;
    }

    /**
     * 改变背景透明度
     */
    public void backgroundAlpha(float bgAlpha, Activity context) {
        // Window attributes are read, changed and written back, because setAttributes is what
        // makes the new alpha take effect. Valid alpha runs from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

}
