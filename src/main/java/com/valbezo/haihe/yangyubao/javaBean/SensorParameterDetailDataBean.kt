/*
 * Gson maps a reply whose data list holds SensorParameterDetailDataBeanData entries, alongside a
 * status and a message.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class SensorParameterDetailDataBean(
    @SerializedName("data")
    val `data`: List<SensorParameterDetailDataBeanData>,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
)
