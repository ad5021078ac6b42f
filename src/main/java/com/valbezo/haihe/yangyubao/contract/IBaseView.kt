package com.valbezo.haihe.yangyubao.contract

/**
 * View role that receives its model through setModel.
 */
interface IBaseView<T> {
    fun setModel(model:T)
}
