/*
 * Shows and edits a device's linkage rules, each one a config string in lkitems. onCreate binds
 * the views, then initData builds the presenter and requests the rules from the server, and
 * initView fills the list from the local cache and wires the adapter. Editor screens send created
 * or edited rules back as MsgOfActivity events, where an empty tag appends and a numeric tag
 * replaces that index. Deletion only changes the local list. saveConfig sends the whole list as
 * newline-joined text, and a successful save reloads it from the server.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.MsgOfActivity;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ACache;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.CompareUtil;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.adapter.DevLinkageRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.DevLinkageContract;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.presenter.DevLinkagePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class DeviceLinkageActivity extends BaseActivity implements View.OnClickListener,DevLinkageContract.View {
    private ImageView ivLeft;
    private TextView tvTitle,tvBlank,tvRight;
    private Button btnBlank;
    private FloatingActionButton floatingActionButton;
    private ACache aCache;
    private DevLinkageRecyclerAdapter controlRecyclerAdapter;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow,newControlPopupWindow;
    /**
     * outIndexSet and descDevice come from the launching intent and are handed unchanged to every
     * editor screen this activity opens.
     */
    private String idDevice,descDevice,outIndexSet;
    /**
     * Holds the rule strings in display order and is passed to the adapter, so list positions
     * double as the indexes sent to editors as "idxitem".
     */
    private ArrayList<String> lkitems=new ArrayList<>();
    private DevLinkageContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_linkage);
        ivLeft = findViewById(R.id.iv_left_common);
        tvTitle = findViewById(R.id.tv_title);
        tvRight= findViewById(R.id.tv_right);
        tvBlank=findViewById(R.id.tv_blank_devlink);
        btnBlank=findViewById(R.id.btn_blank_devlink);
        recyclerView=findViewById(R.id.rcv_devlink);
        floatingActionButton=findViewById(R.id.fab_devlink);

        // initData runs first, but its reply handler uses aCache and the adapter, which are only
        // created in initView, so the reply must arrive after initView has run.
        initData();
        initView();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    /**
     * Switches between the empty state and the list, based only on whether lkitems has any
     * entries.
     */
    void checkView(){
        if(lkitems.isEmpty()){
            isBlank(true);
        }else {
            isBlank(false);
        }
    }

    private void initView() {
        btnBlank.setOnClickListener(this);
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        aCache=ACache.get(this);
        // The list is cached per account and device (phone number, device id and "dev_linkage_list"),
        // so the device's last known rules show before the server reply replaces them.
        if(aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)+getIntent().getStringExtra("device_id")+"dev_linkage_list")!=null)
            lkitems.addAll((ArrayList<String>) aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)+getIntent().getStringExtra("device_id")+"dev_linkage_list"));
        // Runs right after the cache load, so a cached non-empty list shows the list view even
        // before the server answers.
        checkView();
        Intent intent = getIntent();
        descDevice = intent.getStringExtra("device_name");
        tvTitle.setText(descDevice+" 联动配置");
        idDevice= intent.getStringExtra("device_id");
        outIndexSet=intent.getStringExtra("device_out_index_set");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        controlRecyclerAdapter=new DevLinkageRecyclerAdapter(this,descDevice,lkitems);
        controlRecyclerAdapter.setmOnItemClickListener(new DevLinkageRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A device that DeviceExpiredModel reports as expired cannot open an editor; the
                // click does nothing.
                if(DeviceExpiredModel.isExpired(DeviceLinkageActivity.this)){
                    return;
                }
                Intent intent1;
                // The editor is chosen by a substring in the rule. A rule containing "CtrlTime="
                // opens the time editor, one containing "CtrlWaterO2=" opens the dissolved-oxygen
                // editor, and anything else is treated as a security rule. The time check runs
                // first, so a string holding both keys goes to the time editor.
                if(lkitems.get(position).contains("CtrlTime=")){
                    intent1 = new Intent(DeviceLinkageActivity.this,NewTimeControlActivity.class);
                    intent1.putExtra("title", "编辑增氧控制任务");
                }else if(lkitems.get(position).contains("CtrlWaterO2=")){
                    intent1 = new Intent(DeviceLinkageActivity.this,NewControlWaterO2Activity.class);
                    intent1.putExtra("title", "编辑增氧控制任务");
                }else {
                    intent1 = new Intent(DeviceLinkageActivity.this,NewSecurityActivity.class);
                    intent1.putExtra("title", "编辑安防任务");
                }
                intent1.putExtra("config", lkitems.get(position));
                // The position goes out as a string and is expected back as the event tag, so
                // getMsgOfActivity replaces this entry instead of appending.
                intent1.putExtra("idxitem",String.valueOf(position));
                intent1.putExtra("device_name", descDevice);
                intent1.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent1);
            }
        });
        controlRecyclerAdapter.setmOnOperateClickListener(new DevLinkageRecyclerAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(View view, final int position) {
                // The same expiry check guards the delete popup, so expired devices cannot remove
                // rules either.
                if(DeviceExpiredModel.isExpired(DeviceLinkageActivity.this)){
                    return;
                }
                showLongClickPop(position);
            }
        });
        recyclerView.setAdapter(controlRecyclerAdapter);
    }

    private void initData() {
        String devid=getIntent().getStringExtra("device_id");
        // mPresenter is set only by setPresenter, so the next line relies on the presenter's
        // constructor calling setPresenter(this) before it returns.
        new DevLinkagePresenter(this,devid, ApiStrategy.getApiService());
        mPresenter.getHostActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)
                ,SharedPreferenceUtil.getInstance().getString("token",this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_blank_devlink:
                // The blank-state button and the floating button open the same chooser for a new
                // rule.
                showSelectNewControlPop();
                break;
            case R.id.iv_left_common:
                finish();
                break;
            case R.id.fab_devlink:
                showSelectNewControlPop();
                break;
            case R.id.tv_right:
                saveConfig();
                break;
        }
    }
    /**
     * Builds a fresh chooser popup each time, with one entry per rule type. Each entry dismisses
     * the popup through the field and opens its editor with an empty "config" and "idxitem"; the
     * empty index later makes the returned rule an append.
     */
    private void showSelectNewControlPop(){
        View contentView = getLayoutInflater().inflate(
                R.layout.pop_newcontrol, null);

        contentView.findViewById(R.id.tv_new_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(DeviceLinkageActivity.this, NewTimeControlActivity.class);
                intent.putExtra("title", "新增时间段控制");
                intent.putExtra("config", "");
                intent.putExtra("idxitem", "");
                intent.putExtra("device_name", descDevice);
                intent.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent);
            }
        });
        contentView.findViewById(R.id.tv_new_security).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(DeviceLinkageActivity.this, NewSecurityActivity.class);
                intent.putExtra("title", "新增安防任务");
                intent.putExtra("config", "");
                intent.putExtra("idxitem", "");
                intent.putExtra("device_name", descDevice);
                intent.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent);
            }
        });
        contentView.findViewById(R.id.tv_new_control_yq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(DeviceLinkageActivity.this, NewControlWaterO2Activity.class);
                intent.putExtra("title", "新增溶氧自动控制");
                intent.putExtra("config", "");
                intent.putExtra("idxitem", "");
                intent.putExtra("device_name", descDevice);
                intent.putExtra("device_out_index_set", outIndexSet);
                startActivity(intent);
            }
        });
        // Sized in dp and converted to pixels, giving 241 by 150 dp for the three-entry chooser.
        newControlPopupWindow = new PopupWindow(contentView,DensityUtils.dip2px(this,241),
                DensityUtils.dip2px(this,150));
        // Focusable plus outside-touchable lets a tap outside close the popup, and that close runs
        // the dismiss listener that restores the window alpha.
        newControlPopupWindow.setFocusable(true);
        newControlPopupWindow.setOutsideTouchable(true);
        newControlPopupWindow.update();

        // The window is dimmed to 40% while the popup is open; the dismiss listener sets it back
        // to fully opaque.
        backgroundAlpha(0.4f);
        newControlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        newControlPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * When true, hides the list and floating button and shows the blank text and its button. The
     * list is set INVISIBLE, not GONE, so it keeps its layout space.
     */
    private void isBlank(boolean is){
        if(is){
            recyclerView.setVisibility(View.INVISIBLE);
            floatingActionButton.hide();
            tvBlank.setVisibility(View.VISIBLE);
            btnBlank.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            floatingActionButton.show();
            tvBlank.setVisibility(View.INVISIBLE);
            btnBlank.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Joins the rules with "\n" and drops the trailing newline. For example ["a","b"] gives
     * "a\nb\n" and is trimmed to "a\nb". An empty list skips the trim and sends "", which saves an
     * empty configuration.
     */
    public void saveConfig(){
        StringBuilder stringBuilder = new StringBuilder();
        for (String dt:lkitems) {
            stringBuilder.append(dt+"\n");
        }
        if(stringBuilder.length()>0)
            stringBuilder.deleteCharAt(stringBuilder.length()-1);

        mPresenter.saveActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)
        ,SharedPreferenceUtil.getInstance().getString("token",this),idDevice,stringBuilder.toString());
    }
    /**
     * The position is captured by the delete callback, so it must still match lkitems when the
     * user confirms.
     */
    private void showLongClickPop(final int position) {
        View contentView = getLayoutInflater().inflate(
                R.layout.pop_control_list, null);

        contentView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                new AlertView.Builder().setContext(DeviceLinkageActivity.this)
                        .setTitle("删除通知")
                        .setMessage("您确定要删除此条控制吗?")
                        .setStyle(AlertView.Style.Alert)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int p) {
                                // Only the AlertView item at index 1 removes the rule; any other
                                // choice leaves the list unchanged. The removal is local until
                                // saveConfig is called.
                                if (p == 1) {
                                    lkitems.remove(position);
                                    controlRecyclerAdapter.notifyDataSetChanged();
                                    checkView();
                                }
                            }
                        })
                        .setDestructive("取消")
                        .setOthers(new String[]{"确定"})
                        .build()
                        .setCancelable(true)
                        .show();
            }
        });

        popupWindow = new PopupWindow(contentView,DensityUtils.dip2px(this,241),
                DensityUtils.dip2px(this,100));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        backgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Changes the alpha of the whole activity window, which dims everything behind a popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void getDevControlListSuccess(ArrayList<String> listBean) {
        // The server list fully replaces the local one, including any unsaved adds, edits or
        // deletions. It is then cached under the same phone-number plus device-id key that
        // initView reads.
        lkitems.clear();
        lkitems.addAll(listBean);
        aCache.put(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)+idDevice+"dev_linkage_list",lkitems);
        CLog.d("ctl ok",listBean.toString());
        controlRecyclerAdapter.notifyDataSetChanged();
        checkView();
    }

    @Override
    public void saveConfigSuccess() {
        ToastUtil.showToast("保存配置成功");
        // Reloads from the server after saving, so the shown list and the cache reflect what the
        // server stored.
        mPresenter.getHostActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)
                ,SharedPreferenceUtil.getInstance().getString("token",this));
    }

    @Override
    public void error(String errorMessage) {
        ToastUtil.showToast(errorMessage);
    }

    @Override
    public void setPresenter(DevLinkageContract.Presenter presenter) {
        // The only place mPresenter is assigned; it is called by the presenter as part of the
        // contract.
        mPresenter=presenter;
    }

    @Override
    public void fail(String msg) {
    }

    /**
     * Receives rules returned by the editor screens. Only events of type "linkage_item" are
     * handled.
     */
    @Subscribe
    public void getMsgOfActivity(MsgOfActivity msgEvent) {
        Log.d("dlk-getMsgOfActivity",msgEvent.getContent());
        if("linkage_item".equals(msgEvent.getType())){
            // An empty or blank tag means a new rule, which is appended to the end of the list.
            if(CompareUtil.isEmptySpace(msgEvent.getTag())){
                lkitems.add(msgEvent.getContent());
            }else {
                // A tag that is not a whole number makes Integer.valueOf throw, and an index at or
                // beyond the list size makes set throw. A negative index is only logged, but the
                // adapter is still notified.
                int idx=Integer.valueOf(msgEvent.getTag());
                if(idx>=0){
                    lkitems.set(idx, msgEvent.getContent());
                }else {
                    Log.e("设置增氧机联动控制","返回信息索引错误");
                }
            }
            // The list changes only locally here; it reaches the server only when the user taps
            // save.
            controlRecyclerAdapter.notifyDataSetChanged();
            checkView();
        }
    }
}
