/*
 * One described series, where value holds its points, each a time and a number, in the JSON
 * array's order.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class AnalogQuantityBeanData(
    @SerializedName("description") val description: String,
    @SerializedName("value") val value: List<AnalogQuantityBeanDataValue>
)
