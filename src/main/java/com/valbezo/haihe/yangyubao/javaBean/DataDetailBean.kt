/*
 * Maps a JSON response onto nested Gson data classes: a top-level status and msg wrap a Data
 * object whose list holds X entries, each carrying its own list of Rtnodevalue readings. Gson
 * fills each property from the JSON key named in its @SerializedName, so a Kotlin property can be
 * renamed freely, but changing an annotation string changes which key is read.
 */
package com.valbezo.haihe.yangyubao.javaBean

import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope; status and msg are read as given, and nothing here checks their values.
 */
data class DataDetailBean(
    @SerializedName("data") val data: Data,
    @SerializedName("msg") val msg: String,
    @SerializedName("status") val status: Int
) {
    /**
     * The X entries keep the order of the JSON array.
     */
    data class Data(
        @SerializedName("list") val list: List<X>
    ) {
        /**
         * Properties typed Any, such as location, go through Gson's untyped mapping, so they
         * arrive as a map, list, string, Double, boolean or null depending on the JSON, and
         * callers must check the type before use.
         */
        data class X(
            @SerializedName("address") val address: Int,
            @SerializedName("bindtime") val bindtime: Long,
            @SerializedName("defDesc") val defDesc: String,
            @SerializedName("disabled") val disabled: Int,
            @SerializedName("linkCut") val linkCut: Int,
            @SerializedName("location") val location: Any,
            @SerializedName("priSerialNo") val priSerialNo: String,
            @SerializedName("rtnodevalue") val rtnodevalue: List<Rtnodevalue>,
            @SerializedName("serialNo") val serialNo: String
        ) {
            /**
             * Each reading carries its current value three ways (curValue, curIntValue,
             * curFloatValue) straight from the JSON; nothing here converts between them or checks
             * that they agree. The overtime, specialConfig and warnValue properties are untyped,
             * like location above.
             */
            data class Rtnodevalue(
                @SerializedName("address") val address: Int,
                @SerializedName("cfgWarnLevel") val cfgWarnLevel: Int,
                @SerializedName("curFloatValue") val curFloatValue: Double,
                @SerializedName("curIntValue") val curIntValue: Int,
                @SerializedName("curValue") val curValue: String,
                @SerializedName("description") val description: String,
                @SerializedName("disabled") val disabled: Int,
                @SerializedName("higwarn") val higwarn: Int,
                @SerializedName("idCategory") val idCategory: Int,
                @SerializedName("idRtNodeValue") val idRtNodeValue: String,
                @SerializedName("indexOfType") val indexOfType: Int,
                @SerializedName("intvlSave") val intvlSave: Int,
                @SerializedName("linkcut") val linkcut: Int,
                @SerializedName("location") val location: Any,
                @SerializedName("msgFilterIntvl") val msgFilterIntvl: Int,
                @SerializedName("oriCategory") val oriCategory: Int,
                @SerializedName("overtime") val overtime: Any,
                @SerializedName("recvTime") val recvTime: Long,
                @SerializedName("serialno") val serialno: String,
                @SerializedName("specialConfig") val specialConfig: Any,
                @SerializedName("valueType") val valueType: Int,
                @SerializedName("warnLevel") val warnLevel: Int,
                @SerializedName("warnValue") val warnValue: Any
            )
        }
    }

}
