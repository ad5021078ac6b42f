/*
 * Binds each preset point model to an inflated item_point row in a multitype list, showing its
 * name and passing taps and long presses to the two callbacks given at construction.
 */
package com.valbezo.haihe.yangyubao.activity.hichip.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.activity.hichip.model.PresetPointModel

import me.drakeet.multitype.ItemViewBinder

class PresetPointViewBinder(private val itemClickBlock: (itemModel: PresetPointModel) -> Unit, private val itemLongClickBlock: (itemModel: PresetPointModel) -> Unit) :
    ItemViewBinder<PresetPointModel, PresetPointViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root: View =
            inflater.inflate(R.layout.item_point, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        itemModel: PresetPointModel
    ) {
        holder.vPoint.text = itemModel.pointName
        // Listeners are reset on every bind, so a recycled row always reports the model it
        // currently shows.
        holder.itemView.setOnClickListener {
            itemClickBlock.invoke(itemModel)
        }
        holder.itemView.setOnLongClickListener {
            itemLongClickBlock.invoke(itemModel)
            // Returning true marks the long press as consumed, so no ordinary click follows it.
            true
        }
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val vPoint: TextView = view.findViewById(R.id.tv_point)

    }
}
