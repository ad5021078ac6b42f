/*
 * Builds a legend list in which each row gets a colour swatch taken from Constant.COLORS by its
 * position, with the entry's description beside it. The row order alone decides the colour, so
 * entry i always gets the i-th colour.
 */
package com.valbezo.haihe.yangyubao.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.Config.Constant
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.javaBean.SwitchValueBeanData

/**
 * The timeline's legend: each aerator's name in the colour its line is drawn in.
 */
class LabelRecyclerAdapter(context: Context?, private val list: ArrayList<SwitchValueBeanData>) :
    RecyclerView.Adapter<ViewHolder>() {
    private var mContext = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext ?: parent.context).inflate(R.layout.item_switch_label, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes COLORS directly, so a list longer than COLORS throws an
        // index-out-of-bounds exception when that row binds.
        holder.itemView.findViewById<android.view.View>(R.id.v_label_color).setBackgroundColor(Constant.COLORS[position])
        holder.itemView.findViewById<TextView>(R.id.tv_label).text = list[position].description
    }
}
