/*
 * Gson maps a reply whose data list holds SwitchValueBeanData items, alongside a status and a
 * message.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class SwitchValueBean(
    @SerializedName("data")
    val data : List<SwitchValueBeanData>,
    @SerializedName("msg")
    val msg : String,
    @SerializedName("status")
    val status : Int
)
