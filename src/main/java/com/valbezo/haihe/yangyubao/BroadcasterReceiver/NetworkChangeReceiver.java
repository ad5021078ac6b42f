/*
 * Reacts to connectivity broadcasts by checking the active network: when one exists and is
 * available it posts NetCanUseEvent on the default EventBus, otherwise it shows a toast saying the
 * network is unavailable.
 */
package com.valbezo.haihe.yangyubao.BroadcasterReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valbezo.haihe.yangyubao.Event.NetCanUseEvent;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context,Intent intent) {
		//检查网路状态
		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectionManager != null) {
			// A null result means no active network, which takes the toast branch.
			NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
			// 检验网络是否可用
			if (networkInfo != null && networkInfo.isAvailable()) {
				//网络可用通知
				EventBus.getDefault().post(new NetCanUseEvent());
			}
			else {
				//网络不可用提示
				ToastUtil.showToast("当前网络不可用");
			}
		}
	}
}
