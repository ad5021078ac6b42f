/*
 * Payment methods with numeric codes; getPayWayName turns a code into a localized name from string
 * resources.
 */
package com.belvizo.yunyu.payservice.enums

import android.content.Context

import com.belvizo.yunyu.payservice.R

/**
 * 支付方式
 */
enum class PayWay(val code: Int) {

    /**
     * 支付宝
     */
    ALIPAY(1),

    /**
     * 微信支付
     */
    WXPAY(2);

    companion object {

        @JvmStatic
        fun getPayWayName(context: Context, code: Int): String {
            // Codes other than 1 or 2 yield an empty string, so a caller showing the name gets
            // blank text, not an error.
            return when {
                ALIPAY.code == code -> {
                    context.getString(R.string.pay_service_pay_way_alipay)
                }
                WXPAY.code == code -> {
                    context.getString(R.string.pay_service_pay_way_wxpay)
                }
                else -> {
                    ""
                }
            }
        }

    }

}
