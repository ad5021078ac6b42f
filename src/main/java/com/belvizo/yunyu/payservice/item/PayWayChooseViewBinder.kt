/*
 * Binds a row for choosing a payment method in a MultiType list. Each bind shows the model's icon
 * and name, and a selected or unselected marker taken from isChoose. A tap hands the model to
 * selectBlock.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.PayWayChooseModel

import me.drakeet.multitype.ItemViewBinder

class PayWayChooseViewBinder(private val selectBlock: (item: PayWayChooseModel) -> Unit) :
    ItemViewBinder<PayWayChooseModel, PayWayChooseViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_pay_way_choose_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: PayWayChooseModel) {
        holder.vIcon.setImageResource(itemModel.iconResId)
        holder.vName.text = itemModel.name
        // Both branches set an image, so a recycled holder always shows the current item's
        // selection state.
        if (itemModel.isChoose) {
            holder.vSelectedSymbol.setImageResource(R.drawable.pay_service_pay_way_selected)
        } else {
            holder.vSelectedSymbol.setImageResource(R.drawable.pay_service_pay_way_unselect)
        }

        // The click only reports the item. The new choice appears after the caller changes
        // isChoose and the row is bound again.
        holder.itemView.setOnClickListener {
            selectBlock.invoke(itemModel)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A missing id makes !! throw when the holder is created, not during binding.
         */
        val vIcon = view.findViewById<ImageView>(R.id.icon)!!
        val vName = view.findViewById<TextView>(R.id.name)!!
        val vSelectedSymbol = view.findViewById<ImageView>(R.id.selected_symbol)!!

    }

}
