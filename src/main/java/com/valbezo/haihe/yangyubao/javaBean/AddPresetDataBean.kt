/*
 * Models a Gson-parsed response carrying a numeric status, a top-level msg and a second msg nested
 * inside data.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class AddPresetDataBean(
    @SerializedName("data") val `data`: Data,
    @SerializedName("msg") val msg: String,
    @SerializedName("status") val status: Int
) {
    data class Data(
        @SerializedName("msg") val msg: String
    )
}
