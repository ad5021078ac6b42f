/*
 * Pairs a presenter that fetches sensor parameter detail rows for a serial number and date with a
 * view receiving the list or a failure.
 */
package com.valbezo.haihe.yangyubao.contract

import com.valbezo.haihe.yangyubao.Base.BasePresenter
import com.valbezo.haihe.yangyubao.Base.BaseView
import com.valbezo.haihe.yangyubao.javaBean.SensorParameterDetailDataBeanData

interface SensorParameterDetailContract {
    interface View<T>:BaseView<Presenter>{
        fun failed(obj :Any)
        fun succeed(data:List<SensorParameterDetailDataBeanData>)
    }
    interface Presenter:BasePresenter{
        fun getSensorParameterDetailData(userId:String,token: String, sn: String, dateTime: String)
    }
}
