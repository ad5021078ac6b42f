/*
 * Drives the result dialogs and builds the request parameters for binding or reconfiguring a
 * device, video host or sensor. The constructor creates a DeviceNameModel on the given context and
 * hands this presenter to both the model and the view. The post and change methods pack their
 * arguments into a string map under the server's key names and pass it to the model. The succeed,
 * failed and error methods forward whatever they receive to the view. The two dialog methods build
 * a DialogLayout, show it through createWindow and dim the activity; on a button press they
 * restore the window, post EventBus events and finish the activity.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valbezo.haihe.yangyubao.Event.FinishActivity;
import com.valbezo.haihe.yangyubao.Event.FinishBindVideoActivity;
import com.valbezo.haihe.yangyubao.Event.FinishScan;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.activity.AfterLoginActivity;
import com.valbezo.haihe.yangyubao.contract.DeviceNameContract;
import com.valbezo.haihe.yangyubao.model.DeviceNameModel;
import com.valbezo.haihe.yangyubao.theUi.DialogLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the payload type, which succeed and failed pass to the view unchanged.
 */
public class DeviceNamePresenter<T> implements DeviceNameContract.Presenter<T> {


    private DeviceNameContract.View view;
    private DeviceNameModel model;
    /**
     * The presenter's own context is used for the model, each DialogLayout and the dp sizes; the
     * Activity passed to the dialog methods is used only for the window, intents and finish.
     */
    private Context context;

    public DeviceNamePresenter(DeviceNameContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // The model is created before either setPresenter call, so the model and the view both
        // hold this same instance once the constructor returns.
        model = new DeviceNameModel(this.context);
        model.setPresenter(this);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void succeed(T t) {
        view.succeed(t);
    }

    @Override
    public void failed(T t) {
        view.failed(t);
    }

    public void error(Throwable e) {
        view.error(e);
    }

    @Override
    public void showErrorDialog(final Activity activity, final boolean is_from_register, final int flag, final String content) {
        // Everything runs inside runOnUiThread because the popup and its views must be built on
        // the main thread, so callers need not be on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogLayout mDialogLayout = new DialogLayout(context);
                // is_from_register changes only the confirm label here and the confirm action
                // below; the image, retry label and message are the same in both branches.
                if (is_from_register) {
                    mDialogLayout.setImage(R.drawable.fail).setConfirmText("进入首页").setOtherText("重新添加").setConfirmBackGround().setTv_one(content);
                } else {
                    mDialogLayout.setImage(R.drawable.fail).setConfirmText("确认").setOtherText("重新添加").setConfirmBackGround().setTv_one(content);
                }
                final PopupWindow mWindow = createWindow(mDialogLayout, activity);
                // Dims the activity to half opacity while the popup is up; each button handler and
                // the dismiss listener set it back to 1.
                backgroundAlpha(0.5f, activity);
                mDialogLayout.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                        backgroundAlpha(1f, activity);
                        // Coming from registration, confirm starts AfterLoginActivity before
                        // finishing; otherwise it posts FinishActivity as well as FinishScan and
                        // starts no new screen.
                        if (is_from_register) {
                            activity.startActivity(new Intent(activity, AfterLoginActivity.class));
                            EventBus.getDefault().post(new FinishScan());
                            activity.finish();
                        } else {
                            EventBus.getDefault().post(new FinishScan());
                            EventBus.getDefault().post(new FinishActivity());
                            activity.finish();
                        }
                    }
                }).setOtherListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                        backgroundAlpha(1f, activity);
                        // flag picks what the retry button does: 0 finishes only this activity, 1
                        // and 2 both also post FinishBindVideoActivity, and any other value
                        // dismisses the popup but leaves the activity open.
                        if (flag == 0) {
                            activity.finish();
                        } else if (flag == 1) {
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();
                        } else if (flag == 2) {
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showSuccessDialog(final Activity activity, final boolean is_from_register, final boolean is_from_video, final String notice) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogLayout mDialogLayout = new DialogLayout(context);
                // The success message is the same in both branches; is_from_register changes only
                // the confirm label and the confirm action.
                if (is_from_register) {
                    mDialogLayout.setImage(R.drawable.success).setConfirmText("进入首页").setOtherText("继续添加").setConfirmBackGround().setTv_one("设备已添加到您的设备列表中" + "\n" + "您可以在设备列表中进行查看编辑");
                } else {
                    mDialogLayout.setImage(R.drawable.success).setConfirmText("添加完成").setOtherText("继续添加").setConfirmBackGround().setTv_one("设备已添加到您的设备列表中" + "\n" + "您可以在设备列表中进行查看编辑");
                }
                final PopupWindow mWindow = createWindow(mDialogLayout, activity);
                backgroundAlpha(0.5f, activity);
                mDialogLayout.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backgroundAlpha(1f, activity);
                        mWindow.dismiss();
                        // From registration, confirm starts AfterLoginActivity; otherwise it posts
                        // RefreshDeviceList(0), FinishScan and FinishBindVideoActivity, in that
                        // order, before finishing.
                        if (is_from_register) {
                            activity.startActivity(new Intent(activity, AfterLoginActivity.class));
                            EventBus.getDefault().post(new FinishScan());
                            activity.finish();
                        } else {
                            EventBus.getDefault().post(new RefreshDeviceList(0));
                            EventBus.getDefault().post(new FinishScan());
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();
                        }
                    }
                }).setOtherListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The continue button always posts RefreshDeviceList(0) first, and
                        // is_from_video decides whether FinishBindVideoActivity is also posted
                        // before this activity finishes.
                        EventBus.getDefault().post(new RefreshDeviceList(0));
                        backgroundAlpha(1f, activity);
                        mWindow.dismiss();
                        if (is_from_video) {
                            EventBus.getDefault().post(new FinishBindVideoActivity());
                            activity.finish();
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        });

    }

    private PopupWindow createWindow(DialogLayout dialogLayout, final Activity activity) {
        // Sized 230 by 300 through DensityUtils.dip2px on the presenter's context, then shown
        // centred over the activity's decor view.
        PopupWindow mWindow = new PopupWindow(dialogLayout, DensityUtils.dip2px(context, 230), DensityUtils.dip2px(context, 300));
        // It is neither focusable nor outside-touchable, so an outside tap does not close it and
        // the dialog buttons are what call dismiss.
        mWindow.setFocusable(false);
        mWindow.setOutsideTouchable(false);
        mWindow.update();
        mWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The dismiss listener restores full opacity however the popup goes away, so the explicit
        // backgroundAlpha(1f) calls in the button handlers only repeat it.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f, activity);
            }
        });
        return mWindow;
    }

    /**
     * Sets alpha on the activity window's layout params and writes them back; the change is
     * applied only through setAttributes.
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void postBindDevice(String userId, String serialno, String vfcode, String token, String defdesc) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("serialno", serialno);
        map.put("vfcode", vfcode);
        map.put("token", token);
        map.put("defdesc", defdesc);
        model.postBindDevice(map);
    }

    @Override
    public void postBindVideo(String videodesc, String key, String token, String userId, String videoserialno, String serialno, String vfcode) {
        Map<String, String> map = new HashMap<>();
        map.put("videodesc", videodesc);
        map.put("key", key);
        map.put("token", token);
        map.put("userId", userId);
        map.put("videoserialno", videoserialno);
        map.put("serialno", serialno);
        map.put("vfcode", vfcode);
        model.postBindVideo(map);
    }

    @Override
    public void changeVideoConfig(String token, String userId, String oldVideoSerialno, String vfcode, String videoserialno, String videodesc, String serialno, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("oldVideoSerialno", oldVideoSerialno);
        map.put("vfcode", vfcode);
        map.put("videoserialno", videoserialno);
        map.put("videodesc", videodesc);
        map.put("serialno", serialno);
        map.put("key", key);
        model.changeVideoConfig(map);
    }

    @Override
    public void changeDeviceConfig(String token, String userId, String vfcode, String oldDeviceSerialno, String defdesc, String serialno) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("vfcode", vfcode);
        map.put("oldDeviceSerialno", oldDeviceSerialno);
        map.put("defdesc", defdesc);
        map.put("serialno", serialno);
        model.changeDeviceConfig(map);
    }

    @Override
    public void postBindSensor(String sensorSn, String token, String userId, String serialno, String vfCode, String defdesc) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("SlaveSerialno", sensorSn);
        map.put("vfcode", vfCode);
        map.put("serialno", serialno);
        map.put("defdesc", defdesc);
        model.postBindSensor(map);
    }

    @Override
    public void changeSensorConfig(String sensorSn, String token, String userId, String oldSensorSn, String vfcode, String serialno, String defdesc) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("SlaveSerialno", sensorSn);
        map.put("serialno", serialno);
        map.put("defdesc", defdesc);
        map.put("oldSlaveSerialno", oldSensorSn);
        map.put("vfcode", vfcode);
        model.changeSensorConfig(map);
    }
}
