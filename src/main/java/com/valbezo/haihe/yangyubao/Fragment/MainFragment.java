/*
 * Shows the logged-in user's devices twice: as a vertical list and as a swipeable pager with one
 * dot indicator per device. Both adapters read one shared list. init reads the stored phone
 * number, builds the presenter, shows the per-phone cached list if there is one, then asks the
 * presenter for fresh data. succeed replaces the list, redraws adapters and dots, and rewrites the
 * cache. EventBus events (registered in onCreate, unregistered in onDestroy) trigger reloads, the
 * notify badge count, the wave animation and a warning banner. The fragment also runs the
 * app-update flow: popup, permission result, unknown-sources setting and install.
 */
package com.valbezo.haihe.yangyubao.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.valbezo.haihe.yangyubao.Event.HideRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.Event.PermissionEvent;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.Event.ResetNavigation;
import com.valbezo.haihe.yangyubao.Event.ShowNotifyIcon;
import com.valbezo.haihe.yangyubao.Event.ShowRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.Interface.IGetCurrentPosition;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ACache;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.activity.NotifyActivity;
import com.valbezo.haihe.yangyubao.adapter.MyDeviceDataPagerAdapter;
import com.valbezo.haihe.yangyubao.adapter.MyDeviceListRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.AfterLoginContract;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.presenter.AfterLoginPresenter;
import com.valbezo.haihe.yangyubao.theUi.AfterLoginTitleLayout;
import com.valbezo.haihe.yangyubao.theUi.CustomWaveView;
import com.valbezo.haihe.yangyubao.theUi.MySwipeRefreshLayout;
import com.valbezo.haihe.yangyubao.theUi.UpdatePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements View.OnClickListener, AfterLoginContract.View<Object>, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, IGetCurrentPosition {

    @ViewInject(R.id.rv_device_list)
    private RecyclerView rv_device_list;
    @ViewInject(R.id.ll_points)
    private LinearLayout ll_points;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.wv_custom_wave)
    private CustomWaveView wv_custom_wave;
    @ViewInject(R.id.vp_device_data)
    private ViewPager vp_device_data;
    @ViewInject(R.id.sr_refresh_data)
    private MySwipeRefreshLayout sr_refresh_data;
    @ViewInject(R.id.cl_bg)
    private ConstraintLayout cl_bg;
    @ViewInject(R.id.layout_red_line)
    private View layout_red_line;
    @ViewInject(R.id.iv_cancel)
    private View red_line_cancel;
    /**
     * Pager adapter over the same snLists instance as the list adapter, so both must be notified
     * after every change to snLists.
     */
    private MyDeviceDataPagerAdapter myDeviceDataPagerAdapter;

    //根据不同的手机号，展示不同的传感器状态
    private String thePhoneNumber = "";
    // 存储从服务返回的列表
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists = new ArrayList<>();
    /**
     * snLists is only ever cleared and refilled in place, never reassigned, which keeps this
     * adapter and the pager adapter pointing at the live data.
     */
    private MyDeviceListRecyclerAdapter myDeviceListRecyclerAdapter;
    /**
     * Disk cache holding the last device list under "sn_list_after_login" plus the phone number,
     * so each account keeps its own copy; with phone "123" the key is "sn_list_after_login123".
     */
    private ACache cacheData;
    /**
     * Only assigned in needUpdate; the permission, PermissionEvent and activity-result callbacks
     * all call into it.
     */
    private UpdatePopupWindow updatePopupWindow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // The phone number read here keys the cache, the notify count and every device-list
        // request, so it must be read before anything else.
        thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity);
        // mPresenter is only assigned in setPresenter, so this constructor has to hand the
        // presenter back through it before initAdapter and getDeviceList use mPresenter below.
        new AfterLoginPresenter(this, activity);
        cacheData = ACache.get(activity.getApplicationContext());
        initView();
        initAdapter();
        // On a cache hit the cached list is shown at once, before the network reply arrives.
        if (cacheData.getAsObject("sn_list_after_login" + thePhoneNumber) != null) {
            CLog.e(this.getClass().getName(), "进入首页缓存");
            snLists.clear();
            // Unchecked cast of whatever succeed stored earlier under the same key.
            snLists.addAll((ArrayList) cacheData.getAsObject("sn_list_after_login" + thePhoneNumber));
            doRefreshAdapter();
        }
        // Fresh data is requested even after a cache hit; the reply lands in succeed, failed or
        // error.
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    private void initAdapter() {
        // Both adapters receive the same snLists reference, which is why succeed mutates it rather
        // than replacing it.
        myDeviceListRecyclerAdapter = new MyDeviceListRecyclerAdapter(activity, snLists);
        rv_device_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_device_list.setAdapter(myDeviceListRecyclerAdapter);

        // The pager adapter also gets the presenter and this fragment, which implements
        // IGetCurrentPosition, so it can read and set the current page.
        myDeviceDataPagerAdapter = new MyDeviceDataPagerAdapter(snLists, activity, mPresenter, this);
        vp_device_data.setAdapter(myDeviceDataPagerAdapter);
    }

    @ViewInject(R.id.tl_title)
    private AfterLoginTitleLayout tl_title;

    private void initView() {

        // Cancelling hides the banner and posts HideRedLineWarnEvent; this fragment's own handler
        // receives it too and simply hides the banner again.
        red_line_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_red_line.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideRedLineWarnEvent());
            }
        });

        //如果当前应用名=养鱼宝，更换背景（动态）
        if (activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString().equals("养鱼宝")) {
            cl_bg.setBackground(this.getResources().getDrawable(R.drawable.nav_background_yunong));
            sr_refresh_data.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong), getResources().getColor(R.color.start_color_yunong));
        } else {
            cl_bg.setBackground(this.getResources().getDrawable(R.drawable.nav_background_yunong));
            sr_refresh_data.setColorSchemeColors(getResources().getColor(R.color.end_color_yunong), getResources().getColor(R.color.start_color_yunong));

        }
        // Pull-to-refresh goes to onRefresh, which repeats the device-list request.
        sr_refresh_data.setOnRefreshListener(this);
        wv_custom_wave.setSecondLineColor(this.getResources().getColor(R.color.wave));
        wv_custom_wave.setFirstLineColor(this.getResources().getColor(R.color.wave));
        // Clicks on the title's right button arrive in onClick, which opens NotifyActivity only
        // for view id iv_right.
        tl_title.setRightButtonListener(this);
        tl_title.setLeftBtnVisibility(View.GONE);
        tv_title.setVisibility(View.INVISIBLE);
        // Page movement is reported to onPageScrolled, which keeps the dot indicator in step.
        vp_device_data.addOnPageChangeListener(this);
        rv_device_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is disabled only when the recycler reports no child views while
                // the data list is non-empty; with an empty list it is left unchanged.
                boolean noRowsLaidOut = recyclerView == null || recyclerView.getChildCount() == 0;
                if (noRowsLaidOut) {
                    if (snLists.size() > 0) {
                        sr_refresh_data.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        CLog.e(MainFragment.this.getClass().getName(), "点击咯:");
        switch (v.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(activity, NotifyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void succeed(Object t) {
        // Only DevicesGetBean results are handled; any other result type is ignored.
        if (t instanceof DevicesGetBean) {
            DevicesGetBean bean = (DevicesGetBean) t;
            //更新数据源
            snLists.clear();
            snLists.addAll(bean.getData().getSnlist());
            // The success toast and stopping the spinner apply only when the request came from a
            // pull-to-refresh.
            if (sr_refresh_data.isRefreshing()) {
                ToastUtil.showToast("刷新数据成功");
                sr_refresh_data.setRefreshing(false);
            }
            if (ll_points.getChildCount() > snLists.size()) {
                ll_points.removeAllViews();
            }
            doRefreshAdapter();
            // Cached after the adapters are refreshed, so the next init can show this list before
            // its own request returns.
            cacheData.put("sn_list_after_login" + thePhoneNumber, snLists);
        }
    }

    /**
     * Rebuilds the dot row from scratch, with one ImageView per device, marking the pager's
     * current item; with 3 devices and current item 1 the dots read other, now, other.
     */
    private void doRefreshAdapter() {
        ll_points.removeAllViews();
        for (int i = 0; i < snLists.size(); i++) {
            // Notifications are sent inside the loop, so with an empty list they would never fire;
            // the block after the loop covers that case.
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
            if (ll_points.getChildCount() < snLists.size()) {
                ImageView imageView = new ImageView(activity);
                // A 3dp left padding spaces the dots apart.
                imageView.setPadding(DensityUtils.dip2px(activity, 3.0f), 0, 0, 0);
                if (i == getCurrentPosition()) {
                    imageView.setImageResource(R.drawable.pager_indicator_now);
                } else {
                    imageView.setImageResource(R.drawable.pager_indicator_other);
                }
                ll_points.addView(imageView);
            }
        }
        //清屏的时候更新一下界面
        if (snLists.size() == 0) {
            myDeviceListRecyclerAdapter.notifyDataSetChanged();
            myDeviceDataPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(Object t) {
        if (t instanceof DevicesGetBean) {
            // Shows the server's own message first, then a failure toast if a pull-to-refresh is
            // pending.
            ToastUtil.showToast(((DevicesGetBean) t).getMsg());
            if (sr_refresh_data.isRefreshing()) {
                ToastUtil.showToast("刷新数据失败");
                sr_refresh_data.setRefreshing(false);
            }
        }
    }

    @Override
    public void error(Throwable e) {
        // Transport-level failures only log and stop a pending refresh spinner; the displayed list
        // and the cache are left as they were.
        CLog.e(MainFragment.this.getClass().getName(), "请求错误：" + e.getMessage());
        if (sr_refresh_data.isRefreshing()) {
            ToastUtil.showToast("刷新数据失败");
            sr_refresh_data.setRefreshing(false);
        }
    }

    /**
     * Set only through setPresenter; every request in this fragment goes through it.
     */
    private AfterLoginContract.Presenter mPresenter;

    @Override
    public void setPresenter(AfterLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeviceList refreshDeviceList) {
        // onStart posts this event, so every start of the fragment re-fetches the device list.
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowNotifyIcon showNotifyIcon) {
        // Badge count is read from preferences under a key suffixed with the phone number, so
        // counts stay per account.
        int number = SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber, activity.getApplicationContext());
        tl_title.setNumber(number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetNavigation resetNavigation) {
        // Restarts the wave animation when this event arrives.
        wv_custom_wave.startRunning();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRedLineWarnEvent showRedLineWarnEvent) {
        // Ignored while the banner view is not yet injected or when the event text is empty.
        if (null != layout_red_line && !TextUtils.isEmpty(showRedLineWarnEvent.getContent())) {
            layout_red_line.setVisibility(View.VISIBLE);
            ImageView iv_warn = (ImageView) layout_red_line.findViewById(R.id.iv_warn);
            TextView tv_warn = (TextView) layout_red_line.findViewById(R.id.tv_warn);
            tv_warn.setText(showRedLineWarnEvent.getContent());
            // Text containing the word 入侵 (intrusion) gets the offline-status icon; any other
            // warning gets the generic warning icon.
            if (showRedLineWarnEvent.getContent().contains("入侵")) {
                iv_warn.setImageResource(R.drawable.safe_status_offline_small);
            } else {
                iv_warn.setImageResource(R.drawable.warn_white_status);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideRedLineWarnEvent hideRedLineWarnEvent) {
        if (null != layout_red_line) {
            layout_red_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
    public void setCurrentPager(int position) {
        vp_device_data.setCurrentItem(position);
    }

    /**
     * Kept so the permission callback can start the download after the user answers.
     */
    private String mUrl;

    @Override
    public void needUpdate(String url, List<String> data, String versionNo) {
        mUrl = url;
        SharedPreferenceUtil.getInstance().putBoolean("need_update", true, activity);
        updatePopupWindow = new UpdatePopupWindow(activity,
                url,
                data,
                versionNo);
        updatePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRefresh() {
        // The spinner started by the pull is stopped in succeed, failed or error.
        mPresenter.getDeviceList(thePhoneNumber, getToken());
    }

    @Override
    public int getCurrentPosition() {
        if (null != vp_device_data) {
            return vp_device_data.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 104:
                for (int i = 0; i < permissions.length; i++)
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showToast("权限已申请");
                        // 更新
                        updatePopupWindow.downloadAPK(mUrl);
                    } else {
                        ToastUtil.showToast("权限已拒绝");
                    }
        }
    }

    /**
     * Holds the value carried by the most recent PermissionEvent.
     */
    private long downloadId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionEvent permissionEvent) {
        //经过确认，接收通知后，开始下载安装包
        downloadId = permissionEvent.getMessage();
        //判断是否是8.0, 8.0需要开放应用的安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有安装权限
                //去设置安装权限
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 103);
            } else {
                updatePopupWindow.installApk();
            }
        } else {
            updatePopupWindow.installApk();
        }
    }

    /**
     * 从未知来源设置页返回后安装
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                updatePopupWindow.installApk();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        wv_custom_wave.startRunning();
        int number = SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + thePhoneNumber, activity.getApplicationContext());
        tl_title.setNumber(number);
        CLog.e(MainFragment.this.getClass().getName(), "onResume");
        EventBus.getDefault().post(new RefreshDeviceList(1));
    }

    @Override
    public void onStop() {
        super.onStop();
        wv_custom_wave.stopRunning();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
