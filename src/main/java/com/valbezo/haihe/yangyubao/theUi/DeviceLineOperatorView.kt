/*
 * Compound LinearLayout that inflates a device-row operation layout into itself and exposes its
 * rename and control child views, so callers can attach listeners.
 */
package com.valbezo.haihe.yangyubao.theUi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valbezo.haihe.yangyubao.R

class DeviceLineOperatorView @JvmOverloads constructor(
    context: Context,attrs: AttributeSet?=null,defStyleAttr:Int=0
) : LinearLayout(context, attrs,defStyleAttr) {

    val tv_rename: View
    val tv_control: View
    init {
        // Passing this as root attaches the layout's children here, so the lookups below search
        // this view.
        var view : View = LayoutInflater.from(context).inflate(R.layout.device_line_list_operation_layout,this)
        tv_rename = view.findViewById(R.id.tv_rename)
        tv_control = view.findViewById(R.id.tv_control)
    }


}
