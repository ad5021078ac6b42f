/*
 * Starts the camera video screens by packing the camera credentials into an Intent under the
 * HiChipConstant.Key names. goVideoByHiChip opens VideoByHiChipActivity and also passes the host
 * serial, while goFullScreenVideoByHiChip opens FullScreenVideoByHiChipActivity without it. Both
 * are static so Java callers can use them, and both return without doing anything when a
 * credential is blank.
 */
package com.valbezo.haihe.yangyubao.activity.hichip

import android.app.Activity
import android.content.Intent

class HiChipUIHelper
private constructor() {
    companion object {

        /**
         * 携带主机sn的跳转
         * @param activity
         * @param hostSn
         * @param cameraId
         * @param username
         * @param password
         */
        @JvmStatic
        fun goVideoByHiChip(activity: Activity,
                            hostSn: String,
                            cameraId: String,
                            username: String,
                            password: String) {
            // hostSn is not checked, so an empty host serial still starts the screen. A blank
            // camera id, user name or password, such as "  ", returns without starting anything.
            if (cameraId.isNotBlank() && username.isNotBlank() && password.isNotBlank()) {
                activity.startActivity(Intent(activity, VideoByHiChipActivity::class.java).apply {
                    putExtra(HiChipConstant.Key.HOST_SN, hostSn)
                    putExtra(HiChipConstant.Key.CAMERA_ID, cameraId)
                    putExtra(HiChipConstant.Key.USER_NAME, username)
                    putExtra(HiChipConstant.Key.PASSWORD, password)
                })
            }
        }

        /**
         * 全屏的跳转
         * @param activity
         * @param cameraId
         * @param username
         * @param password
         */
        @JvmStatic
        fun goFullScreenVideoByHiChip(activity: Activity,
                                      cameraId: String,
                                      username: String,
                                      password: String) {
            if (cameraId.isNotBlank() && username.isNotBlank() && password.isNotBlank()) {
                // Only the three credential keys are sent, so this screen never receives a HOST_SN
                // extra.
                activity.startActivity(Intent(activity, FullScreenVideoByHiChipActivity::class.java).apply {
                    putExtra(HiChipConstant.Key.CAMERA_ID, cameraId)
                    putExtra(HiChipConstant.Key.USER_NAME, username)
                    putExtra(HiChipConstant.Key.PASSWORD, password)
                })
            }
        }
    }
}
