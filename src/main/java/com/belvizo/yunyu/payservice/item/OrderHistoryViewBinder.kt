/*
 * Binds one order-history row of a MultiType list. onCreateViewHolder inflates the row layout and
 * the ViewHolder looks up its seven text views once. onBindViewHolder then fills those views from
 * a ListModel each time the row is shown or reused. The order status decides which of two layouts
 * the row shows. A long press passes the row's model to the callback given to the constructor.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.enums.PayOrderStatus
import com.belvizo.yunyu.payservice.model.OrderHistoryListModel

import me.drakeet.multitype.ItemViewBinder

/**
 * The callback's Boolean return becomes the long-click listener's result, so returning true
 * consumes the press.
 */
class OrderHistoryViewBinder(private val onItemLongClick: (item: OrderHistoryListModel.ListModel) -> Boolean) :
    ItemViewBinder<OrderHistoryListModel.ListModel, OrderHistoryViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_order_history_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: OrderHistoryListModel.ListModel) {
        val context = holder.itemView.context
        holder.vChargeTime.text = itemModel.chargeTime
        holder.vTimeLimit.text = itemModel.timeLimit
        // Order id, pay way and amount are inserted into format strings from resources, so the
        // label wording comes from the string resources.
        holder.vOrderId.text =
            context.resources.getString(R.string.pay_service_order_id, itemModel.orderId)
        holder.vPayWay.text =
            context.resources.getString(R.string.pay_service_order_pay_way, itemModel.payWay)
        holder.vPayMoney.text =
            context.resources.getString(R.string.pay_service_order_pay_money, itemModel.payMoney)
        // Because holders are recycled, both branches set all three visibilities. Otherwise a paid
        // row reused for an unpaid order would keep the charge title and time limit visible. Paid
        // rows show the charge title and time limit and hide the status label.
        if (itemModel.orderStatus == PayOrderStatus.PAYED) {
            holder.vChargeTitle.visibility = View.VISIBLE
            holder.vTimeLimit.visibility = View.VISIBLE
            holder.vOrderStatus.visibility = View.GONE
        } else {
            holder.vChargeTitle.visibility = View.GONE
            holder.vTimeLimit.visibility = View.GONE
            holder.vOrderStatus.visibility = View.VISIBLE
            // Only NOT_PAY is shown in red; every other unpaid status is black. The colour is set
            // in both cases so a reused holder never keeps the previous row's colour.
            if (itemModel.orderStatus == PayOrderStatus.NOT_PAY) {
                holder.vOrderStatus.setTextColor(context.resources.getColor(R.color.pay_service_red))
            } else {
                holder.vOrderStatus.setTextColor(context.resources.getColor(R.color.pay_service_black))
            }
            // Status text is only written when the label is visible, so a hidden label on a paid
            // row may still hold an older status.
            holder.vOrderStatus.text = itemModel.orderStatus.statusName
        }
        // The listener is replaced on every bind so it captures the item currently shown, not the
        // one bound when the holder was created.
        holder.itemView.setOnLongClickListener {
            onItemLongClick.invoke(itemModel)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw at once if the inflated layout lacks any of these
         * ids.
         */
        val vChargeTime = view.findViewById<TextView>(R.id.charge_time)!!
        val vChargeTitle = view.findViewById<TextView>(R.id.charge_title)!!
        val vTimeLimit = view.findViewById<TextView>(R.id.time_limit)!!
        val vOrderStatus = view.findViewById<TextView>(R.id.order_status)!!
        val vOrderId = view.findViewById<TextView>(R.id.order_id)!!
        val vPayWay = view.findViewById<TextView>(R.id.pay_way)!!
        val vPayMoney = view.findViewById<TextView>(R.id.pay_money)!!
    }

}
