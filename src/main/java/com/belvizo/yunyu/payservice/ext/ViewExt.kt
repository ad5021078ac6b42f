/*
 * Strike-through toggle for TextView and status bar height read from the system dimension
 * resource.
 */
package com.belvizo.yunyu.payservice.ext

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

fun TextView.setDeleteLine(hasDeleteLine: Boolean) {
    // Only the strike-through bit is set or cleared; other paint flags such as underline stay as
    // they were.
    paintFlags = if (hasDeleteLine) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

/**
 * 获取状态栏高度
 */
val Context.statusBarHeight: Int
    get() {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

@JvmName("statusBarHeightOf")
fun getStatusBarHeight(context: Context): Int = context.statusBarHeight
