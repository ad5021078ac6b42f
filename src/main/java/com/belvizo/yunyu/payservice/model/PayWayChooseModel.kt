/*
 * One selectable payment-method entry with an icon resource id, a label, a PayWay value and a
 * selection flag that defaults to false.
 */
package com.belvizo.yunyu.payservice.model

import com.belvizo.yunyu.payservice.enums.PayWay
import java.io.Serializable

data class PayWayChooseModel(
    val iconResId: Int,
    val name: String,
    val payWay: PayWay,
    var isChoose: Boolean = false
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
