package com.valbezo.haihe.yangyubao.contract

/**
 * Model role whose work is started by subscribe and stopped by unSubscribe.
 */
interface IBaseModel {
    fun subscribe()
    fun unSubscribe()
}
