// Stand-in for WeChat OpenSDK (a billing service): a pay request comes straight back to the app's
// <package>.wxapi.WXPayEntryActivity as WeChat would send it, answered "failed" unless a test sets it to paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WXAPIFactory {
    /**
     * The errCode of every pay answer: -1 (failed). Only tests set it, e.g. to 0 (paid).
     */
    public static volatile int payErrCode = -1;
    /** The prepay ids of the pay requests answered paid. */
    private static final Set<String> paidPrepayIds = ConcurrentHashMap.newKeySet();

    /**
     * Whether a pay request with this prepay id was answered paid: the backend stand-in asks before it marks an order paid.
     */
    public static boolean answeredPaid(String prepayId) {
        return paidPrepayIds.contains(prepayId);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                int errCode = payErrCode;
                if (errCode == 0) {
                    paidPrepayIds.add(((PayReq) req).prepayId);
                }
                intent.putExtra("_wxapi_payresp_errcode", errCode);
                intent.putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_payresp_errcode")) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("_wxapi_payresp_errcode", -1);
                resp.errStr = resp.errCode == 0 ? null : "微信支付不可用";
                resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
