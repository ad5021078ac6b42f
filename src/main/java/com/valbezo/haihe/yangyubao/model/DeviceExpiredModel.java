/*
 * Fetches the expired devices, stores their names under the DEVICE_EXPIRED preference, and can
 * show a dialog built from that stored text whose button opens ChargeServiceActivity. doSearch
 * writes the preference and show reads it, so show displays whatever the last successful search
 * stored. All members are static.
 */
package com.valbezo.haihe.yangyubao.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.SimpleCallback;
import com.valbezo.haihe.yangyubao.activity.ChargeServiceActivity;
import com.valbezo.haihe.yangyubao.javaBean.DeviceExpired;
import com.belvizo.yunyu.payservice.ui.dialog.DeviceExpiredDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeviceExpiredModel {

    /**
     * The %s receives the comma-joined device names stored by doSearch.
     */
    private static final String info = "尊敬的客户，您的设备%s欠费已超过三个月，请及时交费";

    public static void doSearch() {
        doSearch(null);
    }

    /**
     * doSearch(), and with an activity then show(activity) once the names are stored.
     */
    public static void doSearch(final Activity activity) {
        RequestParams params = new RequestParams(HttpUtils.DEVICE_EXPIRED);

        HttpUtils.get(params, new SimpleCallback() {
            @Override
            public void doSuccess(JSON response) {
                // The response must be a JSONArray; any other JSON type makes this cast throw
                // before anything is stored.
                List<DeviceExpired> list = ((JSONArray)response).toJavaList(DeviceExpired.class);

                StringBuilder sb = new StringBuilder();

                // Names A and B are stored as "A,B," including the trailing comma; an empty or
                // null list stores "", which replaces older names, so show then displays nothing.
                if(list != null && list.size() > 0) {
                    for(DeviceExpired de : list) {
                        sb.append(de.getDeviceName());
                        sb.append(",");
                    }
                }

                SharedPreferenceUtil.getInstance().putString("DEVICE_EXPIRED", sb.toString(), x.app());
                if(activity != null) {
                    show(activity);
                }
            }
        });
    }

    public static void show(final Activity activity) {
        String str = SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", x.app());

        // A missing preference and the empty string stored after an empty search both skip the
        // dialog.
        if(!TextUtils.isEmpty(str)) {
            String tip = String.format(info, str);

            DeviceExpiredDialog ded = new DeviceExpiredDialog(activity);
            // The dialog callback starts ChargeServiceActivity from the same activity that hosts
            // the dialog and returns null in place of a Unit value.
            ded.bindCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent(activity, ChargeServiceActivity.class);
                    activity.startActivity(intent);
                    return null;
                }
            }).textView(tip).show();
        }
    }

    public static boolean isExpired(Activity activity) {
        return false;
    }
}
