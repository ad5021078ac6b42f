/*
 * Relays device, video and sensor requests (list, rename, unbind) to a DeviceListModel and passes
 * the model's results back to the view. The constructor creates the model and links both ends to
 * this presenter, so a call travels view → presenter → model and each outcome returns through
 * succeed, failed or error. The change, rename and delete actions each show a confirmation dialog.
 * In those dialogs, flag 0, 1 or 2 selects the device, video or sensor branch, and any other flag
 * does nothing. A helper shows a fixed-size centred popup that dims the activity while it is open.
 */
package com.valbezo.haihe.yangyubao.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.builder.DeviceListConfigBuilder;
import com.valbezo.haihe.yangyubao.contract.DeviceListContract;
import com.valbezo.haihe.yangyubao.model.DeviceListModel;

import java.util.Map;

/**
 * Presenter层实现
 */
public class DeviceListPresenter<T> implements DeviceListContract.Presenter<T> {
    private DeviceListContract.View mView;
    private DeviceListContract.Model model;
    private Activity context;

    public DeviceListPresenter(DeviceListContract.View view, Activity context) {
        this.context = context;
        this.mView = view;
        view.setPresenter(this);
        // The model is built from the activity and given this presenter, so its responses reach
        // succeed, failed and error below.
        model = new DeviceListModel(context);
        model.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getDeviceList(String userId, String token) {
        model.getDeviceList(userId, token);
    }

    @Override
    public void postRenameDevice(Map<String, String> map) {
        model.postRenameDevice(map);
    }

    @Override
    public void removeVideoBind(Map<String, String> map) {
        model.removeVideoBind(map);
    }

    @Override
    public void removeSensorBind(Map<String, String> map) {
        model.removeSensorBind(map);
    }

    @Override
    public void removeDeviceBind(Map<String, String> map) {
        model.removeDeviceBind(map);
    }

    @Override
    public void postRenameVideo(Map<String, String> map) {
        model.postRenameVideo(map);
    }

    @Override
    public void postRenameSensor(Map<String, String> map) {
        model.postRenameSensor(map);
    }

    @Override
    public void getVideoList(String usercode, String token) {
        model.getVideoList(usercode, token);
    }

    @Override
    public void getSensorList(String usercode, String token) {
        model.getSensorList(usercode, token);
    }

    /**
     * T is the response bean type; it is forwarded to the view unchanged.
     */
    @Override
    public void succeed(T bean) {
        mView.succeed(bean);
    }

    @Override
    public void failed(T bean) {
        mView.failed(bean);
    }

    @Override
    public void error(Throwable e) {
        mView.error(e);
    }

    @Override
    public void doChangeClick(final int flag, final DeviceListConfigBuilder deviceChangeBean) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.device_change, null);

        // Only position 1, the single "确定" button after the destructive "取消" entry, triggers an
        // action. Cancelling or tapping elsewhere does nothing.
        new AlertView.Builder().setContext(context)
                .setTitle("更换通知").setMessage("更换设备成功后，将移除您现在设备，并保留配置信息，您确定要更换此设备吗？").setStyle(AlertView.Style.Alert)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // Each flag passes different fields of the builder to the view. Flag 0
                            // passes only the device serial, flag 1 the video serial, device
                            // serial and video key, and flag 2 the device serial and sensor sn.
                            if (flag == 0) {
                                mView.doChangeDeviceConfig(deviceChangeBean.getDeviceSerialno());
                            } else if (flag == 1) {
                                mView.doChangeVideoConfig(deviceChangeBean.getVideoSerialno(), deviceChangeBean.getDeviceSerialno(), deviceChangeBean.getVideoKey());
                            } else if (flag == 2) {
                                mView.doChangeSensorConfig(deviceChangeBean.getDeviceSerialno(), deviceChangeBean.getSensorSn());
                            }
                        }
                    }
                }).setDestructive("取消").setOthers(new String[]{"确定"}).build().setCancelable(true).show();
    }

    @Override
    public void doRenameClick(final Map<String, String> map, final int flag) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.device_rename, null, false);
        // The input field is built in code and attached to the dialog with addExtView. Single-line
        // mode keeps typed input on one line.
        final EditText editText = new EditText(context);
        editText.setHint("请输入您要更改的名称");
        editText.setSingleLine(true);

        new AlertView.Builder().setContext(context)
                .setTitle("重新命名").setStyle(AlertView.Style.Alert)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            String newName = editText.getText().toString();
                            // An empty name only shows a toast, and no request is sent.
                            if (TextUtils.isEmpty(newName)) {
                                Toast.makeText(context, "名字不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (flag == 0) {
                                // Carriage returns and line feeds are stripped before the name is
                                // stored, so "Pond\r\n1" becomes "Pond1". Flags 0 and 2 use the
                                // key defdesc, while flag 1 uses videodesc. The caller's map is
                                // modified in place before being sent.
                                map.put("defdesc", newName.replaceAll("[\r\n]", ""));
                                postRenameDevice(map);
                            } else if (flag == 1) {
                                map.put("videodesc", newName.replaceAll("[\r\n]", ""));
                                postRenameVideo(map);
                            } else if (flag == 2) {
                                map.put("defdesc", newName.replaceAll("[\r\n]", ""));
                                postRenameSensor(map);
                            }

                        }
                    }
                }).setDestructive("取消").setOthers(new String[]{"确定"}).build()
                .addExtView(editText).setCancelable(true).show();
    }


    @Override
    public void doDeleteClick(final Map<String, String> map, final int flag) {
        // Confirming calls the matching unbind request with the caller's map unchanged.
        new AlertView.Builder().setContext(context)
                .setTitle("删除通知").setMessage("删除设备后，所有配置将全部删除，您确定要删除此设备吗？").setStyle(AlertView.Style.Alert)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            if (flag == 0) {
                                removeDeviceBind(map);
                            } else if (flag == 1) {
                                removeVideoBind(map);
                            } else if (flag == 2) {
                                removeSensorBind(map);
                            }

                        }
                    }
                }).setDestructive("取消").setOthers(new String[]{"确定"}).build().setCancelable(true).show();
    }

    /**
     * The popup is fixed at 280 × 167 dp. It is shown centred first, then given a dismiss listener
     * that restores full opacity, and only then is the activity dimmed to alpha 0.5.
     */
    private PopupWindow getPopupWindow(View popupView) {
        PopupWindow popupWindow = new PopupWindow(popupView, DensityUtils.dip2px(context, 280), DensityUtils
                .dip2px(context, 167));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.5f);
        return popupWindow;
    }

    /**
     * 改变背景色
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. Writing the attributes back with
        // setAttributes applies it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
