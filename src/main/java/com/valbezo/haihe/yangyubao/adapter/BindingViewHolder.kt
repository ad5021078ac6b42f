/*
 * Wraps a data-binding row, sets one model variable plus a position string on it, then runs
 * pending bindings so the views update immediately.
 */
package com.valbezo.haihe.yangyubao.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.BR

class BindingViewHolder(private val viewDataBinding: ViewDataBinding) :
    RecyclerView.ViewHolder(viewDataBinding.root) {
    fun bind(variableId: Int, obj: Any, position: String) {
        viewDataBinding.setVariable(variableId, obj)
        viewDataBinding.setVariable(BR.position, position)
        viewDataBinding.executePendingBindings()
    }
}
