/*
 * Models a Gson-parsed response whose data is a list of described series of time-stamped values.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class AnalogQuantityBean(
    @SerializedName("data") val `data`: List<AnalogQuantityBeanData>,
    @SerializedName("msg") val msg: String,
    @SerializedName("status") val status: Int
)
