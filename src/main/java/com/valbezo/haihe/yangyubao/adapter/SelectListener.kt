package com.valbezo.haihe.yangyubao.adapter

/**
 * Told which button of a row of choices was picked.
 */
interface SelectListener {
    fun select(position: Int)
}
