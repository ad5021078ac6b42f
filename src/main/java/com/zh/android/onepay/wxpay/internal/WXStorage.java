/*
 * Persists the WeChat Pay app id through SPUtils under one fixed key and reads it back.
 */
package com.zh.android.onepay.wxpay.internal;

public class WXStorage {

  private static final String WX_PAY_APPID = "pay_wx_pay_appid";


  public static void saveWxPayId(String appid) {
    SPUtils.getInstance().put(WX_PAY_APPID,appid);
  }

  public static String getWxPayAppid() {
    return SPUtils.getInstance().getString(WX_PAY_APPID,"");
  }
}
