/*
 * Gson maps a reply that carries a String code and a message.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class MovePresetDataBean(
    @SerializedName("code")
    val code: String,
    @SerializedName("msg")
    val msg: String
)
