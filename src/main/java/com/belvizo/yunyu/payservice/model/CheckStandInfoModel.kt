/*
 * Immutable Serializable pair of strings, chooseDeviceNum and arrearsPrice, compared by value as a
 * data class.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CheckStandInfoModel(
    val chooseDeviceNum: String,
    val arrearsPrice: String

) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
