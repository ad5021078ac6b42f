/*
 * Base for camera wrappers that keeps only videoFlag, which subclasses pass through.
 */
package com.valbezo.haihe.yangyubao.encapsulation

abstract class VideoObject(videoSn: String, videoFlag: Int): IVideoOperator{
    var videoFlag = videoFlag
}
