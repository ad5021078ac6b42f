/*
 * Shows the control tasks for the logged-in phone number. initView fills the list from an ACache
 * entry, and every onResume refetches it through the presenter. Tapping a row opens one of three
 * editors, chosen by the text of the row's config. The operate button offers deletion, which saves
 * the host's remaining configs through the presenter and reloads the list on success. The floating
 * button and the empty-state button both open a picker for creating a task with an empty host id
 * and config. One shared snlist feeds the adapter, the cache and the delete logic.
 */
package com.valbezo.haihe.yangyubao.Fragment;

import android.content.Intent;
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
import com.valbezo.haihe.yangyubao.Base.BaseFragment;
import com.valbezo.haihe.yangyubao.Event.ResetNavigation;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ACache;
import com.valbezo.haihe.yangyubao.Utils.DensityUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.activity.ControlHistoryActivity;
import com.valbezo.haihe.yangyubao.activity.NewControlWaterO2Activity;
import com.valbezo.haihe.yangyubao.activity.NewSecurityActivity;
import com.valbezo.haihe.yangyubao.activity.NewTimeControlActivity;
import com.valbezo.haihe.yangyubao.adapter.ControlRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.ControlFragmentContract;
import com.valbezo.haihe.yangyubao.javaBean.HostListBean;
import com.valbezo.haihe.yangyubao.model.DeviceExpiredModel;
import com.valbezo.haihe.yangyubao.presenter.ControlListPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ControlFragment extends BaseFragment implements View.OnClickListener, ControlFragmentContract.View {

    private Button btnBlank;
    private RecyclerView recyclerView;
    private ControlRecyclerAdapter controlRecyclerAdapter;
    /**
     * Single list instance shared by the adapter, the cache writes and the delete logic; it is
     * refilled in place and never reassigned.
     */
    private ArrayList<HostListBean.DataBean.SnlistBean> snlist = new ArrayList<>();
    private TextView tvBlank;
    /**
     * Assigned only in setPresenter; initData, the delete confirmation and saveConfigSuccess all
     * dereference it.
     */
    private ControlFragmentContract.Presenter mPresenter;
    private FloatingActionButton floatingActionButton;
    /**
     * Picker popup for new tasks, rebuilt on every showSelectNewControlPop call so its handlers
     * dismiss the latest instance.
     */
    private PopupWindow newControlPopupWindow;
    private ACache aCache;
    /**
     * Delete popup, rebuilt on each showLongClickPop call and dismissed by its own delete handler.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getLayout() {
        return R.layout.fragment_control;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected View initView(View view) {
        ImageView ivBack = view.findViewById(R.id.iv_back);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView ivRight = view.findViewById(R.id.iv_right);
        recyclerView = view.findViewById(R.id.controlListRV);
        floatingActionButton = view.findViewById(R.id.fab);
        tvBlank = view.findViewById(R.id.tv_blank);
        btnBlank = view.findViewById(R.id.btn_blank);

        tv_title.setText("智慧控制");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.history);

        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        btnBlank.setOnClickListener(this);

        aCache = ACache.get(context);
        // The key is the stored phone number plus "plan_snlist", the same key
        // getControlListSuccess writes, so each account sees its own last fetched list at once.
        Object object = aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context) + "plan_snlist");
        if (object != null) {
            // Unchecked cast that expects the ArrayList written by getControlListSuccess.
            snlist.addAll((ArrayList<HostListBean.DataBean.SnlistBean>) object);
        }
        // A missing or empty cache entry shows the blank state with its create button instead of
        // the list.
        if (snlist.isEmpty()) {
            isBlank(true);
        } else {
            isBlank(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        controlRecyclerAdapter = new ControlRecyclerAdapter(context, snlist);
        controlRecyclerAdapter.setmOnItemClickListener(new ControlRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // When isExpired returns true the tap is ignored; the operate button has the same
                // guard.
                if (DeviceExpiredModel.isExpired(activity)) return;
                // A config containing both CtrlTime= and CtrlWaterO2= opens the time editor, since
                // that test runs first.
                Intent intent;
                // "CtrlTime=" is an aeration task and "CtrlWaterO2=" a dissolved-oxygen one; any
                // other config opens the security editor.
                if (snlist.get(position).getActConfigNew().contains("CtrlTime=")) {
                    intent = new Intent(activity, NewTimeControlActivity.class);
                    intent.putExtra("title", "编辑增氧控制任务");
                } else if (snlist.get(position).getActConfigNew().contains("CtrlWaterO2=")) {
                    intent = new Intent(activity, NewControlWaterO2Activity.class);
                    intent.putExtra("title", "编辑增氧控制任务");
                } else {
                    intent = new Intent(activity, NewSecurityActivity.class);
                    intent.putExtra("title", "编辑安防任务");
                }
                // Editing passes the row's host id and full config, where the create paths in
                // showSelectNewControlPop pass empty strings.
                intent.putExtra("hostId", snlist.get(position).getIdRtDevice());
                intent.putExtra("config", snlist.get(position).getActConfigNew());
                startActivity(intent);
            }
        });
        controlRecyclerAdapter.setmOnOperateClickListener(new ControlRecyclerAdapter.OnOperateClickListener() {
            @Override
            public void onOperateClick(View itemView, int position) {
                if (DeviceExpiredModel.isExpired(activity)) return;
                // The position is captured for the delete dialog, which reads snlist at that index
                // only when the user confirms.
                showLongClickPop(position);
            }
        });
        recyclerView.setAdapter(controlRecyclerAdapter);

        return view;
    }

    private void initData() {
        // A fresh presenter is made on every resume; mPresenter is used on the next line and is
        // assigned only in setPresenter, so the presenter must hand itself back before this call.
        new ControlListPresenter(this, ApiStrategy.getApiService());
        mPresenter.getHostList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context), SharedPreferenceUtil.getInstance().getString("token", context));
    }

    @Override
    protected void showClassName() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back removes this fragment and posts ResetNavigation on the default EventBus.
                removeSelf();
                EventBus.getDefault().post(new ResetNavigation());
                break;
            case R.id.fab:
                showSelectNewControlPop();
                break;
            // The blank-state button and the floating button share one picker, so creating a task
            // works whether or not the list is empty.
            case R.id.btn_blank:
                showSelectNewControlPop();
                break;
            case R.id.iv_right:
                startActivity(new Intent(context, ControlHistoryActivity.class));
                break;
        }
    }

    /**
     * 选择新增增氧控制还是安防任务
     */
    public void showSelectNewControlPop() {
        View content = activity.getLayoutInflater().inflate(R.layout.pop_newcontrol, null);
        content.findViewById(R.id.tv_new_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(activity, NewTimeControlActivity.class);
                intent.putExtra("title", "新增增氧控制任务");
                // The three create options differ only in target activity and title; each passes
                // empty hostId and config, where a row tap passes that row's values.
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);
            }
        });
        content.findViewById(R.id.tv_new_control_yq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();
                Intent intent = new Intent(activity, NewControlWaterO2Activity.class);
                intent.putExtra("title", "新增溶氧自动控制");
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);
            }
        });
        content.findViewById(R.id.tv_new_security).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newControlPopupWindow.dismiss();

                Intent intent = new Intent(activity, NewSecurityActivity.class);
                intent.putExtra("title", "新增安防任务");
                intent.putExtra("hostId", "");
                intent.putExtra("config", "");
                startActivity(intent);

            }
        });
        // Fixed 241 by 150 dp, converted to pixels. Focusable plus outside-touchable lets a tap
        // outside or the back key dismiss it, and update() applies these flags.
        newControlPopupWindow = new PopupWindow(content, DensityUtils.dip2px(context, 241f), DensityUtils.dip2px(context, 150F));
        newControlPopupWindow.setFocusable(true);
        newControlPopupWindow.setOutsideTouchable(true);
        newControlPopupWindow.update();
        //背景色半透明显示
        backgroundAlpha(0.4f);
        //让popwindow消失的时候背景从半透明变为全透明
        newControlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Anchored to the activity's decor view and centred, so it floats over the whole screen.
        newControlPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 显示控制表是否为空
     */
    public void isBlank(boolean show) {
        // INVISIBLE keeps the hidden views' layout space; the floating button hides in blank mode
        // because btnBlank takes over creation.
        if (show) {
            recyclerView.setVisibility(View.INVISIBLE);
            floatingActionButton.hide();
            tvBlank.setVisibility(View.VISIBLE);
            btnBlank.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            floatingActionButton.show();
            tvBlank.setVisibility(View.INVISIBLE);
            btnBlank.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Deleting one row means saving the host's config again without it; the popup's delete entry
     * opens a confirmation dialog first.
     */
    private void showLongClickPop(final int position) {
        View content = activity.getLayoutInflater().inflate(R.layout.pop_control_list, null);
        content.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                new AlertView.Builder().setContext(activity)
                        .setTitle("删除通知")
                        .setMessage("您确定要删除此条控制吗?")
                        .setStyle(AlertView.Style.Alert).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position1) {
                        // Only index 1, taken as the 确定 button, deletes; any other index does
                        // nothing.
                        if (position1 == 1) {
                            // 保留同一主机下除被删除项以外的配置
                            String remainingConfigs = "";
                            // Collects every other row of the same host, each prefixed by a
                            // newline, and skips rows that equals matches to the chosen one.
                            // Example: if host H has rows a, b and c, deleting b gives "\na\nc";
                            // deleting H's only row gives an empty string.
                            for (int i = 0; i < snlist.size(); i++) {
                                if (!snlist.get(i).equals(snlist.get(position))) {
                                    if (snlist.get(i).getIdRtDevice().equals(snlist.get(position).getIdRtDevice())) {
                                        remainingConfigs += "\n" + snlist.get(i).getActConfigNew();
                                    }
                                }
                            }
                            // Saves the rebuilt config for the chosen row's host. Nothing is
                            // removed locally here, so the list on screen changes only when
                            // saveConfigSuccess refetches it.
                            mPresenter.saveActConfig(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity),
                                    SharedPreferenceUtil.getInstance().getString("token", activity),
                                    snlist.get(position).getIdRtDevice(),
                                    remainingConfigs);
                        }
                    }
                }).setDestructive("取消")
                        .setOthers(new String[]{"确定"})
                        .build()
                        .setCancelable(true)
                        .show();

            }
        });

        // Only 100 dp tall because only the delete entry is wired; dimming and dismiss handling
        // mirror showSelectNewControlPop.
        popupWindow = new PopupWindow(content, DensityUtils.dip2px(context, 241f), DensityUtils.dip2px(context, 100F));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        //背景色半透明显示
        backgroundAlpha(0.4f);
        //让popwindow消失的时候背景从半透明变为全透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //实现背景色半透明
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.4 dims it while a popup is open, and the
        // dismiss listeners restore it with 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void getControlListSuccess(ArrayList<HostListBean.DataBean.SnlistBean> dataSnlist) {
        // Refills the same list object in place, so the adapter built in initView sees the new
        // rows after notifyDataSetChanged.
        snlist.clear();
        snlist.addAll(dataSnlist);
        // Caching under the phone-number key lets initView show this list immediately next time.
        aCache.put(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context) + "plan_snlist", snlist);
        controlRecyclerAdapter.notifyDataSetChanged();
        // The blank state is recomputed, so deleting the last task switches the screen back to the
        // create button.
        if (snlist.isEmpty()) {
            isBlank(true);
        } else {
            isBlank(false);
        }
    }

    @Override
    public void saveConfigSuccess() {
        ToastUtil.showToast("删除操作成功");
        // Refetches the whole list so the deleted row disappears from the screen and the cache.
        mPresenter.getHostList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context), SharedPreferenceUtil.getInstance().getString("token", context));
    }

    @Override
    public void error(String msg) {
        // Errors only raise a toast; the current list and the cache stay as they are.
        ToastUtil.showToast(msg);
    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void setPresenter(ControlFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
