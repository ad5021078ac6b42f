/*
 * Shows the user's control history as a paged list, seeded from a per-account disk cache so old
 * entries appear before the network answers. onCreate fills list from ACache, builds the adapter
 * over that list, creates the presenter and asks for the first page with an empty id. Each page
 * that arrives moves id to its last item's id, which becomes the cursor for the next request. The
 * first page replaces the shown data and refreshes the cache, and later pages are appended. More
 * pages are requested only while the previous page was full (10 items).
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ACache;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.adapter.HistoryRecyclerAdapter;
import com.valbezo.haihe.yangyubao.contract.ControlHistoryContract;
import com.valbezo.haihe.yangyubao.javaBean.ControlHistoryListBean;
import com.valbezo.haihe.yangyubao.presenter.ControlHistoryListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ControlHistoryActivity extends BaseActivity implements ControlHistoryContract.View {
    private BaseQuickAdapter historyAdapter;
    private ControlHistoryContract.Presenter mPresenter;
    /**
     * The adapter is built over this list, so the cached entries added in onCreate are what the
     * user sees until the first page replaces them.
     */
    private List<ControlHistoryListBean.DataBean.ListBean> list = new ArrayList<>();
    //用来加载更多时判断是否还有数据
    private List<ControlHistoryListBean.DataBean.ListBean> listBak = new ArrayList<>();
    //加载更多时标识
    private String id = "";

    private ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_history);
        aCache = ACache.get(getApplicationContext());
        // The cache key is the stored phone number plus "history_list", so each account reads and
        // writes its own entry.
        if (aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this) + "history_list") != null) {
            ArrayList<ControlHistoryListBean.DataBean.ListBean> cache_history_list = (ArrayList<ControlHistoryListBean.DataBean.ListBean>) aCache.getAsObject(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this) + "history_list");
            list.addAll(cache_history_list);
        }
        initView();
        // mPresenter is assigned only in setPresenter, and the next line needs it, so the
        // presenter has to be wired back to this view while it is being built.
        new ControlHistoryListPresenter(this, ApiStrategy.getApiService());
        mPresenter.getControlHistoryList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                SharedPreferenceUtil.getInstance().getString("token", this), id);
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        RecyclerView springView = findViewById(R.id.rv_hisoty);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("控制记录");
        springView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryRecyclerAdapter(R.layout.item_history, list);
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // listBak is the last page received, so a short page means no more data. A page of
                // 7 ends loading, a page of 10 asks for the next one. Before any page has arrived
                // the size is 0, so loading also ends.
                if (listBak.size() < 10) {
                    //结束加载更多，隐藏
                    historyAdapter.loadMoreEnd();
                } else {
                    mPresenter.getControlHistoryList(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", ControlHistoryActivity.this),
                            SharedPreferenceUtil.getInstance().getString("token", ControlHistoryActivity.this), id);
                }
            }
        }, springView);
        springView.setAdapter(historyAdapter);
    }

    @Override
    public void getControlHistoryListSuccess(List<ControlHistoryListBean.DataBean.ListBean> beans) {
        // A null result is ignored and leaves the load-more state unchanged.
        if (beans == null) {
            return;
        }
        if (beans.size() == 0) {
            //结束加载更多，隐藏
            historyAdapter.loadMoreEnd(true);
        } else {
            // An empty id means this is the first page, so it replaces the list and is the only
            // page written to the cache.
            if (TextUtils.isEmpty(id)) {
                aCache.put(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", ControlHistoryActivity.this) + "history_list", (ArrayList<ControlHistoryListBean.DataBean.ListBean>) beans);
                //刷新数据
                historyAdapter.setNewData(beans);
            } else {
                //加载更多时追加数据
                historyAdapter.addData(beans);
            }
            // If the page ends with id "57", the next request passes "57" as the cursor.
            id = beans.get(beans.size() - 1).getId();
            //loadMoreComplete必须调用，否则不会显示加载更多
            historyAdapter.loadMoreComplete();
            // Kept so the next load-more request can tell from this page's size whether more may
            // exist.
            listBak = beans;
        }
    }

    /**
     * Any request error stops load-more, so the footer does not keep spinning.
     */
    @Override
    public void error(Throwable e) {
        //结束加载更多，隐藏
        historyAdapter.loadMoreEnd(true);
    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void setPresenter(ControlHistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
