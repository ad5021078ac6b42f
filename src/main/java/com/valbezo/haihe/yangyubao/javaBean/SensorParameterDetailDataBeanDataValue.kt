/*
 * One value record read by Gson, holding a Double average, a description and a time string.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class SensorParameterDetailDataBeanDataValue(
    @SerializedName("avgValue")
    val avgValue: Double,
    @SerializedName("description")
    val description: String,
    @SerializedName("time")
    val time: String
)
