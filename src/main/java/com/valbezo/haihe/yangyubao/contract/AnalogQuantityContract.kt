/*
 * Defines the analog quantity screen's presenter requests and the view callbacks for them. Every
 * request carries userId and token, and the view gets a dedicated success callback per result
 * type.
 */
package com.valbezo.haihe.yangyubao.contract

import com.valbezo.haihe.yangyubao.Base.BasePresenter
import com.valbezo.haihe.yangyubao.Base.BaseView
import com.valbezo.haihe.yangyubao.javaBean.AnalogQuantityBean
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean

interface AnalogQuantityContract{
    interface View<T>:BaseView<Presenter>{
        /**
         * One failure callback typed Any serves every request, so the view cannot tell from the
         * signature which call failed.
         */
        fun failed(obj: Any)
        fun getAnalogQuantityDataSucceed(analogQuantityBean : AnalogQuantityBean)
        fun getCurrentDataSucceed(dataDetailBean: DataDetailBean)
    }
    interface Presenter:BasePresenter{
        fun getAnalogQuantityData(userId:String, token:String,sn:String,dateTime:String)
        fun getCurrentData(userId:String, token:String, serialno:String)
        fun getAnalogDataIntvl(userId:String, token:String,sn:String,fromTime:String,toTime:String)
    }
}
