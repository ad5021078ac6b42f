/*
 * Pairs a description with the list of time slices read from the timeSlice key.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class SwitchValueBeanData(
    @SerializedName("description")
    val description : String,
    @SerializedName("timeSlice")
    val timeSlice : List<SwitchValueBeanDataTimeSlice>
)
