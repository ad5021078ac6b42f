/*
 * Binds one selectable time option in a MultiType list and places it in a left or right column.
 * The placement comes from whether its adapter position is even or odd. Selection state sets the
 * background, text colour and check marker. A tap on the background reports the position at tap
 * time together with the model.
 */
package com.belvizo.yunyu.payservice.item

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.TimeChooseModel

import me.drakeet.multitype.ItemViewBinder

class TimeChooseViewBinder(private val onSelectBlock: (pos: Int, item: TimeChooseModel) -> Unit) :
    ItemViewBinder<TimeChooseModel, TimeChooseViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_time_choose_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: TimeChooseModel) {
        // Parity counts every item in the adapter, including rows of other types. For example,
        // position 4 gives 0 and aligns left, and position 3 gives 1 and aligns right. If the
        // position is -1 (no position), -1 % 2 is -1 in Kotlin, so the row is treated as odd.
        val pos = holder.adapterPosition % 2
        val isEven = pos == 0
        val context = holder.itemView.context
        if (itemModel.isChoose) {
            holder.vBg.setBackgroundResource(R.drawable.pay_service_bg_time_choose_selected)
            holder.vTime.setTextColor(context.resources.getColor(R.color.pay_service_orange))
        } else {
            holder.vBg.setBackgroundResource(R.drawable.pay_service_bg_time_choose_unselect)
            holder.vTime.setTextColor(context.resources.getColor(R.color.pay_service_black))
        }
        // The cast requires vBg's parent to be a FrameLayout; any other parent throws
        // ClassCastException here.
        val params = holder.vBg.layoutParams as FrameLayout.LayoutParams
        if (isEven) {
            params.gravity = Gravity.LEFT
        } else {
            params.gravity = Gravity.RIGHT
        }
        // The params are assigned back so the gravity change triggers a new layout pass.
        holder.vBg.layoutParams = params
        holder.vSelectedSymbol.visibility =
            if (!itemModel.isChoose) View.GONE else View.VISIBLE
        holder.vTime.text = itemModel.timeStr
        holder.vBg.setOnClickListener {
            // adapterPosition is read when the tap happens, so it reflects moves since the bind
            // but can be -1 if the item was removed.
            onSelectBlock.invoke(holder.adapterPosition, itemModel)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vBg = view.findViewById<ViewGroup>(R.id.bg)!!
        val vTime = view.findViewById<TextView>(R.id.time)!!
        val vSelectedSymbol = view.findViewById<ImageView>(R.id.selected_symbol)!!

    }

}
