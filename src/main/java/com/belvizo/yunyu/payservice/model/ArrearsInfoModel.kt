/*
 * Immutable Serializable data class pairing two strings, arrearsDeviceNum and arrearsPrice,
 * compared by value.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class ArrearsInfoModel(
    val arrearsDeviceNum: String,
    val arrearsPrice: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
