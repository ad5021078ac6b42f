/*
 * Renders one switchable channel row in a MultiType RecyclerView list and forwards user toggles to
 * the switchBlock callback that the owner supplies. onBindViewHolder sets the row title and hands
 * the status text, colours, icon and switch state to setTextStatus. setTextStatus checks the
 * disabled, link-cut and fault states in that order before it falls back to the normal run/stop
 * display. When the user flips the switch, the row shows a spinner and locks the switch until a
 * later bind calls setTextStatus again. The callback receives the item, the new checked state, its
 * idRtNodeValue and the message type "ControlDo".
 */
package com.valbezo.haihe.yangyubao.activity.hichip.item

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.CLog
import com.valbezo.haihe.yangyubao.Utils.ToChineseNumber
import com.valbezo.haihe.yangyubao.javaBean.ChannelDataBean
import com.valbezo.haihe.yangyubao.theUi.DisableView

import me.drakeet.multitype.ItemViewBinder

/**
 * The binder never re-enables a switch that a toggle has locked; only the next bind through
 * setTextStatus resets isClickable.
 */
class ChannelDataViewBinder(internal val switchBlock: (bean: ChannelDataBean.DataBean.ListBean, isChecked: Boolean, id: String, msgtype: String) -> Unit) : ItemViewBinder<ChannelDataBean.DataBean.ListBean, ChannelDataViewBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.channel_control_item, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: ChannelDataBean.DataBean.ListBean) {
        val position = holder.adapterPosition
        // Cleared on every bind because rows are reused. setTextStatus sets them again only in the
        // normal run/stop branch.
        holder.pb_loading.visibility = View.GONE
        holder.tv_status.visibility = View.VISIBLE
        // Rows with the relay-output description get a title numbered from their list position,
        // where position 2 numbers the row 3. Any other description is shown as it is.
        if (itemModel.description == "通用继电器输出") {
            holder.tv_number.text = "增氧机" + ToChineseNumber.getInstance().execute(position + 1)
        } else {
            holder.tv_number.text = itemModel.description
        }
        setTextStatus(itemModel, holder)
        // setTextStatus calls setChecked before this line, while the previous item's listener is
        // still attached to the reused switch. The isPressed check keeps that call from firing
        // switchBlock for the wrong item, and the new listener then captures the current
        // itemModel.
        holder.sw_switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // only react to user presses, not to programmatic setChecked calls
                if (holder.sw_switch.isPressed) {
                    val address: String = itemModel.idRtNodeValue
                    holder.pb_loading.visibility = View.VISIBLE
                    holder.tv_status.visibility = View.GONE
                    // Locking the switch stops repeated toggles while the request is pending.
                    holder.sw_switch.isClickable = false
                    switchBlock(itemModel, isChecked, address, "ControlDo")
                    CLog.e(this::class.java.name, "isChecked" + isChecked)
                }
            }
        })

    }

    /**
     * The checks are ordered so that disabled wins over link-cut and link-cut wins over fault. For
     * example, disable=1 with faultValue=3 shows 禁用 and a locked switch. Each branch still mirrors
     * curIntValue into the switch.
     */
    private fun setTextStatus(itemModel: ChannelDataBean.DataBean.ListBean, holder: ViewHolder) {
        val context = holder.itemView.context
        //如果是禁用状态
        if (itemModel.disable == 1) {
            holder.tv_status.text = "禁用"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.gray2))
            holder.tv_number.setTextColor(context.resources.getColor(R.color.gray2))
            holder.iv_status.setImageResource(R.drawable.device_status_gray)
            holder.sw_switch.isClickable = false
            holder.sw_switch.isChecked = itemModel.curIntValue == 1
            return
        }
        //如果是linkcut  中短
        if (itemModel.linkcut == 1) {
            holder.tv_status.text = "中断"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.gray2))
            holder.tv_number.setTextColor(context.resources.getColor(R.color.gray2))
            holder.iv_status.setImageResource(R.drawable.device_status_gray)
            holder.sw_switch.isClickable = false
            holder.sw_switch.isChecked = itemModel.curIntValue == 1
            return
        }

        //如果有故障
        if (itemModel.faultValue != 0) {
            // A fault keeps the switch usable and shows faultValuedesc. When that value is null or
            // empty, the generic fault label is shown instead.
            holder.tv_status.text = if (TextUtils.isEmpty(itemModel.faultValuedesc)) "故障" else itemModel.faultValuedesc
            holder.tv_status.setTextColor(context.resources.getColor(R.color.red))
            holder.tv_number.setTextColor(context.resources.getColor(R.color.red))
            holder.iv_status.setImageResource(R.drawable.device_status_red)
            holder.sw_switch.isClickable = true
            holder.sw_switch.isChecked = itemModel.curIntValue == 1
            return
        }

        holder.tv_number.setTextColor(context.resources.getColor(R.color.black))
        holder.sw_switch.isClickable = true
        if (itemModel.curIntValue == 1) {
            holder.tv_status.text = "运行"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.device_channel_green))
            holder.sw_switch.isChecked = true
            holder.iv_status.setImageResource(R.drawable.device_status_green)
        } else {
            holder.tv_status.text = "停止"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.gray2))
            holder.sw_switch.isChecked = false
            holder.iv_status.setImageResource(R.drawable.device_status_green)
        }

        // isLoading restores the pending spinner after a rebind, for example after scrolling. It
        // is applied only in this normal branch, where vDisableView is disabled while the item is
        // loading.
        if (itemModel.isLoading) {
            holder.pb_loading.visibility = View.VISIBLE
            holder.tv_status.visibility = View.INVISIBLE
            holder.vDisableView.setEnable(false)
        } else {
            holder.pb_loading.visibility = View.INVISIBLE
            holder.tv_status.visibility = View.VISIBLE
            holder.vDisableView.setEnable(true)
        }
    }


    /**
     * Looks up every row view once when the holder is created, so binds avoid repeated
     * findViewById calls.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val vDisableView: DisableView = view.findViewById(R.id.disable_view)
        val tv_number: TextView = view.findViewById(R.id.tv_number)
        val tv_status: TextView = view.findViewById(R.id.tv_status)
        val tv_time: TextView = view.findViewById(R.id.tv_condition)
        val sw_switch: Switch = view.findViewById(R.id.sw_switch)
        val pb_loading: ProgressBar = view.findViewById(R.id.pb_loading)
        val iv_status: ImageView = view.findViewById(R.id.iv_status)
    }
}
