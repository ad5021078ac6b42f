package com.valbezo.haihe.yangyubao.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.javaBean.SwitchValueBeanData

/**
 * A row of buttons, one per entry; the picked one is checked and reported to the listener, which
 * draws its line chart.
 */
class SwitchValueButtonRecyclerAdapter(context: Context?, private val list: ArrayList<SwitchValueBeanData>) :
    RecyclerView.Adapter<ViewHolder>() {
    private var mContext = context
    private var selectListener: SelectListener? = null
    private var selected = 0

    fun setSelectListener(listener: SelectListener) {
        selectListener = listener
    }

    /**
     * Redraws the chart for the picked button after new data, falling back to the first.
     */
    fun updateLineChart() {
        if (selected >= list.size) selected = 0
        selectListener?.select(selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext ?: parent.context).inflate(R.layout.item_switch_button, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val button = holder.itemView.findViewById<TextView>(R.id.tv_switch_button)
        button.text = list[position].description
        button.setBackgroundResource(
            if (position == selected) R.drawable.radiobutton_background_checked else R.drawable.radiobutton_background_unchecked
        )
        button.setOnClickListener {
            selected = holder.adapterPosition
            notifyDataSetChanged()
            selectListener?.select(selected)
        }
    }
}
