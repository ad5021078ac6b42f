/*
 * Serializable time option that pairs display text and an integer charge limit with a mutable
 * chosen flag.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class TimeChooseModel(val timeStr: String,
                           val chargeTimeLimit: Int,
                           var isChoose: Boolean = false
) : Serializable {
    companion object {
        private val serialVersionUID = -1L
    }
}
