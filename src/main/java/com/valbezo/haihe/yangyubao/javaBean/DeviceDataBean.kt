/*
 * Describes a device reply that Gson fills from JSON, with a status code, a message and one nested
 * Data object read from the data key.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class DeviceDataBean(
    @SerializedName("data")
    val data: Data,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
) {
    /**
     * Fields keep the types the JSON gives: aeratorPower is a String, and the others are Ints or a
     * string list.
     */
    data class Data(
        @SerializedName("aeratorPower")
        val aeratorPower: String,
        @SerializedName("aeratorType")
        val aeratorType: Int,
        @SerializedName("backupIdRtNodeValue")
        val backupIdRtNodeValue: List<String>,
        @SerializedName("disabled")
        val disabled: Int,
        @SerializedName("motorleak")
        val motorleak: Int,
        @SerializedName("openBackup")
        val openBackup: Int
    )
}
