/*
 * Loads the user's alarm messages page by page through NotifyPresenter and appends each page to
 * one list that the adapter draws. The first page that has rows saves a per-phone read mark. Every
 * successful load clears the per-phone unread count and posts ShowNotifyIcon so the bell can
 * redraw. freshData, the ILoadingFooter callback, asks for the next page.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Event.ShowNotifyIcon;
import com.valbezo.haihe.yangyubao.Interface.ILoadingFooter;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.adapter.NotifyRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.NotifyContract;
import com.valbezo.haihe.yangyubao.javaBean.NotifyMessageBean;
import com.valbezo.haihe.yangyubao.presenter.NotifyPresenter;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's alarm messages, newest first, 20 a page. Opening it reads them: the bell's count
 * (the_notify_number plus the phone) goes back to 0, and messages older than the newest seen
 * here are drawn gray the next time.
 */
public class NotifyActivity extends BaseActivity implements NotifyContract.View, ILoadingFooter {

    private NotifyContract.Presenter presenter;
    private final List<NotifyMessageBean.DataBean.ListBean> messages = new ArrayList<>();
    private NotifyRecyclerAdapter adapter;
    private String phone;
    /**
     * Page number sent to the server, starting at 1; only freshData raises it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        TitleLayout title = findViewById(R.id.tl_title);
        title.setTitle("通知消息");
        title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phone = getPhoneNumber();
        // The key ends with the phone number, so each account on the device keeps its own mark.
        int readMark = SharedPreferenceUtil.getInstance().getInteger("notify_read_mark" + phone, this);
        adapter = new NotifyRecyclerAdapter(this, messages, this, readMark);
        RecyclerView list = findViewById(R.id.rv_notify);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // request() below uses presenter, which only setPresenter assigns, so it has to be set
        // while this constructor runs.
        new NotifyPresenter(this, this);
        request();
    }

    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", phone);
        map.put("token", getToken());
        map.put("page", String.valueOf(page));
        presenter.getNotifyMessage(map);
    }

    @Override
    public void freshData() {
        page++;
        request();
    }

    @Override
    public void succeed(NotifyMessageBean notifyMessageBean) {
        List<NotifyMessageBean.DataBean.ListBean> list = notifyMessageBean.getData().getList();
        // Only page 1 moves the mark, to one past the newest message id: if the newest id is 57,
        // then 58 is saved. Later pages hold older messages and leave the mark alone.
        if (page == 1 && !list.isEmpty()) {
            SharedPreferenceUtil.getInstance().putInteger("notify_read_mark" + phone, list.get(0).getIdLogWarn() + 1, this);
        }
        // Any successful load counts as reading, so the unread count drops to 0 and the bell is
        // told to redraw.
        SharedPreferenceUtil.getInstance().putInteger("the_notify_number" + phone, 0, this);
        EventBus.getDefault().post(new ShowNotifyIcon());
        // An empty page ends the paging: redrawing would bind the footer and ask again.
        adapter.setFooterShow(false);
        // An empty page adds nothing and skips the redraw.
        if (!list.isEmpty()) {
            messages.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(NotifyMessageBean notifyMessageBean) {
        ToastUtil.showToast(notifyMessageBean.getMsg());
    }

    @Override
    public void error(Throwable e) {
        ToastUtil.showToast("网络错误");
    }

    @Override
    public void setPresenter(NotifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
