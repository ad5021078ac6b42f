/*
 * Loads the user's order history from the ORDER_LIST endpoint one page at a time into a list, and
 * opens an order's details when a row is tapped. onCreate builds the views and the adapter, then
 * requests the first page. Each later page is requested when the paging list view asks for more
 * items. Every response is appended to the shared data list, which both backs the adapter and is
 * indexed by position in the click handler. The list view's loading and has-more flags are set
 * from how full the returned page is.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.SimpleCallback;
import com.valbezo.haihe.yangyubao.adapter.CommonAdapter;
import com.valbezo.haihe.yangyubao.adapter.CommonViewHolder;
import com.valbezo.haihe.yangyubao.javaBean.OrderHistory;
import com.valbezo.haihe.yangyubao.javaBean.OrderListPage;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 历史订单
 */
public class OrderHistoryActivity extends BaseActivity implements View.OnClickListener{
    private TitleLayout vTopBar;
    private PagingListView vRefreshList;

    private CommonAdapter<OrderHistory> mAdapter;
    /**
     * Backing list handed to the adapter; pages are only appended, never replaced, so a list view
     * position is also an index into this list.
     */
    private List<OrderHistory> data = new ArrayList<>();

    /**
     * Number of the last page requested; it starts at 0 because initData increments it before each
     * request, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * A page that returns fewer orders than this is taken as the last one.
     */
    private static final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        initView();
        initData();
    }

    private void initView() {
        vTopBar = (TitleLayout) findViewById(R.id.tl_tile);
        vRefreshList = (PagingListView) findViewById(R.id.list);

        vTopBar.setTitle("历史订单");
        vTopBar.setLeftButtonListener(this);

        vTopBar.setRightImageResource(R.drawable.pay_service_top_bar_order_history);
        // The right icon is assigned but hidden, so only the left title button reacts.
        vTopBar.setRightVisible(View.GONE);

        mAdapter = new CommonAdapter<OrderHistory>(this, data, R.layout.order_history_item) {
            @Override
            public void convert(CommonViewHolder helper, OrderHistory item) {
                helper.setText(R.id.order_id, "订单号：" + item.getOrderNo());
                // TextUtils.isEmpty is also true for null, so a missing pay time shows as an empty
                // value instead of the text null after the label.
                if (TextUtils.isEmpty(item.getPayTime())) {
                    item.setPayTime("");
                }
                helper.setText(R.id.pay_time, "支付时间：" + item.getPayTime());
                helper.setText(R.id.pay_way, "支付平台：" + item.getPayFlatForm());
                helper.setText(R.id.pay_money, "支付金额：" + item.getRealMoney());
                helper.setText(R.id.pay_status, "支付状态：" + item.getPayStatus());
            }
        };
        vRefreshList.setAdapter(mAdapter);

        vRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderHistoryActivity.this, OrderDetailActivity.class);
                // Indexing data by position works because the adapter was built on this same list
                // instance.
                intent.putExtra("orderId", data.get(position).getOrderId());
                intent.putExtra("status", data.get(position).getStatus());
                startActivity(intent);
            }
        });

        // Loading more reuses initData, which advances page on each call.
        vRefreshList.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                initData();
            }
        });
    }

    private void initData() {
        // Advancing first means every load-more call fetches the page after the last one
        // requested.
        page++;
        RequestParams params = new RequestParams(HttpUtils.ORDER_LIST);
        params.addQueryStringParameter("current", page);
        params.addQueryStringParameter("pageSize", pageSize);
        // orderUserId is the string stored under the thePhoneNumber preference key.
        params.addQueryStringParameter("orderUserId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x.app()));
        HttpUtils.get(params, new SimpleCallback() {
            @Override
            public void doSuccess(JSON response) {
                LogUtil.e(response.toJSONString());
                // The cast requires the response to be a JSON object, which is mapped onto
                // OrderListPage; its data list holds this page's orders.
                List<OrderHistory> list = ((JSONObject) response).toJavaObject(OrderListPage.class).getData();
                if (list != null && list.size() > 0) {
                    data.addAll(list);
                    // Example: with 45 orders, pages 1 and 2 each return 20 and keep loading
                    // enabled; page 3 returns 5, fewer than pageSize, so paging stops.
                    if (list.size() < pageSize) {
                        vRefreshList.setHasMoreItems(false);
                    } else {
                        vRefreshList.setHasMoreItems(true);
                    }
                    vRefreshList.setIsLoading(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing page ends paging without notifying the adapter, since
                    // nothing was added.
                    vRefreshList.setHasMoreItems(false);
                    vRefreshList.setIsLoading(false);
                }
            }

            @Override
            public void doFailue() {
                super.doFailue();
                // After a failed request paging stops, so no further page is requested through the
                // list view.
                vRefreshList.setHasMoreItems(false);
                vRefreshList.setIsLoading(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the view with id iv_left are handled, and they close the screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
