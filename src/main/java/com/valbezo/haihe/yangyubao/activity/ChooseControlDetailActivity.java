/*
 * Lets the user tick aerators in a checklist and sends the ticked map back to the caller through
 * EventBus. onCreate reads the intent extras in initData and only then builds the screen in
 * initView, because initView uses the type and checkMap that initData sets. For any type other
 * than "device", checkMap is parsed from the "checkedMap" JSON and handed to
 * ControlDeviceRecyclerAdapter. The confirm button counts the true entries, checks the bounds,
 * posts a MsgOfActivity of type "out_select" holding the adapter's map as JSON, and finishes.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.MsgOfActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.adapter.ControlDeviceRecyclerAdapter;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class ChooseControlDetailActivity extends BaseActivity {
    private ControlDeviceRecyclerAdapter controlDeviceRecyclerAdapter;
    private TreeMap<String, Boolean> checkMap;
    /**
     * Read only when type is "device"; otherwise it keeps -1.
     */
    private int hostCheckedPosition = -1;
    private String type;
    /**
     * Set from the "is_limit" extra, which defaults to false when absent, so the three-item cap
     * applies only when the caller asks for it.
     */
    private boolean is_limit = false;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_control_detail);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        Log.d("ChooseCtrl type", type);
        if ("device".equals(type)) {
            hostCheckedPosition = bundle.getInt("hostCheckedPosition");
        } else {
            String checkedMapStr = bundle.getString("checkedMap");
            // Gson fills a TreeMap built from the raw class token, so keys iterate in sorted
            // string order and JSON true/false values arrive as Boolean.
            checkMap = new Gson().fromJson(checkedMapStr, new TreeMap<String, Boolean>().getClass());
            is_limit = bundle.getBoolean("is_limit", false);
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        TextView tvComplete = findViewById(R.id.tv_complete);
        tvComplete.setText("确定");
        tvComplete.setVisibility(View.VISIBLE);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "device" no adapter is built, so confirm skips the checks and the event
                // and just closes the screen.
                if (controlDeviceRecyclerAdapter != null) {
                    // Nothing checked blocks confirming. With is_limit set, more than 3 checked also
                    // blocks it, so 4 chosen shows the limit toast.
                    int checked = 0;
                    for (Boolean isChecked : controlDeviceRecyclerAdapter.getMap().values()) {
                        // Boolean.TRUE.equals counts a null value as unchecked instead of throwing
                        // on unboxing.
                        checked += Boolean.TRUE.equals(isChecked) ? 1 : 0;
                    }
                    if (checked == 0) {
                        ToastUtil.showToast("请选择增氧机");
                        return;
                    } else if (is_limit && checked > 3) {
                        ToastUtil.showToast("最多选择三个增氧机");
                        return;
                    }
                    MsgOfActivity msg = new MsgOfActivity();
                    msg.setType("out_select");
                    // The whole map is sent, unchecked entries included, so the receiver gets both
                    // true and false keys.
                    msg.setContent(new Gson().toJson(controlDeviceRecyclerAdapter.getMap()));
                    EventBus.getDefault().post(msg);
                    Log.d("send choose event", msg.getType() + "," + msg.getContent());
                }
                finish();
            }
        });
        RecyclerView controlDeviceRecycler = findViewById(R.id.rv_control_device);
        // The title starts as the raw type and is replaced with the aerator label below for every
        // non-"device" type.
        tvTitle.setText(type);
        controlDeviceRecycler.setLayoutManager(new LinearLayoutManager(this));
        controlDeviceRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        if (!"device".equals(type)) {
            tvTitle.setText("增氧机");
            controlDeviceRecyclerAdapter = new ControlDeviceRecyclerAdapter(this, checkMap);
            controlDeviceRecycler.setAdapter(controlDeviceRecyclerAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
