/*
 * One entry of the detail list, which pairs a time string with its list of value records.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class SensorParameterDetailDataBeanData(
    @SerializedName("time")
    val time: String,
    @SerializedName("value")
    val value: List<SensorParameterDetailDataBeanDataValue>
)
