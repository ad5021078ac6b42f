/*
 * Declares generic view, presenter and model roles for an admin screen. The view and the model
 * each take a Presenter through setPresenter, and the presenter repeats the view's succeed, failed
 * and error callbacks.
 */
package com.valbezo.haihe.yangyubao.contract

interface AdminActivityContract {
    interface View<T>{
        fun setPresenter(presenter:Presenter<T>)
        fun succeed(t:T)
        fun failed(t:T)
        fun error(e:Throwable)
    }
    interface Presenter<T>{
        fun failed(t:T)
        fun doFlagChange(flag:Int)
        fun doConfirm(flag:Int)
        fun doReset()
        fun subscribe()
        fun unSubscribe()
        fun succeed(t:T)
        fun error(e:Throwable)
    }
    interface Model<T>{
        fun setPresenter(presenter: Presenter<T>)
    }
}
