/*
 * Generic Gson-mapped response envelope: a status code, a message read from either "msg" or
 * "message", and a typed data payload.
 */
package com.belvizo.yunyu.payservice.base

import android.text.TextUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class HttpModel<T> : Serializable {

    @Expose
    @SerializedName("code")
    var code = 0

    @SerializedName(value = "msg",alternate = ["message"])
    @Expose
    var msg: String? = null

    @Expose
    @SerializedName("data")
    open var data: T? = null

    /**
     * Only a code of zero counts as success; any other value, including negatives, fails.
     */
    fun success() = code == 0

    fun notSuccess() = !success()

    fun isMsgNull() = TextUtils.isEmpty(msg)

    override fun toString(): String {
        return "HttpModel(msg=$msg, data=$data)"
    }

    companion object {
        private const val serialVersionUID = -8591987583696258173L
    }

}
