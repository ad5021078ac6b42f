/*
 * Pairs a presenter that loads one device's detail by userId, token and serial number with a view
 * receiving the bean or a failure.
 */
package com.valbezo.haihe.yangyubao.contract

import com.valbezo.haihe.yangyubao.Base.BasePresenter
import com.valbezo.haihe.yangyubao.Base.BaseView
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean

interface DataDetailContract {
    interface View<T>:BaseView<Presenter>{
        fun failed(obj: Any)
        fun succeed(dataDetailBean: DataDetailBean)
    }
    interface Presenter: BasePresenter{
        fun getData(userId:String, token: String,serialno: String)
    }
}
