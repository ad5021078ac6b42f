/*
 * Plays a camera's live stream in an X5WebView by loading an HTML page whose video element points
 * at an HLS address fetched from the server. The first startPlay reads the cached token and phone
 * number, requests the stream info, and stores the address in url. Later calls reload the page
 * straight from url without a request. getPic snapshots the web view, doRelease cancels the
 * request and destroys the view, and the turn and zoom overrides have empty bodies.
 */
package com.valbezo.haihe.yangyubao.encapsulation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils

import com.google.gson.Gson
import com.valbezo.haihe.yangyubao.MyApplication
import com.valbezo.haihe.yangyubao.Net.ApiStrategy
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.Utils.ToastUtil
import com.valbezo.haihe.yangyubao.Utils.X5WebView
import com.valbezo.haihe.yangyubao.javaBean.DaHuaUrlBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DaHuaVideo(var videoSn: String,videoFlag: Int,var mX5WebView: X5WebView) : VideoObject(videoSn, videoFlag) {

    /**
     * urlHead and urlEnd wrap the stream address, and the result is passed to loadDataWithBaseURL
     * as inline HTML, so no page file is needed.
     */
    private val urlHead = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'><meta name='viewport' " +
            "content='windth=dvice-width'><mate name='viewport' content='initial-scle=1'><title>" +
            "demo示例</title></head><body><video src='"
    private val urlEnd = "' poster='此处填写封面图片地址' controls='controls' width='100%' height='100%' " +
            "autoplay='autoplay'></video></body></html>"
    /**
     * Holds the pending stream-info request so startPlay and doRelease can cancel it.
     */
    private var dispose: Disposable? = null
    /**
     * Empty until a fetch succeeds, and once set it sends every later startPlay down the cached
     * branch.
     */
    private var url = ""
    override fun startSpin() {
        TODO("not implemented")
    }

    /**
     * Draws the web view at its current size into an RGB_565 bitmap, so the view must be laid out
     * first because createBitmap rejects a zero width or height.
     */
    override fun getPic(): Bitmap {
        val bitmap =
            Bitmap.createBitmap(mX5WebView.width, mX5WebView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        mX5WebView.draw(canvas)
        return bitmap
    }

    /**
     * The pending request is cancelled before the view is destroyed, so its callback cannot load
     * into a destroyed view.
     */
    override fun doRelease() {
        dispose?.dispose()
        mX5WebView.removeAllViews()
        mX5WebView.destroy()
    }

    override fun turnDownStart() {
    }

    override fun turnDownStop() {
    }

    override fun turnLeftStart() {
    }

    override fun turnLeftStop() {
    }

    override fun turnRightStart() {
    }

    override fun turnRightStop() {
    }

    override fun turnUpStart() {
    }

    override fun turnUpStop() {
    }

    override fun zoomInStart() {
    }

    override fun zoomInStop() {
    }

    override fun zoomOutStart() {
    }

    override fun zoomOutStop() {
    }

    override fun startPlay() {
        if (TextUtils.isEmpty(url)){
            //从缓存获取token
            val token: String = SharedPreferenceUtil.getInstance()
                .getString("token", MyApplication.getContext())
            //从缓存获取手机号
            val phoneNumber: String =
                (SharedPreferenceUtil.getInstance()
                    .getString("thePhoneNumber", MyApplication.getContext()))
            // Cancelling any earlier request first leaves at most one callback able to write url.
            if (dispose != null) {
                dispose!!.dispose()
            }
            dispose = null
            // The request runs on the io scheduler, and the result is observed on the main thread
            // because the callback touches the web view and shows toasts.
            dispose = ApiStrategy.getApiService().postDaHuaPlayUrl(phoneNumber, token, videoSn,"0","getLiveStreamInfo")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ t ->
                    if (t == null || t.getStatus() != 0) {
                        // A failure shows the server's data msg when the response carries one, and
                        // the default text otherwise.
                        var res = "播放失败"
                        if (t != null && t.getData() != null && t.getData()?.getMsg() != null){
                            res = t.getData()!!.getMsg()!!
                        }
                        ToastUtil.showToast(res)
                        return@subscribe
                    }else{
                        val gson = Gson()
                        // msginfo is itself a JSON string. This takes the hls address of the first
                        // stream, and any missing level or an empty stream list yields an empty url.
                        url = gson.fromJson(t.getData()?.getMsginfo(), DaHuaUrlBean::class.java)?.result?.data?.streams?.firstOrNull()?.hls ?: ""
                        // An empty address leaves url empty, so the next startPlay fetches again
                        // rather than reusing it.
                        if (TextUtils.isEmpty(url)){
                            ToastUtil.showToast("播放信息获取失败")
                            return@subscribe
                        }else {
                            mX5WebView.loadDataWithBaseURL(null, urlHead + url + urlEnd, "text/html", "utf-8", null)
                        }
                    }
                }, { e ->
                    val stackTraceElements = e.stackTrace
                    print(stackTraceElements)
                    ToastUtil.showToast("播放失败")
                })
        } else {
            // Reuses the stored address, so a stream address that changes on the server is not
            // picked up until a new instance fetches it.
            mX5WebView.loadDataWithBaseURL(null, urlHead + url + urlEnd, "text/html", "utf-8", null)
        }
    }

    override fun stopPlay() {

    }
}
