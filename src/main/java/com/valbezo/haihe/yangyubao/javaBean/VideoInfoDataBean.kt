/*
 * Gson mapping of a video-info response. The top level holds status, msg and data. Data wraps a
 * single VideoInfo, and each field takes the JSON key named in its @SerializedName.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

data class VideoInfoDataBean(
    @SerializedName("data")
    val data: Data,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("status")
    val status: Int
) {
    data class Data(
        @SerializedName("videoInfo")
        val videoInfo: VideoInfo
    ) {
        /**
         * Gson fills these fields by reflection and does not check Kotlin nullability, so a key
         * missing from the JSON can leave a non-null-typed field holding null.
         */
        data class VideoInfo(
            @SerializedName("bindtime")
            val bindtime: Long,
            @SerializedName("description")
            val description: String,
            @SerializedName("idRtDevice")
            val idRtDevice: String,
            @SerializedName("key")
            val key: String,
            @SerializedName("positionIndexes")
            val positionIndexes: List<String>,
            @SerializedName("serialno")
            val serialno: String
        )
    }
}
