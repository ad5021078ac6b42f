/*
 * Receives WeChat Pay results: the activity creates an IWXAPI and passes both its launching intent
 * and any later intent to handleIntent, which calls back onReq or onResp. onResp acts only on
 * payment responses (type 5): it shows a toast, and on success maps the prepayId through
 * MyApplication.wxOrderKey to an order number, posts a ReloadCharge event flagged "WX" over
 * EventBus and clears that shared map. The activity closes after any payment response.
 */
package com.valbezo.haihe.yangyubao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valbezo.haihe.yangyubao.Event.ReloadCharge;
import com.valbezo.haihe.yangyubao.MyApplication;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private TextView show;
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        show = (TextView)findViewById(R.id.show);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the latest payment result rather than
        // the one the activity was first launched with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The response is serialized and parsed again so that prepayId can be read by key without
        // casting the BaseResp to its payment subtype.
        String s = JSON.toJSONString(resp);
        LogUtil.e("wxpayresult = " + s);
        JSONObject respJson = JSONObject.parseObject(s);
        // 5 = 支付结果回调
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                ToastUtil.showToast("支付成功！");
                // If the prepayId has no entry in wxOrderKey, the lookup yields null, and null is
                // then posted as the order number.
                payFinish(MyApplication.wxOrderKey.get(respJson.getString("prepayId")));
            } else {
                if (TextUtils.isEmpty(resp.errStr)) {
                    ToastUtil.showToast("支付失败！");
                } else {
                    ToastUtil.showToast(resp.errStr);
                }
            }
            // For response types other than 5, this line is not reached and the activity stays
            // open.
            finish();
        }
    }

    private void payFinish(String orderNo){
        notifyWxOrder(orderNo);
        finish();
    }

    private void notifyWxOrder(String orderNo) {
        ReloadCharge reloadCharge = new ReloadCharge();
        reloadCharge.setOrderNo(orderNo);
        reloadCharge.setFlag("WX");
        EventBus.getDefault().post(reloadCharge);
        // The whole map is emptied, not only this order's entry, so any other pending prepayId
        // keys are dropped too.
        MyApplication.wxOrderKey.clear();
    }
}
