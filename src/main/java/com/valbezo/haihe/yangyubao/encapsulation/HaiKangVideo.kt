/*
 * Drives a camera through the EZOpenSDK: an EZPlayer built in init renders live video onto the
 * supplied surface, and pan and zoom go through EZOpenSDK.controlPTZ. Each direction or zoom has a
 * Start and a Stop method that send the same command with the START or STOP action, so callers are
 * expected to pair them. All PTZ calls funnel through ptzOption, which keeps one subscription at a
 * time in pztDisposable. doRelease cancels that subscription and stops and releases the player.
 */
package com.valbezo.haihe.yangyubao.encapsulation

import android.graphics.Bitmap
import android.os.Handler
import android.view.SurfaceHolder

import com.valbezo.haihe.yangyubao.MyApplication
import com.valbezo.haihe.yangyubao.Utils.CLog
import com.valbezo.haihe.yangyubao.Utils.ToastUtil
import com.videogo.exception.BaseException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * handler and surfaceHolder are passed straight to the player, which reports through the handler
 * and draws onto the holder's surface.
 */
class HaiKangVideo(videoSn: String,videoFlag: Int,videoKey:String,handler: Handler,surfaceHolder: SurfaceHolder): VideoObject(videoSn, videoFlag),
    IVideoOperator {
    var ezPlayer:EZPlayer
    /**
     * Only the latest PTZ command's subscription is kept, so disposing it in ptzOption or
     * doRelease stops delivery of any earlier result.
     */
    var pztDisposable:Disposable?=null
    /**
     * Runs the blocking controlPTZ call on the io scheduler and delivers its Boolean result to the
     * main thread, where it is logged. A BaseException is printed and passed to onError, which
     * shows its message as a toast.
     */
    private fun ptzOption(command: EZConstants.EZPTZCommand,
                          action: EZConstants.EZPTZAction){
        pztDisposable?.dispose()
        pztDisposable = null
        pztDisposable = Observable.create<Boolean> {
            try {
                it.onNext(
                        EZOpenSDK.getInstance()
                                .controlPTZ(videoSn, 1, command, action, 1)
                )
            }catch (e: BaseException){
                e.printStackTrace()
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    CLog.e(javaClass.name,"controlPTZ ptzCtrl result: $it")
                }, { e ->
                    ToastUtil.showToast(e.message)
                })
    }
    /**
     * VideoObject does not store its videoSn argument, so this property is what ptzOption reads.
     */
    var videoSn = videoSn

    /**
     * Creating and configuring the player here means the verify code, handler and surface are set
     * before any startPlay call.
     */
    init {
        ezPlayer = MyApplication.getEzOpenSDK().createPlayer(videoSn,1)
        ezPlayer.setPlayVerifyCode(videoKey)
        ezPlayer.setHandler(handler)
        ezPlayer.setSurfaceHold(surfaceHolder)
    }
    /**
     * Sends the same left pan START as turnLeftStart, so the rotation ends only on turnLeftStop.
     */
    override fun startSpin() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnLeftStart() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnRightStart() {//方向右开始
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnUpStart() {//方向上开始
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnDownStart() {//方向下开始
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun zoomInStart(){//镜头调焦+开始
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun zoomOutStart(){//镜头调焦-开始

        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    /**
     * STOP has to name the same command that START used, so each Stop method mirrors its Start
     * counterpart.
     */
    override fun turnLeftStop() {//方向左停止
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP)

    }

    override fun turnRightStop() {//方向右停止
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP)

    }

    override fun turnUpStop() {//方向上停止
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun turnDownStop() {//方向下停止
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP)

    }

    override fun zoomInStop(){//镜头调焦+停止
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun zoomOutStop(){//镜头调焦-停止

        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun startPlay() {
        ezPlayer.startRealPlay()
    }

    override fun stopPlay() {
        ezPlayer.stopRealPlay()

    }

    override fun getPic(): Bitmap {
        return ezPlayer.capturePicture()
    }

    /**
     * The PTZ subscription is cancelled first, and the stream is then stopped before the player is
     * released.
     */
    override fun doRelease() {
        pztDisposable?.dispose()
        ezPlayer.stopRealPlay()
        ezPlayer.release()
    }


}
