package com.belvizo.yunyu.payservice.base

import android.view.View

/**
 * 布局回调
 *
 */
interface LayoutCallback {

    /**
     * 布局前
     */
    fun onLayoutBefore()

    /**
     * 布局ID
     */
    fun onLayoutId(): Int

    /**
     * 找布局
     */
    fun onFindView(view:View)

    /**
     * 绑布局
     */
    fun onBindView()

    /**
     * 数据
     */
    fun setData()


}
