/*
 * A serializable data class for one payment order. Months, total fee and status are raw integers,
 * and times are strings.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class PayOrderModel(
    val id: String,
    val orderId: String,
    val months: Int,
    val totalFee: Int,
    val orderName: String,
    val orderDetail: String,
    val createTime: String,
    val orderStatus: Int,
    val paymentTime: String,
    val paymentChanel:Int
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
