/*
 * Pairs a presenter that fetches switch value data for a serial number and date with a view
 * receiving the bean or a failure.
 */
package com.valbezo.haihe.yangyubao.contract

import com.valbezo.haihe.yangyubao.Base.BasePresenter
import com.valbezo.haihe.yangyubao.Base.BaseView
import com.valbezo.haihe.yangyubao.javaBean.SwitchValueBean

interface SwitchValueContract{
    interface View<T>:BaseView<Presenter>{
        fun failed(obj: Any)
        fun getSwitchValueDataSucceed(switchValueBean: SwitchValueBean)
    }
    interface Presenter:BasePresenter{
        fun getSwitchValueData(userId:String,token: String, sn: String, dateTime: String)
    }
}
