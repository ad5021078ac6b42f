/*
 * Pages through the user's hosts in a ViewPager, building each page on demand. instantiateItem
 * inflates a page, fills in the name and serial number, and wires the title tap to the presenter
 * and the page tap to openHost. It then calls showLines, which fills in the host's lines when the
 * server replies. openHost fetches the user's cameras, keeps those bound to this host, and either
 * starts the HiChip helper or calls open. open hands the host and its keyed cameras to
 * VideoWithChannelActivity.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbezo.haihe.yangyubao.Interface.IGetCurrentPosition;
import com.valbezo.haihe.yangyubao.Net.ApiMethods;
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener;
import com.valbezo.haihe.yangyubao.Net.ProgressObserver;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.activity.VideoWithChannelActivity;
import com.valbezo.haihe.yangyubao.activity.hichip.HiChipUIHelper;
import com.valbezo.haihe.yangyubao.contract.AfterLoginContract;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.DeviceNodeInfoBean;
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoBean;
import com.valbezo.haihe.yangyubao.javaBean.VideoListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per host: its name (a tap on the arrow opens the presenter's list of hosts), its lines
 * and readings from getDeviceInformation, and a tap on the page opens the host's pond screen with
 * its cameras. A camera without a verification key is of the second family: a host that has only
 * such cameras opens that family's screen instead.
 */
public class MyDeviceDataPagerAdapter extends PagerAdapter {
    /**
     * Read for the page count and each page's host, and passed whole to the presenter. Changes to
     * it need notifyDataSetChanged.
     */
    private final ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists;
    private final Activity activity;
    private final AfterLoginContract.Presenter presenter;
    private final IGetCurrentPosition currentPosition;

    public MyDeviceDataPagerAdapter(ArrayList<DevicesGetBean.DataBean.DevOneBean> snLists, Activity activity,
                                    AfterLoginContract.Presenter presenter, IGetCurrentPosition currentPosition) {
        this.snLists = snLists;
        this.activity = activity;
        this.presenter = presenter;
        this.currentPosition = currentPosition;
    }

    /**
     * The host's node list, a JSON array of {oriCategory, indexOfType}; empty for none.
     */
    public static List<DeviceNodeInfoBean> getRtnodeFromStr(String rtnodevalue) {
        // A null or empty string skips Gson. Gson returns null for the text "null", so both cases
        // end in an empty list, while malformed JSON throws. For example,
        // [{"oriCategory":1,"indexOfType":2}] gives one node.
        List<DeviceNodeInfoBean> nodes = rtnodevalue == null || rtnodevalue.isEmpty() ? null
                : new Gson().<List<DeviceNodeInfoBean>>fromJson(rtnodevalue, new TypeToken<List<DeviceNodeInfoBean>>() {
                }.getType());
        return nodes == null ? new ArrayList<DeviceNodeInfoBean>() : nodes;
    }

    @Override
    public int getCount() {
        return snLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages.
        // Each rebuilt page sends a fresh getDeviceInformation request.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final DevicesGetBean.DataBean.DevOneBean host = snLists.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.device_data_page, container, false);
        final View title = page.findViewById(R.id.ll_page_title);
        final ImageView arrow = page.findViewById(R.id.iv_arrow);
        ((TextView) page.findViewById(R.id.tv_host_name)).setText(host.getDefDesc());
        ((TextView) page.findViewById(R.id.tv_host_sn)).setText(host.getSerialNo());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the callback at tap time, not the position this page was
                // built for.
                presenter.showDeviceListClick(snLists, currentPosition.getCurrentPosition(), title, arrow);
            }
        });
        // Taps on the title go to the title's own listener, and any other tap on the page opens
        // the host.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHost(activity, host);
            }
        });
        // The lines arrive later through the network reply. Until then, ll_lines shows whatever
        // the layout holds.
        showLines(host, (LinearLayout) page.findViewById(R.id.ll_lines));
        // PagerAdapter expects the adapter to attach its own views, and destroyItem below removes
        // this same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds the credentials on each call from SharedPreferenceUtil, with the stored phone number
     * serving as userId. It returns a new mutable map so callers can add their own keys.
     */
    private static Map<String, String> user(Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
        map.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
        return map;
    }

    private void showLines(DevicesGetBean.DataBean.DevOneBean host, final LinearLayout lines) {
        Map<String, String> map = user(activity);
        map.put("sn", host.getSerialNo());
        ApiMethods.getDeviceInformation(new ProgressObserver<DeviceInformationBean>(activity, new ObserverOnNextListener<DeviceInformationBean>() {
            @Override
            public void onNext(DeviceInformationBean bean) {
                // On a non-zero status, or when data or the list is missing, the rows already
                // shown stay as they are.
                if (bean.getStatus() != 0 || bean.getData() == null || bean.getData().getList() == null) {
                    return;
                }
                // Clearing first means a repeated reply replaces the rows instead of appending to
                // them.
                lines.removeAllViews();
                for (DeviceInformationBean.DataBean.ListBean line : bean.getData().getList()) {
                    TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.device_data_line, lines, false);
                    // A non-empty curValue wins. Otherwise curIntValue 1 gives "开启" and any other
                    // number gives "关闭"; for example, curValue "" with curIntValue 0 shows "关闭".
                    String value = line.getCurValue() != null && !line.getCurValue().isEmpty() ? line.getCurValue()
                            : (line.getCurIntValue() == 1 ? "开启" : "关闭");
                    // linkcut 1 overrides the value, so the row reads as the description, two
                    // spaces, then "离线".
                    row.setText(line.getDescription() + "  " + (line.getLinkcut() == 1 ? "离线" : value));
                    lines.addView(row);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, false), map);
    }

    /**
     * Opens the host's screen once its cameras (getVideoList, those bound to the host) are known.
     */
    public static void openHost(final Activity activity, final DevicesGetBean.DataBean.DevOneBean host) {
        // The list covers all of the user's cameras, so it is filtered by id_rt_device below.
        ApiMethods.getVideoList(new ProgressObserver<VideoListBean>(activity, new ObserverOnNextListener<VideoListBean>() {
            @Override
            public void onNext(VideoListBean bean) {
                List<VideoBean> cameras = new ArrayList<>();
                VideoListBean.DataBean.ListBean secondFamily = null;
                if (bean.getStatus() == 0 && bean.getData() != null && bean.getData().getList() != null) {
                    for (VideoListBean.DataBean.ListBean camera : bean.getData().getList()) {
                        // host.getIdRtDevice() must not be null, or this throws a
                        // NullPointerException.
                        if (!host.getIdRtDevice().equals(camera.getId_rt_device())) {
                            continue;
                        }
                        // A camera with a null or empty key goes to secondFamily. If several such
                        // cameras match, the last one in the list is kept.
                        if (camera.getKey() == null || camera.getKey().isEmpty()) {
                            secondFamily = camera;
                            continue;
                        }
                        VideoBean video = new VideoBean();
                        video.setSerialno(camera.getSerialno());
                        video.setKey(camera.getKey());
                        video.setDescription(camera.getDescription());
                        cameras.add(video);
                    }
                }
                // The HiChip screen opens only when no keyed camera matched. For example, keyed
                // camera A plus unkeyed camera B opens the channel screen with [A], while B alone
                // opens the helper with B's serial.
                if (cameras.isEmpty() && secondFamily != null) {
                    // No log-in is kept for these cameras: the factory one is used.
                    HiChipUIHelper.goVideoByHiChip(activity, host.getSerialNo(), secondFamily.getSerialno(), "admin", "admin");
                } else {
                    open(activity, host, cameras);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the host screen still opens, with an empty camera list.
                open(activity, host, new ArrayList<VideoBean>());
            }
        }, true), user(activity));
    }

    private static void open(Activity activity, DevicesGetBean.DataBean.DevOneBean host, List<VideoBean> cameras) {
        Intent intent = new Intent(activity, VideoWithChannelActivity.class);
        intent.putExtra("device_sn", host.getSerialNo());
        intent.putExtra("device_name", host.getDefDesc());
        // The first keyed camera becomes the default, and with none VIDEO_SN is the empty string.
        intent.putExtra("VIDEO_SN", cameras.isEmpty() ? "" : cameras.get(0).getSerialno());
        // All keyed cameras go as a Gson JSON array of VideoBean, so the receiving screen must
        // parse the same shape.
        intent.putExtra("video_list", new Gson().toJson(cameras));
        activity.startActivity(intent);
    }
}
