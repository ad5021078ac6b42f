/*
 * Wraps a list of order-history rows. The nested row type is also Serializable, so the whole list
 * can be serialized together.
 */
package com.belvizo.yunyu.payservice.model

import com.belvizo.yunyu.payservice.enums.PayOrderStatus
import java.io.Serializable

data class OrderHistoryListModel(
    val list: List<ListModel>
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }

    /**
     * One order row. Amounts and times stay as strings, so callers must parse them before doing
     * arithmetic or comparing dates.
     */
    data class ListModel(
        val chargeTime: String,
        val timeLimit: String,
        val orderId: String,
        val payWay: String,
        val payMoney: String,
        val orderStatus: PayOrderStatus
    ): Serializable {
        companion object {
            private const val serialVersionUID: Long = -1L
        }
    }
}
