/*
 * Pairs an about screen's presenter, asked for data with a version code and app label, with a view
 * told success or failure.
 */
package com.valbezo.haihe.yangyubao.contract

import com.valbezo.haihe.yangyubao.Base.BasePresenter
import com.valbezo.haihe.yangyubao.Base.BaseView

interface AboutContract {
    interface Presenter:BasePresenter{
        fun getData(currentVersionCode:Int,appLabel:String)
    }
    interface View<T>:BaseView<Presenter>{
        fun succeed(updateMsg:List<String>?)
        fun failed()
    }
}
