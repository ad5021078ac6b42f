/*
 * A serializable record of a paid validity period and its user, with times kept as strings.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

/**
 * This is a plain class rather than a data class, so it has no generated equals, hashCode or
 * toString.
 */
class NotifyPaySuccessModel(
    val expireStatus: Int,
    val expireTime: String,
    val startTime: String,
    val expiredDays: Int,
    val userId: String,
    val userName: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
