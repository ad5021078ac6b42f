/*
 * One time slice whose start and end times Gson reads as Long numbers.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class SwitchValueBeanDataTimeSlice(
    @SerializedName("endTime")
    val endTime : Long,
    @SerializedName("startTime")
    val startTime : Long
)
