/*
 * Home screen after login. A RadioGroup of four tabs swaps fragments into fragmentContainer.
 * onCreate sets login-state flags, starts the MQTT service and may show the payment notice, then
 * shows the main tab. Device expiry is searched again on every resume and after each charge
 * event's order-notify request. The screen also stores font settings from FontSizeEvent, needs a
 * double back press to exit, and stops the MQTT service when destroyed.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.ExitApp;
import com.valbezo.haihe.yangyubao.Event.FontSizeEvent;
import com.valbezo.haihe.yangyubao.Event.ReloadCharge;
import com.valbezo.haihe.yangyubao.Fragment.DevicesFragment;
import com.valbezo.haihe.yangyubao.Fragment.MainFragment;
import com.valbezo.haihe.yangyubao.Fragment.MineFragment;
import com.valbezo.haihe.yangyubao.Fragment.NewsFragment;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Service.MQTTService;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.SimpleCallback;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.belvizo.yunyu.payservice.ui.dialog.NoticeDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends BaseActivity {

    private RadioGroup radioGroup;
    /**
     * One instance of each fragment per activity is reused on every tab switch; the index order
     * Main, Devices, News, Mine is what onTabItemSelected relies on.
     */
    private Fragment[] mFragments = {new MainFragment(), new DevicesFragment(), new NewsFragment(), new MineFragment()};

    /**
     * Time of the last back press in ms; it starts at 0, so the first press always shows the
     * toast.
     */
    private long preTime = 0;
    private Intent mqttService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        init();
        initView();
    }

    private void init() {
        // Marks the user as logged in, allows the offline notice that LoginActivity had cleared,
        // and resets need_update.
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, this);
        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline", true, this);
        SharedPreferenceUtil.getInstance().putBoolean("need_update", false, this);

        mqttService = new Intent(getApplicationContext(), MQTTService.class);
        try {
            // Android O and later need startForegroundService. Any exception from either call is
            // swallowed, and the app carries on without the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(mqttService);
            } else {
                startService(mqttService);
            }
        } catch (Exception e) {

        }
        // The notice shows until the user cancels it, because only cancel writes SHOW_PAY_NOTICE
        // as true. Confirming opens ChargeServiceActivity without writing the flag, so the notice
        // appears again on the next onCreate.
        if (!SharedPreferenceUtil.getInstance().getBoolean("SHOW_PAY_NOTICE", this)) {
            NoticeDialog noticeDialog = new NoticeDialog(this);
            noticeDialog.bindCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent(MainActivity.this, ChargeServiceActivity.class);
                    startActivity(intent);
                    return null;
                }
            }).bindCancelCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, MainActivity.this);
                    return null;
                }
            }).show();
        }
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.group);

        // The main tab is shown directly, before the listener is attached, so the first screen is
        // not left empty.
        onTabItemSelected(R.id.main_btn);

        //监听底部Tab切换
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabItemSelected(checkedId);
            }
        });
    }


    private void onTabItemSelected(int id) {
        Fragment fragment = null;

        // control_btn maps to index 1 (Devices), device_btn to index 2 (News), main_btn to 0 and
        // mine_btn to 3. An unknown id leaves fragment null, and nothing is changed.
        switch (id) {
            case R.id.control_btn: //管控界面
                fragment = mFragments[1];
                break;
            case R.id.device_btn:
                fragment = mFragments[2];
                break;
            case R.id.main_btn: //主要界面
                fragment = mFragments[0];
                break;
            case R.id.mine_btn:
                fragment = mFragments[3];
                break;
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            // replace removes whatever fragment is showing and adds the chosen instance in its
            // place.
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeats of a held key are ignored. For example, after a first press at 10 000 ms, a
        // second press at 11 500 ms (1 500 later) exits. A press at 12 500 ms (2 500 later) only
        // shows the toast again and becomes the new preTime.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - preTime > 2000) {
                showToast("再按一次退出程序");
                preTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(new ExitApp());
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The expiry search is rerun on every resume, including the return from
        // ChargeServiceActivity.
        DeviceExpiredModel.doSearch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the same intent that init started; it is only skipped if the service is already
        // gone.
        stopService(mqttService);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FontSizeEvent fontSizeEvent) {
        // Both values are written to application-context preferences, so they persist beyond this
        // activity.
        SharedPreferenceUtil.getInstance().putFloat("FONT_SCALE",fontSizeEvent.getFontScale(),x.app());
        SharedPreferenceUtil.getInstance().putFloat("FONT_SIZE",fontSizeEvent.getFontSize(),x.app());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadCharge reloadCharge) {
        // "ALI" and "WX" choose the notify endpoint, each sent with the orderNo query parameter;
        // any other flag does nothing. Both refresh expiry in onFinished through the no-argument
        // doSearch.
        if ("ALI".equals(reloadCharge.getFlag())) {
            RequestParams params = new RequestParams(HttpUtils.ALI_NOTIFY_ORDER);
            params.addQueryStringParameter("orderNo", reloadCharge.getOrderNo());
            HttpUtils.get(params, new SimpleCallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    DeviceExpiredModel.doSearch();
                }
            });
        } else if ("WX".equals(reloadCharge.getFlag())) {
            RequestParams params = new RequestParams(HttpUtils.WX_NOTIFY_ORDER);
            params.addQueryStringParameter("orderNo", reloadCharge.getOrderNo());
            HttpUtils.get(params, new SimpleCallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    DeviceExpiredModel.doSearch();
                }
            });
        }
    }
}
