/*
 * Immutable Serializable record of one user's expiry state: the times and the status are strings,
 * and expiredDays is the only numeric field.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CheckExpireModel(
    val userId: String,
    val userName: String,
    val expireTime: String,
    val expiredDays: Int,
    val startTime: String,
    val expireStatus: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
