/*
 * One point: a Long time paired with a Double value.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class AnalogQuantityBeanDataValue(
    @SerializedName("time") val time: Long,
    @SerializedName("value") val value: Double
)
