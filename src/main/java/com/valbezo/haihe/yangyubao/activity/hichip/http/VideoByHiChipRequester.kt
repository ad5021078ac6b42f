/*
 * Wraps the backend calls for camera binding, video info, preset points and channel switching, and
 * returns RxJava Observables from ApiStrategy's API service. The first four methods pass their
 * arguments straight through as separate parameters. getChannelData and changeChannelStatus first
 * build a string map and turn it into a request body with OkhttpUtil.generateRequestBody. No state
 * is kept here; each call fetches the service again.
 */
package com.valbezo.haihe.yangyubao.activity.hichip.http

import com.valbezo.haihe.yangyubao.Net.ApiStrategy
import com.valbezo.haihe.yangyubao.Utils.OkhttpUtil
import com.valbezo.haihe.yangyubao.javaBean.AddPresetDataBean
import com.valbezo.haihe.yangyubao.javaBean.ChangeChannelStatusBean
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean
import com.valbezo.haihe.yangyubao.javaBean.PostBindVideoBean
import com.valbezo.haihe.yangyubao.javaBean.VideoInfoDataBean

import io.reactivex.Observable

import retrofit2.http.Field

class VideoByHiChipRequester
private constructor() {
    companion object {

        /**
         * 绑定视频
         * @param userId
         * @param token
         * @param serialNo
         * @param videoSerialNo
         * @param videoDesc
         * @return
         */
        @JvmStatic
        fun bindVideoHaixin(userId: String,
                            token: String,
                            serialNo: String,
                            videoSerialNo: String,
                            videoDesc: String): Observable<PostBindVideoBean> =
            ApiStrategy.getApiService().bindVideoHaixin(userId, token, serialNo, videoSerialNo, videoDesc)

        /**
         * 查询视频信息
         * @param userId
         * @param token
         * @param serialNo
         * @return
         */
        @JvmStatic
        fun getVideoInfo(userId: String,
                         token: String,
                         serialNo: String): Observable<VideoInfoDataBean> =
            ApiStrategy.getApiService().getVideoInfo(userId, token, serialNo)

        /**
         * 增加预置点
         * @param userId
         * @param token
         * @param videoSn
         * @param index
         * @return
         */
        @JvmStatic
        fun addPresetHaixin(userId: String,
                            token: String,
                            videoSn: String,
                            @Field("index") index: Int): Observable<AddPresetDataBean> =
            ApiStrategy.getApiService().addPresetHaixin(userId, token, videoSn, index)

        /**
         * 删除预置点
         * @param userId
         * @param token
         * @param serialNo
         * @param index
         * @return
         */
        @JvmStatic
        fun deletePresetHaixin(userId: String,
                               token: String,
                               serialNo: String,
                               index: Int): Observable<AddPresetDataBean> =
            ApiStrategy.getApiService().deletePresetHaixin(userId, token, serialNo, index)

        /**
         *search 获取通道信息
         * @return
         */
        @JvmStatic
        fun getChannelData(token: String, userId: String, sn: String): Observable<ChannelDataBean> {
            // Unlike the pass-through methods above, this one takes token before userId, so
            // callers must watch the argument order. The map keys become the field names in the
            // generated request body.
            val map = mutableMapOf<String, String>("token" to token,
                    "userId" to userId,
                    "sn" to sn)
            return ApiStrategy.getApiService().getChannelData(OkhttpUtil.generateRequestBody(map))
        }

        /**
         * 请求开关状态的
         * @param token
         * @param userId
         * @param msgtype
         * @param idRtNodeValue
         * @param isOn
         * @return
         */
        @JvmStatic
        fun changeChannelStatus(token: String,
                                userId: String,
                                msgtype: String,
                                idRtNodeValue: String,
                                isOn: Boolean): Observable<ChangeChannelStatusBean> {
            // The channel's idRtNodeValue is sent under the key "object", and msgtype is passed
            // through unchanged. For example, ChannelDataViewBinder hands its callback the value
            // "ControlDo".
            val map = mutableMapOf<String, String>("token" to token,
                    "userId" to userId,
                    "msgtype" to msgtype,
                    "object" to idRtNodeValue)
            // The boolean is encoded as a string. Turning a switch on sends content=1 and turning
            // it off sends content=0, so the map always carries five entries.
            if (isOn)
                map["content"] = "1"
            else
                map["content"] = "0"
            return ApiStrategy.getApiService().changeChannelStatus(OkhttpUtil.generateRequestBody(map))
        }
    }
}
