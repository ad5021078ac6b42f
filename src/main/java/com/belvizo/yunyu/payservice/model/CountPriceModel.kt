/*
 * Immutable Serializable holder of three strings, off, payPrice and totalPrice, which are kept as
 * text rather than parsed numbers.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CountPriceModel(
    val off: String,
    val payPrice: String,
    val totalPrice: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
