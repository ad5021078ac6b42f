/*
 * Binds a device row and, in EDIT mode, reports taps that ask to flip the device's chosen state.
 * The row shows a choose icon only in EDIT mode, the device name and number, and at most one money
 * line: arrears if they are nonzero, otherwise balance if it is nonzero. Every visual property is
 * reset on each bind, so recycled holders never keep state from an earlier item.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.enums.EditMode
import com.belvizo.yunyu.payservice.model.DeviceModel
import me.drakeet.multitype.ItemViewBinder

/**
 * Callback arguments are the requested new chosen state, the holder's current adapter position,
 * and the item itself.
 */
class DeviceViewBinder(
    val onToggleChooseDevice: (Boolean, Int, DeviceModel) -> Unit
) : ItemViewBinder<DeviceModel, DeviceViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_devicce_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceModel) {
        val context = holder.itemView.context
        // The icon is hidden in NORMAL mode, but its image is still set below so it is correct if
        // the mode changes on a later bind.
        when (item.mode) {
            EditMode.NORMAL -> {
                holder.vChooseSymbol.visibility = View.GONE
            }
            EditMode.EDIT -> {
                holder.vChooseSymbol.visibility = View.VISIBLE
            }
        }
        holder.vChooseSymbol.setImageResource(if (item.isChoose) R.drawable.pay_service_choose else R.drawable.pay_service_unchoose)
        holder.vName.text = item.deviceName
        holder.vDeviceNo.text = item.deviceNo
        // Arrears take precedence: arrears 12.5 with balance 3.0 shows "欠费：￥12.5" in orange, and
        // balance shows only when arrears are exactly 0.0; both zero hides the line.
        if (item.arrears != 0.0) {
            holder.vInfo.visibility = View.VISIBLE
            holder.vInfo.text = "欠费：￥${item.arrears}"
            holder.vInfo.setTextColor(context.resources.getColor(R.color.pay_service_orange))
        } else if (item.balance != 0.0) {
            holder.vInfo.visibility = View.VISIBLE
            holder.vInfo.text = "余额：￥${item.balance}"
            holder.vInfo.setTextColor(context.resources.getColor(R.color.pay_service_black))
        } else {
            holder.vInfo.visibility = View.GONE
        }

        // Clicks register only in EDIT mode; a NORMAL row drops the listener a recycled view had.
        if (item.mode == EditMode.EDIT) {
            holder.itemView.setOnClickListener {
                // The item is not changed here; the callback receives !isChoose, and the caller
                // must update the model and rebind for the icon to change. The position is read at
                // click time, so it stays current after items move.
                onToggleChooseDevice(!item.isChoose, getPosition(holder), item)
            }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vChooseSymbol = view.findViewById<ImageView>(R.id.choose_symbol)
        val vName = view.findViewById<TextView>(R.id.name)
        val vDeviceNo = view.findViewById<TextView>(R.id.device_no)
        val vInfo = view.findViewById<TextView>(R.id.info)
    }
}
