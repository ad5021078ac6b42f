/*
 * Shows an order's payment state from the launching intent and, from a GET to ORDER_DETAIL with
 * the orderId, one text line per order line.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.HttpUtils;
import com.valbezo.haihe.yangyubao.Utils.SimpleCallback;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import org.xutils.http.RequestParams;

/**
 * 订单详情: the lines of one order (extras orderId and status, "1" paid).
 */
public class OrderDetailActivity extends BaseActivity {
    private TextView vLines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        TitleLayout title = findViewById(R.id.tl_tile);
        title.setTitle("订单详情");
        title.setLeftButtonListener(v -> finish());
        title.setRightVisible(View.GONE);
        vLines = findViewById(R.id.tv_lines);
        ((TextView) findViewById(R.id.tv_status)).setText(
                "1".equals(getIntent().getStringExtra("status")) ? "支付状态：已支付" : "支付状态：未支付");

        // The status line above shows paid only for the exact extra "1"; a missing extra or any
        // other value reads unpaid.
        RequestParams params = new RequestParams(HttpUtils.ORDER_DETAIL);
        params.addQueryStringParameter("orderId", getIntent().getStringExtra("orderId"));
        HttpUtils.get(params, new SimpleCallback() {
            @Override
            public void doSuccess(JSON result) {
                StringBuilder sb = new StringBuilder();
                // The result must be a JSON array of objects, or the casts throw.
                for (Object o : (JSONArray) result) {
                    JSONObject line = (JSONObject) o;
                    // totalFee is divided by 100.0, so 1990 prints as 19.9 and 2000 as 20.0. A
                    // missing months or totalFee reads 0.
                    sb.append(line.getString("deviceName")).append("（").append(line.getString("deviceNo")).append("）  ")
                            .append(line.getIntValue("months")).append("个月  ¥")
                            .append(line.getIntValue("totalFee") / 100.0).append('\n');
                }
                // Replaces the text rather than appending to it; an empty array leaves it blank.
                vLines.setText(sb.toString());
            }
        });
    }
}
