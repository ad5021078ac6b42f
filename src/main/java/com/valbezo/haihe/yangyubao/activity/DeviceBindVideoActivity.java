/*
 * Lists the user's hosts so one can be chosen to bind a video device or sensor, with the option to
 * create a virtual host when none exist. onCreate creates the presenter, asks for the host list
 * and passes the intent extras and the shared snLists to MasterRecyclerAdapter through
 * MasterRecyclerBuilder. Presenter results come back as the generic T in succeed or failed and are
 * sorted by instanceof. A host list refills snLists. A video or sensor bind result shows its
 * message, posts FinishSettingActivity and RefreshDeviceList, and closes the screen. A
 * virtual-host result reloads the list. The FinishActivity and FinishBindVideoActivity events also
 * close the screen.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.FinishActivity;
import com.valbezo.haihe.yangyubao.Event.FinishBindVideoActivity;
import com.valbezo.haihe.yangyubao.Event.FinishSettingActivity;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.adapter.MasterRecyclerAdapter;
import com.valbezo.haihe.yangyubao.builder.MasterRecyclerBuilder;
import com.valbezo.haihe.yangyubao.contract.DeviceVideoBindContract;
import com.valbezo.haihe.yangyubao.javaBean.ChangeSensorBindBean;
import com.valbezo.haihe.yangyubao.javaBean.ChangeVideoBindBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.javaBean.PostCreateVMBean;
import com.valbezo.haihe.yangyubao.presenter.DeviceVideoBindPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择要绑定的主机列表页面
 */
public class DeviceBindVideoActivity<T> extends BaseActivity implements View.OnClickListener, DeviceVideoBindContract.View<T> {
    private RecyclerView rl_master_list;
    private Button bt_empty;
    /**
     * This same list object goes to the builder, and succeed refills it in place instead of
     * replacing it, then notifies the adapter.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists = new ArrayList<>();
    private DeviceVideoBindContract.Presenter presenter;
    private MasterRecyclerAdapter masterRecyclerAdapter;
    /**
     * These "" defaults are overwritten in onCreate by getStringExtra, which returns null when an
     * extra is missing.
     */
    private String videoSerialNo = "", sensorSn = "",
            deviceSn = "";
    private boolean mIsHiShipVideo;
    private String where_page_from;
    private String vfCode = "";
    private String videoKey = "";
    private boolean isFromRegister = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_video);
        // The presenter field is set only through setPresenter, and the next line calls it, so the
        // presenter has to call setPresenter back while it is being built.
        new DeviceVideoBindPresenter(this, this);
        presenter.getDeviceList();
        Intent intent = getIntent();
        where_page_from = intent.getStringExtra("where_page_from");
        vfCode = intent.getStringExtra("vf_code");
        videoKey = intent.getStringExtra("video_key");
        isFromRegister = intent.getBooleanExtra("isFromRegister",false);

        TitleLayout tl_tile = findViewById(R.id.tl_tile);
        tl_tile.setTitle("主机列表");
        tl_tile.setLeftButtonListener(this);
        videoSerialNo = getIntent().getStringExtra("videoserialno");
        deviceSn = getIntent().getStringExtra("device_sn");
        sensorSn = getIntent().getStringExtra("sensor_sn");
        mIsHiShipVideo = getIntent().getBooleanExtra("is_hai_ship_video", false);
        bt_empty = findViewById(R.id.bt_empty);
        // Stays hidden until a host list arrives. succeed shows it only when that list is empty.
        bt_empty.setVisibility(View.GONE);
        bt_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(DeviceBindVideoActivity.this)
                        .setTitle ( "是否创建虚拟主机?" )//设置对话框标题
                        .setMessage ("如果您当前没有主机，可以创建一个虚拟主机进行体验")//设置显示的内容
                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {//添加取消

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The result comes back to succeed or failed as a
                                // PostCreateVMBean. On success the host list is fetched again so
                                // the new virtual host shows.
                                presenter.postCreateVMBean(getToken(), getPhoneNumber());
                            }
                        }).create().show();
            }
        });
        rl_master_list = findViewById(R.id.rl_master_list);
        rl_master_list.setLayoutManager(new LinearLayoutManager(this));
        // Collects everything the rows need, including the old device serial and the originating
        // page, so the adapter can take its settings from one object.
        MasterRecyclerBuilder masterRecyclerBuilder = new MasterRecyclerBuilder()
                .setSnLists(snLists).setVideoSerialNo(videoSerialNo)
                .setOldDeviceSerialno(deviceSn)
                .setWhere_page_from(where_page_from)
                .setVfCode(vfCode).setVideoKey(videoKey).setFromRegister(isFromRegister)
                .setSensorSn(sensorSn).setHiShipVideo(mIsHiShipVideo);
        // The adapter gets the same presenter that was built with this activity as its view.
        masterRecyclerAdapter = new MasterRecyclerAdapter(this, masterRecyclerBuilder, presenter);
        rl_master_list.setAdapter(masterRecyclerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button is handled here. It closes the screen.
        switch (v.getId()) {
            case R.id.iv_left: finish();break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //全局的退出接口 任何地方抛出退出信息后就全部退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivity finishActivity) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishBindVideoActivity finishBindVideoActivity) {
       finish();
    }

    @Override
    public void succeed(T detailBean) {
        // The one callback serves every request type, so the runtime class of the bean decides
        // which branch runs.
        if (detailBean instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean) detailBean;
            snLists.clear();
            snLists.addAll(devicesGetBean.getData().getSnlist());
            // Example: an empty list shows the virtual-host button, and a list of 2 hosts hides
            // it.
            bt_empty.setVisibility(snLists.size() == 0 ? View.VISIBLE : View.GONE);
            masterRecyclerAdapter.notifyDataSetChanged();
            // The number in RefreshDeviceList tells which result caused the refresh: 1 for a
            // loaded host list, 2 for a video bind, 3 for a sensor bind.
            EventBus.getDefault().post(new RefreshDeviceList(1));
        } else if (detailBean instanceof ChangeVideoBindBean) {
            showToast(((ChangeVideoBindBean) detailBean).getData().getMsg());
            // The FinishSettingActivity and RefreshDeviceList events are posted before finish, so
            // listeners get them while this result is handled.
            EventBus.getDefault().post(new FinishSettingActivity());
            EventBus.getDefault().post(new RefreshDeviceList(2));
            finish();
        } else if (detailBean instanceof ChangeSensorBindBean) {
            showToast(((ChangeSensorBindBean) detailBean).getData().getMsg());
            EventBus.getDefault().post(new FinishSettingActivity());
            EventBus.getDefault().post(new RefreshDeviceList(3));
            finish();
        } else if (detailBean instanceof PostCreateVMBean) {
            showToast(((PostCreateVMBean) detailBean).getData().getMsg());
            presenter.getDeviceList();
        }
    }

    @Override
    public void failed(T detailBean) {
        // A failed host-list load shows nothing. The other failure types show the server's
        // message.
        if (detailBean instanceof DevicesGetBean) {
            DevicesGetBean devicesGetBean = (DevicesGetBean) detailBean;
        } else if (detailBean instanceof ChangeVideoBindBean) {
            showToast(((ChangeVideoBindBean) detailBean).getData().getMsg());
        } else if (detailBean instanceof ChangeSensorBindBean) {
            showToast(((ChangeSensorBindBean) detailBean).getData().getMsg());
        } else if (detailBean instanceof PostCreateVMBean) {
            showToast(((PostCreateVMBean) detailBean).getData().getMsg());
        }
    }

    @Override
    public void error(Throwable throwable) {
        // Network errors are only logged. No toast is shown and the list is left as it was.
        CLog.e(getClass().getName(), throwable.getMessage());
    }

    @Override
    public void setPresenter(DeviceVideoBindContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (presenter != null)
            presenter.unsubscribe();
    }
}
