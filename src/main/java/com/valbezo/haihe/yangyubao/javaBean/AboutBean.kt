/*
 * Models a JSON response parsed with Gson, with a msg string beside a nested data object.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class AboutBean(
    @SerializedName("data") val data: Data,
    @SerializedName("msg") val msg: String
) {
    data class Data(
        @SerializedName("date") val date: String,
        @SerializedName("name") val name: String,
        @SerializedName("updateMessage") val updateMessage: List<String>
    )
}
