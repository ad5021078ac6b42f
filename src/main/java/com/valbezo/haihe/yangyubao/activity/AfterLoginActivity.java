/*
 * The home screen shown after login. It sets login flags and starts the MQTT service. It shows the
 * cached device list at once, then asks the presenter for a fresh one. The same snLists list feeds
 * a vertical RecyclerView, a horizontal ViewPager and a row of dot images that follow the pager
 * page. Results come back through succeed, failed and error, which also end a pull-to-refresh in
 * progress. Drawer items lay fragments over the home content or open other screens, and EventBus
 * subscribers handle refresh, badge, warning, payment, font and install events.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Base.BaseFragment;
import com.valbezo.haihe.yangyubao.Event.ExitApp;
import com.valbezo.haihe.yangyubao.Event.FontSizeEvent;
import com.valbezo.haihe.yangyubao.Event.HideRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.Event.PermissionEvent;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.Event.ReloadCharge;
import com.valbezo.haihe.yangyubao.Event.ResetNavigation;
import com.valbezo.haihe.yangyubao.Event.ShowNotifyIcon;
import com.valbezo.haihe.yangyubao.Event.ShowRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.Fragment.ControlFragment;
import com.valbezo.haihe.yangyubao.Fragment.DeviceListFragment;
import com.valbezo.haihe.yangyubao.Fragment.SettingFragment;
import com.valbezo.haihe.yangyubao.Interface.IGetCurrentPosition;
import com.valbezo.haihe.yangyubao.Service.MQTTService;
import com.valbezo.haihe.yangyubao.Utils.ACache;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.SimpleCallback;
import com.valbezo.haihe.yangyubao.adapter.MyDeviceDataPagerAdapter;
import com.valbezo.haihe.yangyubao.adapter.MyDeviceListRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.AfterLoginContract;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.presenter.AfterLoginPresenter;
import com.valbezo.haihe.yangyubao.theUi.AfterLoginTitleLayout;
import com.valbezo.haihe.yangyubao.theUi.CustomWaveView;
import com.valbezo.haihe.yangyubao.theUi.MySwipeRefreshLayout;
import com.valbezo.haihe.yangyubao.theUi.UpdatePopupWindow;
import com.belvizo.yunyu.payservice.ui.dialog.NoticeDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The type parameter is the payload type the presenter hands back; succeed and failed act only
 * when that payload is a DevicesGetBean.
 */
public class AfterLoginActivity<T> extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, AfterLoginContract.View<T>, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, IGetCurrentPosition {
    private NavigationView nv_view;
    private TextView tv_username;
    private CircleImageView ci_header;
    private ConstraintLayout cl_nav_head;
    /**
     * Both adapters receive this same list object in initAdapter, so it is always refilled in
     * place with clear and addAll and never reassigned; a new list would leave the adapters
     * showing the old one.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists = new ArrayList<>();
    private RecyclerView rv_device_list;
    private ViewPager vp_device_data;
    private LinearLayout ll_points;
    private MyDeviceDataPagerAdapter myDeviceDataPagerAdapter;
    private MyDeviceListRecyclerAdapter myDeviceListRecyclerAdapter;
    private ACache cacheData;
    /**
     * Appended to the device-cache key and the notification-count key, so each phone number has
     * its own cached list and badge count.
     */
    private String thePhoneNumber = "";
    /**
     * Assigned only in setPresenter; initAdapter and the first requests in onCreate read it, so it
     * must be set before they run.
     */
    private AfterLoginContract.Presenter mPresenter;
    private DrawerLayout dl_view;
    private AfterLoginTitleLayout tl_title;
    private CustomWaveView wv_custom_wave;
    private MySwipeRefreshLayout sr_refresh_data;
    private View layout_red_line;
    /**
     * Kept so onDestroy stops the service with the same Intent that started it.
     */
    private Intent mqttService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.e(getClass().getName(), "onCreate");
        setContentView(R.layout.activity_after_login);
        // These flags are written before any view or request exists; the offline flag is then read
        // back and logged.
        SharedPreferenceUtil.getInstance().putBoolean("isLogin", true, AfterLoginActivity.this);

        SharedPreferenceUtil.getInstance().putBoolean("can_show_offline", true, AfterLoginActivity.this);
        SharedPreferenceUtil.getInstance().putBoolean("need_update", false, AfterLoginActivity.this);
        CLog.e(getClass().getName(), "能否展示下线" + SharedPreferenceUtil.getInstance().getBoolean("can_show_offline", getApplicationContext()));
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
        new AfterLoginPresenter(this, this);
        cacheData = ACache.get(getApplicationContext());
        mqttService = new Intent(getApplicationContext(), MQTTService.class);
        startService(mqttService);
        initView();
        initAdapter();
        // Shows the last saved list, under the per-phone key, before the network answer arrives,
        // so the screen is not empty while getDeviceList is pending.
        if (cacheData.getAsObject("sn_list_after_login" + thePhoneNumber) != null) {
            CLog.e(getClass().getName(), "进入首页缓存");
            snLists.clear();
            snLists.addAll((ArrayList<DevicesGetBean.DataBean.DevOneBean>) cacheData.getAsObject("sn_list_after_login" + thePhoneNumber));
            doRefreshAdapter();
        }
        // The application label is sent to the update check; a positive answer comes back through
        // needUpdate.
        mPresenter.checkUpdate(getApplicationInfo().loadLabel(getPackageManager()).toString());

        mPresenter.getDeviceList(thePhoneNumber, getToken());

        // The notice appears on every launch until the user cancels it. Only the cancel callback
        // sets SHOW_PAY_NOTICE, so confirming opens the charge screen and the notice comes back
        // next time.
        if (!SharedPreferenceUtil.getInstance().getBoolean("SHOW_PAY_NOTICE", AfterLoginActivity.this)) {
            NoticeDialog noticeDialog = new NoticeDialog(this);
            noticeDialog.bindCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent(AfterLoginActivity.this, ChargeServiceActivity.class);
                    startActivity(intent);
                    // A Function0<Unit> implemented in Java still has to return something, and
                    // null is returned here.
                    return null;
                }
            });
            noticeDialog.bindCancelCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    SharedPreferenceUtil.getInstance().putBoolean("SHOW_PAY_NOTICE", true, AfterLoginActivity.this);
                    return null;
                }
            });
            noticeDialog.show();
        }
    }

    /**
     * Needs the views from initView and the presenter from setPresenter. It is called after both
     * in onCreate.
     */
    private void initAdapter() {
        myDeviceListRecyclerAdapter = new MyDeviceListRecyclerAdapter(this, snLists);
        rv_device_list.setLayoutManager(new LinearLayoutManager(this));
        rv_device_list.setAdapter(myDeviceListRecyclerAdapter);
        myDeviceDataPagerAdapter = new MyDeviceDataPagerAdapter(snLists, this, mPresenter, this);
        vp_device_data.setAdapter(myDeviceDataPagerAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The wave runs only when no fragment covers the home view, the same condition the back
        // key and ResetNavigation handling restore.
        if (getFragmentList().size() == 0) {
            wv_custom_wave.startRunning();
        }
        tl_title.setNumber(SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber, getApplicationContext()));
        CLog.e(getClass().getName(), "onResume");
        // Any RefreshDeviceList subscriber receives this, including onEvent below when this
        // activity is registered, so returning to the screen can trigger a fresh device request.
        EventBus.getDefault().post(new RefreshDeviceList(1));
    }

    @Override
    protected void onStop() {
        super.onStop();
        wv_custom_wave.stopRunning();
        CLog.e(getClass().getName(), "onStop");
    }

    private void initView() {
        dl_view = findViewById(R.id.dl_view);
        tl_title = findViewById(R.id.tl_title);
        nv_view = findViewById(R.id.nv_view);
        tv_username = nv_view.getHeaderView(0).findViewById(R.id.tv_username);
        ci_header = nv_view.getHeaderView(0).findViewById(R.id.ci_header);
        cl_nav_head = nv_view.getHeaderView(0).findViewById(R.id.cl_nav_head);
        rv_device_list = findViewById(R.id.rv_device_list);
        vp_device_data = findViewById(R.id.vp_device_data);
        ll_points = findViewById(R.id.ll_points);
        wv_custom_wave = findViewById(R.id.wv_custom_wave);
        sr_refresh_data = findViewById(R.id.sr_refresh_data);
        layout_red_line = findViewById(R.id.layout_red_line);
        // Hides the banner locally and also posts HideRedLineWarnEvent so every subscriber, this
        // one included, sees the dismissal.
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_red_line.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideRedLineWarnEvent());
            }
        });
        // The header image depends on the application label; the backgrounds and refresh colours
        // are the same in both branches.
        if (getApplicationInfo().loadLabel(getPackageManager()).toString().equals("养鱼宝")) {
            ci_header.setImageResource(R.drawable.icon_yangyubao);
            findViewById(R.id.cl_bg).setBackground(getResources().getDrawable(R.drawable.nav_background_yunong));
            cl_nav_head.setBackground(getResources().getDrawable(R.drawable.nav_bg_xiaoyunong));
            sr_refresh_data.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong), getResources().getColor(R.color.start_color_yunong));
        } else {
            findViewById(R.id.cl_bg).setBackground(getResources().getDrawable(R.drawable.nav_background_yunong));
            cl_nav_head.setBackground(getResources().getDrawable(R.drawable.nav_bg_xiaoyunong));
            ci_header.setImageResource(R.mipmap.icon_xiao_yu_nong);
            sr_refresh_data.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong), getResources().getColor(R.color.start_color_yunong));
        }
        sr_refresh_data.setOnRefreshListener(this);
        wv_custom_wave.setSecondLineColor(getResources().getColor(R.color.wave));
        wv_custom_wave.setFirstLineColor(getResources().getColor(R.color.wave));
        tl_title.setRightButtonListener(this);
        tl_title.setLeftButtonListener(this);
        nv_view.setCheckedItem(R.id.nav_home_page);
        nv_view.setNavigationItemSelectedListener(this);
        vp_device_data.addOnPageChangeListener(this);
        // With at least one device but no child views attached to the list, pull-to-refresh is
        // turned off.
        rv_device_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A null recycler or one with zero attached children counts as top.
                boolean top = recyclerView == null || recyclerView.getChildCount() == 0;
                if (top && snLists.size() > 0) {
                    sr_refresh_data.setEnabled(false);
                }
            }
        });
        tv_username.setText(SharedPreferenceUtil.getInstance().getString("user_name", this));
    }

    @Override
    public void onClick(View v) {
        CLog.e(getClass().getName(), "点击咯:");
        // Only the title bar's left area and right icon are routed here, because initView
        // registers this activity as both title-button listeners.
        switch (v.getId()) {
            case R.id.cl_left:
                dl_view.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_right:
                startActivity(new Intent(this, NotifyActivity.class));
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The wave stops for every menu choice, including home; the back key and ResetNavigation
        // start it again.
        wv_custom_wave.stopRunning();
        switch (item.getItemId()) {
            case R.id.nav_home_page:
                // Choosing home removes the stacked fragments so the device pager underneath is
                // visible again.
                for (int i = 0; i < getFragmentList().size(); i++) {
                    removeCommonFragmentAndData((BaseFragment) getFragmentList().get(i), true);
                }
                dl_view.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_device_list:
                replaceFragment(new DeviceListFragment());
                dl_view.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_intelligent_control:
                replaceFragment(new ControlFragment());
                dl_view.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_setting:
                replaceFragment(new SettingFragment());
                dl_view.closeDrawer(GravityCompat.START);
                break;
            case R.id.nav_charge_money:
                startActivity(new Intent(this, ChargeServiceActivity.class));
                dl_view.closeDrawer(GravityCompat.START);
                // Returns false so the charge item is not shown as selected, because it opens a
                // separate activity instead of replacing the content.
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * Time of the last back press on the home view. It starts at 0, so the first press always
     * lands in the toast branch.
     */
    private long preTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means a held back key acts only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With fragments open, back removes the topmost one and resets the drawer to home
            // instead of leaving.
            if (getFragmentList().size() > 0) {
                removeCommonFragmentAndData((BaseFragment) getFragmentList().get(getFragmentList().size() - 1), true);
                nv_view.setCheckedItem(R.id.nav_home_page);
                wv_custom_wave.startRunning();
            } else {
                // Example: a press at 10000 ms stores preTime 10000. A second press at 11500 ms is
                // 1500 ms later, so the app exits. A press at 12500 ms is 2500 ms later, so the
                // toast shows again.
                if ((System.currentTimeMillis() - preTime) > 2000) {//超过2秒
                    showToast("再按一次退出程序");
                    preTime = System.currentTimeMillis();
                } else {
                    // ExitApp is posted first so subscribers receive it before System.exit ends
                    // the process.
                    EventBus.getDefault().post(new ExitApp());
                    System.exit(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void succeed(T data) {
        // Replaces the list contents, ends any refresh spinner, redraws the adapters and dots,
        // then saves the list under the per-phone key for the next launch.
        if (data instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean) data;
            snLists.clear();
            snLists.addAll(devicesGetBean.getData().getSnlist());
            if (sr_refresh_data.isRefreshing()) {
                showToast("刷新数据成功");
                sr_refresh_data.setRefreshing(false);
            }
            if (ll_points.getChildCount() > snLists.size()) {
                ll_points.removeAllViews();
            }
            doRefreshAdapter();
            cacheData.put("sn_list_after_login" + thePhoneNumber, snLists);
        }
    }

    /**
     * Rebuilds the dots, one per device, with the pager's current item marked. Example: three
     * devices with current item 1 give other, now, other.
     */
    private void doRefreshAdapter() {
        ll_points.removeAllViews();
        for (int i = 0; i < snLists.size(); i++) {
            // The notify calls sit inside the loop, so an empty list skips them; the check after
            // the loop covers that case.
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
            if (ll_points.getChildCount() < snLists.size()) {
                ImageView imageView = new ImageView(this);
                // A left padding of 3 dp separates neighbouring dots.
                imageView.setPadding(DensityUtils.dip2px(this, 3), 0, 0, 0);
                if (i == getCurrentPosition()) {
                    imageView.setImageResource(R.drawable.pager_indicator_now);
                } else {
                    imageView.setImageResource(R.drawable.pager_indicator_other);
                }
                ll_points.addView(imageView);
            }
        }
        // With zero devices the loop body never runs, so the adapters are told here that the list
        // became empty.
        if (snLists.size() == 0) {
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(T data) {
        // Shows the server's message from the failed reply, then ends the spinner if a
        // pull-to-refresh started this request.
        if (data instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean) data;
            showToast(devicesGetBean.getMsg());
            if (sr_refresh_data.isRefreshing()) {
                showToast("刷新数据失败");
                sr_refresh_data.setRefreshing(false);
            }
        }
    }

    @Override
    public void error(Throwable error) {
        // Network or parsing errors are only logged; the list and cache keep their current
        // contents.
        CLog.e(getClass().getName(), "请求错误：" + error.getMessage());
        if (sr_refresh_data.isRefreshing()) {
            showToast("刷新数据失败");
            sr_refresh_data.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(AfterLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 刷新列表页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeviceList refreshDeviceList) {
        // Uses the same phone number and token as the first load, so a refresh replaces snLists
        // through succeed.
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    /**
     * 显示小红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowNotifyIcon showNotifyIconEvent) {
        // The count is read back from preferences under the per-phone key, so the badge shows
        // whatever value is stored there.
        int noticeNumbers = SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber, getApplicationContext());
        tl_title.setNumber(noticeNumbers);
    }

    /**
     * 切换左侧Navigation选项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetNavigation resetNavigationEvent) {
        // Marks home as selected again and restarts the wave, matching what the back key does when
        // it removes a fragment.
        nv_view.setCheckedItem(R.id.nav_home_page);
        wv_custom_wave.startRunning();
    }

    /**
     * 展示红线告警信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRedLineWarnEvent showRedLineWarnEvent) {
        // Returns early if the layout is not bound yet or the event carries empty text, so the
        // banner is never shown blank.
        if (layout_red_line == null || TextUtils.isEmpty(showRedLineWarnEvent.getContent())) {
            return;
        }

        layout_red_line.setVisibility(View.VISIBLE);
        ImageView iv_warn = layout_red_line.findViewById(R.id.iv_warn);
        TextView tv_warn = layout_red_line.findViewById(R.id.tv_warn);
        tv_warn.setText(showRedLineWarnEvent.getContent());
        // Text containing the fixed keyword gets the offline-safety icon; any other text gets the
        // white warning icon.
        if (showRedLineWarnEvent.getContent().contains("入侵")) {
            iv_warn.setImageResource(R.drawable.safe_status_offline_small);
        } else {
            iv_warn.setImageResource(R.drawable.warn_white_status);
        }
    }

    /**
     * 隐藏红线告警信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideRedLineWarnEvent hideRedLineWarnEvent) {
        if (layout_red_line != null) {
            layout_red_line.setVisibility(View.GONE);
        }
    }

    /**
     * 支付宝订单通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadCharge reloadCharge) {
        // Sends the order number to the order-notify endpoint. The expiry search runs in
        // onFinished, not in a success callback.
        RequestParams paramsUpdateOrder = new RequestParams(HttpUtils.ALI_NOTIFY_ORDER);
        paramsUpdateOrder.addQueryStringParameter("orderNo", reloadCharge.getOrderNo());
        HttpUtils.get(paramsUpdateOrder, new SimpleCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                DeviceExpiredModel.doSearch();
            }
        });
    }

    /**
     * 切换字体大小
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FontSizeEvent fontSizeEvent) {
        // Both values are saved through the application context from x.app(); this handler itself
        // applies neither to any view.
        SharedPreferenceUtil.getInstance().putFloat("FONT_SCALE", fontSizeEvent.getFontScale(), x.app());
        SharedPreferenceUtil.getInstance().putFloat("FONT_SIZE", fontSizeEvent.getFontSize(), x.app());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The ViewPager passes the index of the leftmost visible page, so the dot for that index
        // is marked current and every other dot is reset.
        for (int i = 0; i < ll_points.getChildCount(); i++) {
            if (i == position) {
                ((ImageView) ll_points.getChildAt(i)).setImageResource(R.drawable.pager_indicator_now);
            } else {
                ((ImageView) ll_points.getChildAt(i)).setImageResource(R.drawable.pager_indicator_other);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setCurrentPager(int i) {
        // Lets other code, such as the adapters that receive this activity, move the pager to a
        // given device page.
        vp_device_data.setCurrentItem(i);
    }

    /**
     * The update URL is kept so the permission callback can start the download once access is
     * granted.
     */
    private String mUrl;
    private UpdatePopupWindow updatePopupWindow;

    @Override
    public void needUpdate(String url, List<String> loglist, String newVersion) {
        mUrl = url;
        // The need_update flag is set to true here, after onCreate set it to false, and the popup
        // is centred on the window's decor view.
        SharedPreferenceUtil.getInstance().putBoolean("need_update", true, AfterLoginActivity.this);
        updatePopupWindow = new UpdatePopupWindow(this, url, loglist, newVersion);
        updatePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls the same request as startup; succeed, failed and error stop the
        // spinner.
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when the pager is not bound yet, so doRefreshAdapter marks the first dot in
        // that case.
        if (vp_device_data != null) {
            return vp_device_data.getCurrentItem();
        } else {
            return 0;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 104 is the download permission request. Each entry in grantResults is
        // checked, and a granted one starts downloading from mUrl.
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

    /**8.0安装权限*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionEvent permissionEvent) {
        // Keeps the value carried by the event in downloadId.
        this.downloadId = permissionEvent.getMessage();
        // From Android 8.0 on, installing an APK needs the unknown-sources permission. Without it,
        // the user is sent to that settings page with request code 103, and onActivityResult
        // continues the install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                updatePopupWindow.installApk();
            } else {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 103);
            }
        } else {
            updatePopupWindow.installApk();
        }
    }

    private long downloadId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the MQTT service started in onCreate, using the same Intent.
        stopService(mqttService);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown-sources settings page retries the install without checking
        // resultCode.
        if (requestCode == 103) {
            updatePopupWindow.installApk();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The device-expiry search runs each time the screen comes to the foreground, in addition
        // to after a payment notice.
        DeviceExpiredModel.doSearch();
    }
}
