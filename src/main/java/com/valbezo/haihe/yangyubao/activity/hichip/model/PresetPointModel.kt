/*
 * A serializable value that pairs a preset point's display name with its index.
 */
package com.valbezo.haihe.yangyubao.activity.hichip.model

import java.io.Serializable

data class PresetPointModel(val pointName:String,val pointIndex:Int):Serializable{
    companion object {
        private const val serialVersionUID = -1L
    }
}
