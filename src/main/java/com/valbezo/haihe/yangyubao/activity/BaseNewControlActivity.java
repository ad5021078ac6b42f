/*
 * An abstract task editor: subclasses supply the layout, the rule type, the start and stop values
 * and how to show a parsed rule, and this class handles choosing the host and outputs and saving.
 * An idxitem extra selects linkage mode, where the outputs come from the intent and the finished
 * rule is posted back. Otherwise the hosts are loaded, and once a host is chosen its outputs are
 * numbered from its device list. outIndexes and outMap together hold the output choice, and save
 * joins them into the rule text.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.ChooseHostEvent;
import com.valbezo.haihe.yangyubao.Event.MsgOfActivity;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DeviceUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.contract.NewControlContract;
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;
import com.valbezo.haihe.yangyubao.javaBean.LinkAgePara;
import com.valbezo.haihe.yangyubao.presenter.NewControlPresenter;
import com.valbezo.haihe.yangyubao.theUi.ControlItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * What the three task editors share: one rule "type=start,stop,&lt;out,out&gt;" (LinkAgePara).
 * ControlFragment starts them with title, hostId and config (one line, "" for a new task): the
 * host is picked here and its whole config is saved with the rule in place of the edited line.
 * DeviceLinkageActivity starts them with title, config, idxitem, device_name and
 * device_out_index_set: the rule goes back to it as a "linkage_item" event, and it saves.
 */
public abstract class BaseNewControlActivity extends BaseActivity implements NewControlContract.View, View.OnClickListener {
    private NewControlContract.Presenter mPresenter;
    private String config;
    private String idxitem;
    private String hostId;
    private List<HostListBean.DataBean.SnlistBean> hosts = new ArrayList<>();
    /**
     * -1 means no host has been chosen yet; it is also the checked position given to the chooser
     * dialog, where -1 leaves every item unchecked.
     */
    private int hostChecked = -1;
    /** The output numbers the host offers; the chooser's row key k stands for the k-th. */
    private List<String> outIndexes = new ArrayList<>();
    /** Row keys from one ("1", "2" ...), as ChooseControlDetailActivity keys its rows. */
    private TreeMap<String, Boolean> outMap = new TreeMap<>();
    private ControlItemView civHost;
    private ControlItemView civOut;

    protected abstract int getLayout();

    /** The rule's type, e.g. "CtrlTime". */
    protected abstract String getType();

    /** Start and stop from the screen, or null after a toast when they do not make a rule. */
    protected abstract String[] getValues();

    protected abstract void showValues(LinkAgePara para);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        Intent intent = getIntent();
        // A missing config becomes "", which later steps treat as a new task: nothing is
        // pre-filled, no output is pre-checked, and save appends the rule instead of replacing a
        // line.
        config = intent.getStringExtra("config") == null ? "" : intent.getStringExtra("config");
        idxitem = intent.getStringExtra("idxitem");
        hostId = intent.getStringExtra("hostId");
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        TextView tvComplete = findViewById(R.id.tv_complete);
        tvComplete.setText("保存");
        tvComplete.setVisibility(View.VISIBLE);
        tvComplete.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        civHost = findViewById(R.id.civ_host);
        civOut = findViewById(R.id.civ_out);
        if (civOut != null) {
            civOut.setOnClickListener(this);
        }
        // LinkAgePara parses the edited rule so the subclass can fill its start and stop fields.
        LinkAgePara para = TextUtils.isEmpty(config) ? null : new LinkAgePara(config);
        if (para != null) {
            showValues(para);
        }
        new NewControlPresenter(this, ApiStrategy.getApiService());
        // A non-null idxitem means linkage mode: the device name and the output list come from the
        // intent, and no host request is made.
        if (idxitem != null) {
            civHost.setTextRightText(intent.getStringExtra("device_name"));
            String outSet = intent.getStringExtra("device_out_index_set");
            // For example, "2,4" gives outIndexes ["2","4"], shown as rows "1" and "2".
            setOutIndexes(TextUtils.isEmpty(outSet) ? new ArrayList<String>() : Arrays.asList(outSet.split(",")));
        } else {
            // A task being edited stays on its host; a new one is given a host here.
            if (TextUtils.isEmpty(hostId)) {
                civHost.setOnClickListener(this);
            }
            // When hostId is set, getHostSuccess picks the matching host itself; otherwise the
            // host row stays empty until the user taps it.
            mPresenter.getHost(phone(), token());
        }
    }

    private String phone() {
        return SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
    }

    private String token() {
        return SharedPreferenceUtil.getInstance().getString("token", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                save();
                break;
            case R.id.civ_host:
                chooseHost();
                break;
            case R.id.civ_out:
                // An empty outMap means no outputs are known yet: no host is chosen outside
                // linkage mode, or the host or the intent offered none.
                if (outMap.isEmpty()) {
                    ToastUtil.showToast(hostChecked < 0 && idxitem == null ? "请先选择主机" : "没有可选的增氧机");
                    return;
                }
                Intent intent = new Intent(this, ChooseControlDetailActivity.class);
                intent.putExtra("type", "out");
                // The chooser gets the current check state as JSON and sends the edited map back
                // through an "out_select" MsgOfActivity.
                intent.putExtra("checkedMap", new Gson().toJson(outMap));
                startActivity(intent);
                break;
        }
    }

    private void chooseHost() {
        if (hosts.isEmpty()) {
            ToastUtil.showToast("没有可选的主机");
            return;
        }
        String[] names = new String[hosts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = hosts.get(i).getDefDesc();
        }
        // The pick goes out as a ChooseHostEvent, so onChooseHost handles a pick from the dialog
        // and the automatic pick in getHostSuccess in the same way.
        new AlertDialog.Builder(this).setTitle("选择主机").setSingleChoiceItems(names, hostChecked, (dialog, which) -> {
            dialog.dismiss();
            EventBus.getDefault().post(new ChooseHostEvent(which));
        }).show();
    }

    @Subscribe
    public void onChooseHost(ChooseHostEvent event) {
        hostChecked = event.getHostChecked();
        civHost.setTextRightText(hosts.get(hostChecked).getDefDesc());
        // The outputs are emptied before the request, so the previous host's rows can't be saved
        // while the new host's list loads.
        setOutIndexes(new ArrayList<String>());
        mPresenter.getControlDevice(hosts.get(hostChecked).getSerialNo(), phone(), token());
    }

    @Subscribe
    public void onOutSelect(MsgOfActivity msg) {
        if ("out_select".equals(msg.getType())) {
            // The returned map replaces the current one whole; its keys must still be row numbers
            // within outIndexes, because getOut looks them up by position.
            outMap = new Gson().fromJson(msg.getContent(), new TypeToken<TreeMap<String, Boolean>>() {
            }.getType());
            showOut();
        }
    }

    /** Rows start unchecked, except the outputs of the rule being edited. */
    private void setOutIndexes(List<String> indexes) {
        outIndexes = indexes;
        // Example: a config whose outputs are "2", with indexes ["1","2","3"], gives {"1"=false,
        // "2"=true, "3"=false}.
        List<String> chosen = TextUtils.isEmpty(config) ? new ArrayList<String>() : Arrays.asList(new LinkAgePara(config).getOut().split(","));
        outMap = new TreeMap<>();
        for (int i = 0; i < indexes.size(); i++) {
            outMap.put(String.valueOf(i + 1), chosen.contains(indexes.get(i)));
        }
        showOut();
    }

    /** The chosen outputs joined by ",", in row order. */
    private String getOut() {
        StringBuilder out = new StringBuilder();
        // The keys are compared as text, so with ten or more rows "10" sorts before "2". Example:
        // outIndexes ["1","2","3"] with rows 1 and 3 checked gives "1,3".
        for (Map.Entry<String, Boolean> e : outMap.entrySet()) {
            if (Boolean.TRUE.equals(e.getValue())) {
                out.append(out.length() == 0 ? "" : ",").append(outIndexes.get(Integer.parseInt(e.getKey()) - 1));
            }
        }
        return out.toString();
    }

    private void showOut() {
        if (civOut != null) {
            StringBuilder tip = new StringBuilder();
            // Each chosen output goes through DeviceUtils.convertMisc, and the results are joined
            // by 、; when the built text is empty, the row shows 请选择.
            for (String out : getOut().split(",")) {
                tip.append(tip.length() == 0 ? "" : "、").append(DeviceUtils.convertMisc(out));
            }
            civOut.setTextRightText(tip.length() == 0 ? "请选择" : "增氧机" + tip);
        }
    }

    private void save() {
        String[] values = getValues();
        if (values == null) {
            return;
        }
        // The security task drives no aerator: its rule names the host's one security output.
        String out = civOut == null ? "1" : getOut();
        if (out.isEmpty()) {
            ToastUtil.showToast("请选择增氧机");
            return;
        }
        // Example: type CtrlTime, values {s, e} and outputs "1,3" give CtrlTime=s,e,<1,3>.
        String rule = getType() + "=" + values[0] + "," + values[1] + ",<" + out + ">";
        // In linkage mode the rule goes back as an event tagged with idxitem, and nothing is sent
        // to the server from here.
        if (idxitem != null) {
            MsgOfActivity msg = new MsgOfActivity();
            msg.setType("linkage_item");
            msg.setContent(rule);
            msg.setTag(idxitem);
            EventBus.getDefault().post(msg);
            finish();
            return;
        }
        // Outside linkage mode a host must have been chosen, and hostChecked stays -1 until one
        // is.
        if (hostChecked < 0) {
            ToastUtil.showToast("请选择主机");
            return;
        }
        // The host's whole config is rewritten: its lines are split on "\n", the edited line is
        // swapped for the new rule, and all the lines are joined again and saved.
        HostListBean.DataBean.SnlistBean host = hosts.get(hostChecked);
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(host.getActConfigNew())) {
            lines.addAll(Arrays.asList(host.getActConfigNew().split("\n")));
        }
        // indexOf finds the first line equal to the original config. If none matches, as for a new
        // task or a line changed since, the rule is appended instead.
        int edited = TextUtils.isEmpty(config) ? -1 : lines.indexOf(config);
        if (edited >= 0) {
            lines.set(edited, rule);
        } else {
            lines.add(rule);
        }
        mPresenter.saveActConfig(phone(), token(), host.getIdRtDevice(), TextUtils.join("\n", lines));
    }

    @Override
    public void getHostSuccess(HostListBean hostListBean) {
        hosts = hostListBean.getData() == null || hostListBean.getData().getSnlist() == null
                ? new ArrayList<HostListBean.DataBean.SnlistBean>() : hostListBean.getData().getSnlist();
        for (int i = 0; i < hosts.size(); i++) {
            // A host whose id equals hostId is chosen through onChooseHost, which also loads its
            // outputs.
            if (hosts.get(i).getIdRtDevice().equals(hostId)) {
                onChooseHost(new ChooseHostEvent(i));
            }
        }
    }

    @Override
    public void getControlDeviceSuccess(List<DeviceInformationBean.DataBean.ListBean> list) {
        List<String> indexes = new ArrayList<>();
        // Outputs are numbered from 1 up to the list's size by position, not read from the items:
        // three devices give ["1","2","3"].
        for (int i = 1; i <= list.size(); i++) {
            indexes.add(String.valueOf(i));
        }
        setOutIndexes(indexes);
    }

    @Override
    public void saveActConfigSuccess() {
        ToastUtil.showToast("保存成功");
        // The screen closes only after the server confirms the save; error only shows a toast and
        // leaves the screen open.
        finish();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void error(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setPresenter(NewControlContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
