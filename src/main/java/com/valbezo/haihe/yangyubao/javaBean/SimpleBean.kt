/*
 * Minimal Gson reply that carries only a status code and a message.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class SimpleBean(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
)
