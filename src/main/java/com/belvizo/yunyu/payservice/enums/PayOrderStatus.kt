/*
 * Payment order states, each pairing a numeric code with a display name; getStatus maps a code
 * back to its state.
 */
package com.belvizo.yunyu.payservice.enums

/**
 * 支付订单状态
 */
enum class PayOrderStatus(val code: Int, val statusName: String) {

    /**
     * 未支付
     */
    NOT_PAY(0, "未支付"),

    /**
     * 已支付
     */
    PAYED(1, "已支付"),

    /**
     * 已取消
     */
    CANCEL_PAY(2, "已取消"),

    /**
     * 已退款
     */
    REFUND(3, "已退款");

    companion object {

        @JvmStatic
        fun getStatus(code: Int): PayOrderStatus {
            // Any code outside 0 to 3 falls back to NOT_PAY, so getStatus(7) and getStatus(-1)
            // both return the unpaid state rather than failing.
            return when (code) {
                NOT_PAY.code -> {
                    NOT_PAY
                }
                PAYED.code -> {
                    PAYED
                }
                CANCEL_PAY.code -> {
                    CANCEL_PAY
                }
                REFUND.code -> {
                    REFUND
                }
                else -> {
                    NOT_PAY
                }
            }
        }

    }

}
