/*
 * Shows three lists (hosts, cameras and sensors), each backed by its own ArrayList and
 * RecyclerView adapter, all sharing one presenter. initView sets up the title bar and the lists,
 * then loadLists sends three requests. Their replies return separately through succeed, which
 * refills the matching list and notifies its adapter. Any other successful reply, and each
 * RefreshDeviceList event received while the fragment is started, triggers a fresh loadLists. The
 * row adapters call back into the doChange methods, which open ScanActivity with a where_page_from
 * flag and the serials of the item being changed.
 */
package com.valbezo.haihe.yangyubao.Fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.valbezo.haihe.yangyubao.Base.BaseFragment;
import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.activity.ScanActivity;
import com.valbezo.haihe.yangyubao.adapter.MyDeviceRecyclerAdapter;
import com.valbezo.haihe.yangyubao.adapter.MySensorRecyclerAdapter;
import com.valbezo.haihe.yangyubao.adapter.MyVideoRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.DeviceListContract;
import com.valbezo.haihe.yangyubao.javaBean.BaseBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.javaBean.SensorListBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoListBean;
import com.valbezo.haihe.yangyubao.presenter.DeviceListPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The user's hosts, cameras and sensors (the drawer's device list). Each row's operations go
 * through DeviceListPresenter; a change or an added device starts with a scan of the new device's
 * label. The lists are reloaded on each RefreshDeviceList and after each rename or removal.
 */
public class DeviceListFragment extends BaseFragment implements DeviceListContract.View {
    /**
     * The adapters hold these same list objects, so the lists are final and are only cleared and
     * refilled in place; swapping in a new list would leave an adapter showing the old one.
     */
    private final ArrayList<DevicesGetBean.DataBean.DevOneBean> hosts = new ArrayList<>();
    private final ArrayList<VideoListBean.DataBean.ListBean> cameras = new ArrayList<>();
    private final ArrayList<SensorListBean.DataBean.ListBean> sensors = new ArrayList<>();
    /**
     * Kept so succeed can notify the adapter whose list it has just refilled.
     */
    private RecyclerView.Adapter hostAdapter, cameraAdapter, sensorAdapter;
    /**
     * Set only through setPresenter, and null until the presenter is built in initView.
     */
    private DeviceListContract.Presenter presenter;
    protected TitleLayout titleLayout;

    @Override
    public int getLayout() {
        return R.layout.fragment_device_list;
    }

    @Override
    public void showClassName() {
        CLog.i("fragment", getClass().getSimpleName());
    }

    @Override
    public View initView(View view) {
        // The presenter field is assigned only in setPresenter, and the lines below already use
        // it, so this constructor must call setPresenter on this view before it returns.
        new DeviceListPresenter(this, activity);
        titleLayout = view.findViewById(R.id.tl_title);
        titleLayout.setTitle(getString(R.string.devices_title));
        titleLayout.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
            }
        });
        titleLayout.setRightImageResource(R.drawable.contact_add);
        titleLayout.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseKindToAdd();
            }
        });
        // Each list gets the presenter so its rows can send their own operations through it; the
        // results come back to this fragment through succeed or failed.
        hostAdapter = list(view, R.id.rv_hosts, new MyDeviceRecyclerAdapter(hosts, activity, presenter));
        cameraAdapter = list(view, R.id.rv_cameras, new MyVideoRecyclerAdapter(cameras, activity, presenter));
        sensorAdapter = list(view, R.id.rv_sensors, new MySensorRecyclerAdapter(sensors, activity, presenter));
        // This first load runs at view creation, before onStart registers for events, so a device
        // change pushed earlier is seen only through this load.
        loadLists();
        return view;
    }

    /**
     * Sets up one vertical list with dividers and returns the adapter, so initView can keep it for
     * later notifyDataSetChanged calls.
     */
    private RecyclerView.Adapter list(View view, int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = view.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only while the fragment is registered. A RefreshDeviceList posted
        // while it is stopped is missed until the next event or the next successful operation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so the bus
        // stops holding the fragment once it is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Reads the stored phone and token afresh on each call, so a newer log-in is picked up. The
     * three requests are independent, and their replies may arrive in any order.
     */
    private void loadLists() {
        String phone = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context);
        String token = SharedPreferenceUtil.getInstance().getString("token", context);
        presenter.getDeviceList(phone, token);
        presenter.getVideoList(phone, token);
        presenter.getSensorList(phone, token);
    }

    private void chooseKindToAdd() {
        // The array order must match the three labels below. For example, tapping position 1, the
        // cameras label, opens ScanActivity with SCAN_ADD_VIDEO.
        final String[] flags = {Flags.SCAN_ADD_DEVICE, Flags.SCAN_ADD_VIDEO, Flags.SCAN_ADD_SENSOR};
        new AlertView.Builder().setContext(context).setTitle(getString(R.string.devices_add))
                .setStyle(AlertView.Style.ActionSheet)
                .setOthers(new String[]{getString(R.string.devices_hosts), getString(R.string.devices_cameras), getString(R.string.devices_sensors)})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        startActivity(new Intent(context, ScanActivity.class).putExtra("where_page_from", flags[position]));
                    }
                }).build().setCancelable(true).show();
    }

    /**
     * Delivered on the main thread, so loadLists runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeviceList refreshDeviceList) {
        loadLists();
    }

    @Override
    public void succeed(Object bean) {
        // Tells replies apart by bean type. Each list branch clears before adding so a reload
        // replaces rather than appends; for example, two loads of three hosts still show three
        // rows, not six.
        if (bean instanceof DevicesGetBean) {
            hosts.clear();
            hosts.addAll(((DevicesGetBean) bean).getData().getSnlist());
            hostAdapter.notifyDataSetChanged();
        } else if (bean instanceof VideoListBean) {
            cameras.clear();
            cameras.addAll(((VideoListBean) bean).getData().getList());
            cameraAdapter.notifyDataSetChanged();
        } else if (bean instanceof SensorListBean) {
            sensors.clear();
            sensors.addAll(((SensorListBean) bean).getData().getList());
            sensorAdapter.notifyDataSetChanged();
        } else {
            // A rename or a removal went through.
            showToast(((BaseBean) bean).getMsg());
            loadLists();
        }
    }

    @Override
    public void failed(Object bean) {
        // Shows the server's message and leaves all three lists as they were.
        showToast(((BaseBean) bean).getMsg());
    }

    @Override
    public void error(Throwable e) {
        // Only logs, and String.valueOf turns a null message into the text null. Nothing is shown
        // to the user, and the lists keep their old contents.
        CLog.e(getClass().getName(), String.valueOf(e.getMessage()));
    }

    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doChangeDeviceConfig(String deviceSn) {
        // Opens the scan screen in CONFIG_CHANGE_DEVICE mode with the row's serial as
        // oldDeviceSerialno. The list reloads only when a RefreshDeviceList event arrives later,
        // not on return.
        startActivity(new Intent(context, ScanActivity.class)
                .putExtra("where_page_from", Flags.CONFIG_CHANGE_DEVICE)
                .putExtra("oldDeviceSerialno", deviceSn));
    }

    @Override
    public void doChangeVideoConfig(String videoSn, String deviceSn, String videoKey) {
        // The extra keys here must match the names the receiving screen reads, so renaming one
        // breaks the hand-off.
        startActivity(new Intent(context, ScanActivity.class)
                .putExtra("where_page_from", Flags.CONFIG_CHANGE_VIDEO)
                .putExtra("oldVideoSerialno", videoSn)
                .putExtra("device_sn", deviceSn));
    }

    @Override
    public void doChangeSensorConfig(String deviceSn, String sensorSn) {
        startActivity(new Intent(context, ScanActivity.class)
                .putExtra("where_page_from", Flags.CONFIG_CHANGE_SENSOR)
                .putExtra("oldVideoSerialno", sensorSn)
                .putExtra("device_sn", deviceSn));
    }
}
