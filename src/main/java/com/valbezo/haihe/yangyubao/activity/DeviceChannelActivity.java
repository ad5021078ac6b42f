/*
 * Shows the channels of one host, given by its serial number, as a list of normal channels and a
 * list of faulty ones. onCreate creates the presenter, builds ChannelRecyclerAdapter over
 * dataLists and faultLists, and fills both lists from ACache when cached entries for this serial
 * exist. onResume fetches fresh channel data each time the screen becomes visible.
 * getDeviceInformationSucceed replaces both lists, caches them and refreshes the view. Rename and
 * disable results show their message and fetch the channel data again, and a disable also posts
 * RefreshDeviceList(1).
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ACache;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.adapter.ChannelRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.DeviceChannelContract;
import com.valbezo.haihe.yangyubao.javaBean.ChannelRenameBean;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.NoteValueDisableBean;
import com.valbezo.haihe.yangyubao.presenter.DeviceChannelPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主机通道页面
 */
public class DeviceChannelActivity<T> extends BaseActivity implements View.OnClickListener, DeviceChannelContract.View<T> {
    private String serialNumber = "", deviceName = "";
    /**
     * The adapter keeps references to both lists, so they are only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<DeviceInformationBean.DataBean.ListBean> dataLists = new ArrayList<>();
    private ArrayList<DeviceInformationBean.DataBean.ListBean> faultLists = new ArrayList<>();
    private RecyclerView rv_channel_list;
    private DeviceChannelContract.Presenter presenter;
    private ChannelRecyclerAdapter channelRecyclerAdapter;
    private ACache cache_data;
    private TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_channel);
        serialNumber = getIntent().getStringExtra("serial_number");
        deviceName = getIntent().getStringExtra("device_name");

        new DeviceChannelPresenter(this, this);
        cache_data = ACache.get(getApplicationContext());
        titleLayout = findViewById(R.id.tl_tile);
        rv_channel_list = findViewById(R.id.rv_channel_list);
        channelRecyclerAdapter = new ChannelRecyclerAdapter(dataLists, faultLists, this, presenter);
        rv_channel_list.setLayoutManager(new LinearLayoutManager(this));
        rv_channel_list.setAdapter(channelRecyclerAdapter);

        // Both cached lists must exist before either is used, which keeps the normal and fault
        // lists from mixing data from different fetches. With serial "A1" the keys are
        // "A1device_channel_activity_list" and "A1fault_device_channel_activity_list".
        if (cache_data.getAsObject(serialNumber + "device_channel_activity_list") != null &&
                cache_data.getAsObject(serialNumber + "fault_device_channel_activity_list") != null) {
            dataLists.clear();
            dataLists.addAll((ArrayList<DeviceInformationBean.DataBean.ListBean>) cache_data.getAsObject(serialNumber + "device_channel_activity_list"));
            faultLists.clear();
            faultLists.addAll((ArrayList<DeviceInformationBean.DataBean.ListBean>) cache_data.getAsObject(serialNumber + "fault_device_channel_activity_list"));
            channelRecyclerAdapter.notifyDataSetChanged();
        }

        titleLayout.setTitle(deviceName);
        titleLayout.setLeftButtonListener(this);
        titleLayout.setRightVisible(View.GONE);
    }

    //请求主机通道信息
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first fetch starts here. Returning to
        // the screen fetches again, replacing whatever the cache supplied.
        presenter.getDeviceInformation(serialNumber, SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                SharedPreferenceUtil.getInstance().getString("token", this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void succeed(T detailBean) {
        // Only rename and disable results are handled here. Channel data arrives through
        // getDeviceInformationSucceed instead.
        if (detailBean instanceof ChannelRenameBean) {
            showToast(((ChannelRenameBean) detailBean).getData().getMsg());
            // After a rename the channel data is fetched again, so the list shows the new name
            // from the server.
            presenter.getDeviceInformation(serialNumber, SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                    SharedPreferenceUtil.getInstance().getString("token", this));
        } else if (detailBean instanceof NoteValueDisableBean) {
            showToast(((NoteValueDisableBean) detailBean).getData().getMsg());
            presenter.getDeviceInformation(serialNumber, SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                    SharedPreferenceUtil.getInstance().getString("token", this));
            // Besides reloading this screen, a disable notifies other screens with
            // RefreshDeviceList(1).
            EventBus.getDefault().post(new RefreshDeviceList(1));
        }
    }

    @Override
    public void failed(T detailBean) {
        // Failures for channel data and renames show nothing. Only a failed disable shows the
        // server's message.
        if (detailBean instanceof DeviceInformationBean) {
            DeviceInformationBean deviceInformationBean = (DeviceInformationBean) detailBean;
        } else if (detailBean instanceof ChannelRenameBean) {
            ChannelRenameBean channelRenameBean = (ChannelRenameBean) detailBean;
        } else if (detailBean instanceof NoteValueDisableBean) {
            showToast(((NoteValueDisableBean) detailBean).getData().getMsg());
        }
    }

    @Override
    public void error(Throwable throwable) {
        // Errors are only logged, so the screen keeps showing the cached or last fetched lists.
        CLog.e(getClass().getName(), throwable.getMessage());
    }

    @Override
    public void setPresenter(DeviceChannelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getDeviceInformationSucceed(List<DeviceInformationBean.DataBean.ListBean> data_lists, List<DeviceInformationBean.DataBean.ListBean> fault_lists) {
        dataLists.clear();
        dataLists.addAll(data_lists);
        faultLists.clear();
        faultLists.addAll(fault_lists);
        // Both lists are written under serial-specific keys, so the next visit to this host can
        // show them before the network answers.
        cache_data.put(serialNumber + "device_channel_activity_list", dataLists);
        cache_data.put(serialNumber + "fault_device_channel_activity_list", faultLists);
        channelRecyclerAdapter.notifyDataSetChanged();
    }
}
