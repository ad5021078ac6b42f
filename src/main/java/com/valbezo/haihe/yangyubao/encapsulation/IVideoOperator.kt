/*
 * Lists everything a camera wrapper supports: paired start and stop calls for panning, tilting and
 * zooming, plus play control, a snapshot bitmap and release.
 */
package com.valbezo.haihe.yangyubao.encapsulation

import android.graphics.Bitmap

interface IVideoOperator {
    fun startSpin()
    fun turnLeftStart()
    fun turnRightStart()
    fun turnUpStart()
    fun turnDownStart()
    fun zoomInStart()
    fun zoomOutStart()
    fun turnLeftStop()
    fun turnRightStop()
    fun turnUpStop()
    fun turnDownStop()
    fun zoomInStop()
    fun zoomOutStop()
    fun startPlay()
    fun stopPlay()
    fun getPic(): Bitmap
    fun doRelease()
}
