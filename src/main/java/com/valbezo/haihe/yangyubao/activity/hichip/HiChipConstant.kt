/*
 * Holds the intent extra keys that HiChipUIHelper writes when it starts the camera video screens;
 * neither class can be instantiated.
 */
package com.valbezo.haihe.yangyubao.activity.hichip

class HiChipConstant private constructor() {

    /**
     * 置类中用到的key项
     */
    class Key private constructor() {
        /**
         * Declaring them const in the companion lets Java callers read them as static fields.
         */
        companion object {
            /**
             * 主机sn
             */
            const val HOST_SN = "host_sn"
            /**
             * 摄像头id
             */
            const val CAMERA_ID = "camera_id"
            /**
             * 摄像头的用户名
             */
            const val USER_NAME = "user_name"
            /**
             * 摄像头的密码
             */
            const val PASSWORD = "password"
        }
    }
}
