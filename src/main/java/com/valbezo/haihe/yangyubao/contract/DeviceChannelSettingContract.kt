/*
 * Lists the per-channel device operations a presenter performs and the view callbacks that report
 * them. Each operation targets a channel through idRtNodeValue, and each has its own success
 * callback on the view, while all errors share failed.
 */
package com.valbezo.haihe.yangyubao.contract

import com.valbezo.haihe.yangyubao.Base.BasePresenter
import com.valbezo.haihe.yangyubao.Base.BaseView
import com.valbezo.haihe.yangyubao.javaBean.DeviceDataBean
import com.valbezo.haihe.yangyubao.javaBean.NoteValueDisableBean

interface DeviceChannelSettingContract {
    interface View<T>: BaseView<Presenter>{
        fun getDeviceDataSucceed(deviceDataBean: DeviceDataBean)
        fun renameChannelSucceed()
        fun setDeviceNodeTypeAndPowerSucceed()
        fun clearWarningSucceed()
        /**
         * Besides getDeviceDataSucceed, this is the only success callback that hands back a result
         * object.
         */
        fun disableDeviceSucceed(noteValueDisableBean: NoteValueDisableBean)
        fun setDeviceBakSucceed()
        fun failed(obj:Any)
        fun setLeakageMonitorSucceed()
    }
    interface Presenter:BasePresenter{
        fun getDeviceData(userId:String,token: String, idRtNodeValue: String)
        fun renameChannel(userId:String, token: String,idRtNodeValue:String,description:String)
        /**
         * The node type is passed as an Int while power travels as a String.
         */
        fun setDeviceNodeTypeAndPower(userId:String,token: String,idRtNodeValue: String,type: Int,power:String)
        fun clearWarning(userId:String, token:String,idRtNodeValue: String)
        /**
         * token comes before userId here, the reverse of every other call in this interface.
         */
        fun disableDevice(token:String, userId:String,idRtNodeValue: String,disable:String)
        /**
         * backupIdRtNodeValue names a second channel alongside the one being configured, with
         * openBackup as an Int.
         */
        fun setDeviceBak(userId:String,token: String,idRtNodeValue: String,openBackup:Int,backupIdRtNodeValue: String)
        fun setLeakageMonitor(userId:String,token: String,idRtNodeValue: String,motorleak: Int)
    }
}
