/*
 * Holds one device row with its name, number, balance and arrears, plus an edit mode that defaults
 * to NORMAL and a mutable selection flag.
 */
package com.belvizo.yunyu.payservice.model

import com.belvizo.yunyu.payservice.enums.EditMode
import java.io.Serializable

data class DeviceModel(
    val mode: EditMode = EditMode.NORMAL,
    var isChoose: Boolean = false,
    val deviceName: String,
    val deviceNo: String,
    val balance: Double,
    val arrears: Double
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID means Java serialization does not derive a version from the
         * class's shape.
         */
        private const val serialVersionUID: Long = -1L
    }
}
