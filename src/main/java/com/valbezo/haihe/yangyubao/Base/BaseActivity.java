/*
 * Base class for screens: it picks a theme from the subclass's name, applies a stored font scale,
 * and tracks the fragments it places in its container. onCreate registers the activity with
 * ActivityCollector, the default EventBus and a network-change receiver, and onDestroy undoes all
 * three. destroy is reached from onPause when finishing and again from onDestroy, and removes the
 * activity from the collector only once. Bus events can finish the activity or show offline and
 * permission dialogs on the newest collected activity. Helpers cover toasts from any thread, the
 * keyboard, stored login values, phone checks and one reusable progress dialog.
 */
package com.valbezo.haihe.yangyubao.Base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.valbezo.haihe.yangyubao.BroadcasterReceiver.NetworkChangeReceiver;
import com.valbezo.haihe.yangyubao.Event.ExitApp;
import com.valbezo.haihe.yangyubao.Event.ForceOffline;
import com.valbezo.haihe.yangyubao.Event.PermissionOpenEvent;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ActivityCollector;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ShowEventDialog;
import com.valbezo.haihe.yangyubao.theUi.CustomProgressDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class BaseActivity extends AppCompatActivity {
	/**
	 * Fragments placed through replaceFragment; mFragmentNameList holds their class names.
	 */
	private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
	private ArrayList<String> mFragmentNameList = new ArrayList<>();
	private CustomProgressDialog pd;
	protected boolean syncFinished = false;
	/**
	 * Lets destroy do its work once, though both onPause and onDestroy call it.
	 */
	private boolean isDestroyed = false;
	private NetworkChangeReceiver networkChangeReceiver;
	/**
	 * Drops the fragment from the manager first, then from both lists only if tracked; exceptions
	 * are printed, not thrown.
	 */
	public void removeCommonFragmentAndData(BaseFragment mFragment,boolean isAnim) {
		try {
			removeCommonFragment(mFragment,isAnim);
			if(mFragmentList.contains(mFragment)){
				mFragmentList.remove(mFragment);
				mFragmentNameList.remove(mFragment.getClass().getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除fragment
	 */
	private void removeCommonFragment(BaseFragment mFragment,boolean isAnim) {
		try {
			// 开启一个Fragment事务
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if(isAnim) {
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			}
			transaction.remove(mFragment);
			// Allows the removal even after the activity has saved its state, where a plain commit
			// would throw.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void replaceFragment(BaseFragment baseFragment) {
		// 开启一个Fragment事务
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		// R.id.fl_replace must exist in the subclass layout; replacing discards whatever was
		// there, so both lists are reset to hold only this fragment.
		ft.replace(R.id.fl_replace,baseFragment);
		this.mFragmentList.clear();
		this.mFragmentNameList.clear();
		mFragmentList.add(baseFragment);
		mFragmentNameList.add(baseFragment.getClass().getName());
		ft.commitAllowingStateLoss();
	}

	public void showToast(final String message) {
		// Toasts must be shown on the main thread, so posting here lets worker threads call this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (imm != null && getCurrentFocus() != null) {
			// getCurrentFocus().getApplicationWindowToken()->> 这个窗口的唯一标示
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public ArrayList<BaseFragment> getFragmentList() {
		return mFragmentList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Strips the text up to the first dot: pkg.SplashActivity gives SplashActivity,
		// pkg.hichip.FullScreenVideoByHiChipActivity gives hichip.FullScreenVideoByHiChipActivity;
		// with no dot, indexOf returns -1 and the whole name is kept.
		String simpleClassName = (getLocalClassName().substring(getLocalClassName().indexOf(".") + 1));
		CLog.e(getClass().getName(), "当前Activity是：" + simpleClassName);
		// The theme is set before super.onCreate so the window is built with it; unmatched names
		// get AppThemeXiaoYuNong.
		switch (simpleClassName) {
			case "SplashActivity"://闪屏页的透明
				setTheme(R.style.TransparentThemeXiaoYuNong);
				break;
			case "AfterLoginActivity":
				setTheme(R.style.MyActivityThemeXiaoYuNong);
				break;
			case "hichip.FullScreenVideoByHiChipActivity":
				setTheme(R.style.FullscreenTheme2);
				break;
			case "RecordFullScreenActivity":
			case "FullscreenVideoActivity":
				setTheme(R.style.TransparentTheme2XiaoYuNong);
				break;
			case "AdminActivity":
				setTheme(R.style.TransparentTheme2);
				break;
			default:
				setTheme(R.style.AppThemeXiaoYuNong);
				break;
		}
		super.onCreate(savedInstanceState);
		CLog.e(getClass().getName(), "onCreate");
		ActivityCollector.addActivity(BaseActivity.this);
		EventBus.getDefault().register(this);
		isDestroyed = false;
		//网络监听
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		networkChangeReceiver = new NetworkChangeReceiver();
		// Unregistered in onDestroy, so it lives only as long as this activity.
		registerReceiver(networkChangeReceiver,intentFilter);
	}

	public void destroy() {
		CLog.e(getClass().getName(), "做destroy");
		if (isDestroyed) return;
		else isDestroyed = true;
		ActivityCollector.removeActivity(BaseActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CLog.e(getClass().getName(), "onPause");
		// A finishing activity leaves the collector here rather than waiting for onDestroy; the
		// flag stops the second run.
		if (isFinishing()) {
			destroy();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		CLog.e(getClass().getName(), "onStop");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CLog.e(getClass().getName(), "onRestart");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroy();
		CLog.e(getClass().getName(), "onDestroy");
		ShowEventDialog.doCancel();
		EventBus.getDefault().unregister(this);
		if (networkChangeReceiver != null) {
			unregisterReceiver(networkChangeReceiver);
		}
		dismissProgressDialog();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ExitApp event) {
		CLog.e(getClass().getName(), "要退出APP咯");
		// Every registered subscriber gets this event, so one ExitApp post finishes each live
		// BaseActivity.
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ForceOffline event) {
		String token = SharedPreferenceUtil.getInstance().getString("token",
				getApplicationContext());
		boolean can_show_offline = SharedPreferenceUtil.getInstance().getBoolean("can_show_offline",
				getApplicationContext());
		CLog.e(getClass().getName(), "能否展示下线" + SharedPreferenceUtil.getInstance().getBoolean("can_show_offline",
				getApplicationContext()));
		// The dialog needs three things: the flag on, a stored token different from the event's,
		// and a stored phone number.
		if (!can_show_offline) {
			//不展示的时候正常连接,打开了展示同时本设备登录了
			return;
		}
		// With stored token A and event token B the dialog appears on the last activity in the
		// collector; equal tokens do nothing.
		if (!TextUtils.equals(token,event.getToken())) {
			if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",
					getApplicationContext()))) {
				//下线
				ShowEventDialog.showOfflineDialog(ActivityCollector.getActivities()
						.get(ActivityCollector.getActivities().size() - 1));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PermissionOpenEvent event) {
		boolean can_show_offline = SharedPreferenceUtil.getInstance().getBoolean("can_show_offline",
				getApplicationContext());
		if (!can_show_offline) {
			//不展示的时候正常连接,打开了展示同时本设备登录了
			return;
		}
		// Shown on the most recently added collected activity, not necessarily this one.
		ShowEventDialog.showPermissionDialog(ActivityCollector.getActivities()
				.get(ActivityCollector.getActivities().size() - 1));
	}

	public String getToken() {
		// A missing value becomes an empty string, so callers never see null.
		if (SharedPreferenceUtil.getInstance().getString("token", this) == null) {
			return "";
		}
		else {
			return SharedPreferenceUtil.getInstance().getString("token", this);
		}
	}

	public String getPhoneNumber() {
		if (SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this) == null) {
			return "";
		}
		else {
			return SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
		}
	}

	/**
	 * Eleven digits: one of the listed three-digit prefixes, then eight digits; 13812345678
	 * matches through 13[0-9], while a twelve-digit string fails the anchors.
	 */
	public boolean isCellphone(String str) {
		Pattern p = Pattern.compile(
				"^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	public boolean isSyncFinished() {
		return syncFinished;
	}

	public void doLog(String msg) {
		CLog.e(BaseActivity.this.getLocalClassName(), msg);
	}

	protected void showProgressDialog() {
		// Defaults to a dialog the user cannot cancel.
		showProgressDialog(false);
	}

	protected void showProgressDialog(boolean cancelable) {
		// One dialog per activity is reused; later calls only update cancelable and show it if
		// hidden.
		if (pd == null) {
			pd = new CustomProgressDialog(this);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
				}
			});
		}
		pd.setCancelable(cancelable);
		if (!pd.isShowing()) {
			pd.show();
		}
	}

	protected void dismissProgressDialog() {
		if (pd != null) {
			pd.dismiss();
			// Nulling it makes the next show build a fresh dialog; onDestroy calls this so no
			// dialog stays up after the activity ends.
			pd = null;
			Log.e(getClass().getName(), "隐藏");
		}
	}

	protected void setProgressDialogCancelFinishSelf() {
		// Acts only on a dialog that exists, so call it after showProgressDialog; dismissing
		// discards this setup.
		if (pd != null) {
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Skips finish when the activity is already finishing.
					if (!BaseActivity.this.isFinishing()) {
						finish();
					}
				}
			});
		}
	}

	@Override
	public Resources getResources() {
		float fontScale = SharedPreferenceUtil.getInstance().getFloat("FONT_SCALE", x.app());
		Resources res = super.getResources();
		Configuration config = res.getConfiguration();
		// Up to API 24 the stored scale is written into the Resources configuration on each call,
		// while newer versions use attachBaseContext; a stored 0 keeps the system scale.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {
			if (fontScale != 0) {
				config.fontScale = fontScale;
				res.updateConfiguration(config,res.getDisplayMetrics());
			}
		}
		return res;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		float fontScale = SharedPreferenceUtil.getInstance().getFloat("FONT_SCALE", x.app());
		Configuration config;
		// Above API 24, a stored 1.2 sets fontScale 1.2 on the base configuration and attaches a
		// context built from it; 0 attaches the base context unchanged.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
			if (fontScale != 0) {
				config = newBase.getResources().getConfiguration();
				config.fontScale = fontScale;
				Context newContext = newBase.createConfigurationContext(config);
				super.attachBaseContext(newContext);
			}
			else {
				super.attachBaseContext(newBase);
			}
		}
		else {
			super.attachBaseContext(newBase);
		}
	}
}
