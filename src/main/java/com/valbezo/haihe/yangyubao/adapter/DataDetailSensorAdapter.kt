/*
 * Shows a list of sensor readings in a RecyclerView, putting each entry's description and current
 * value into the two text views of item_data_detail_sensor. A null list gives zero items, and a
 * null context falls back to the parent's context when inflating.
 */
package com.valbezo.haihe.yangyubao.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean

/**
 * One cell per sensor reading: its name and current value.
 */
class DataDetailSensorAdapter(context: Context?, list: List<DataDetailBean.Data.X.Rtnodevalue>?) :
    RecyclerView.Adapter<ViewHolder>() {
    private var mContext = context
    private var list = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext ?: parent.context).inflate(R.layout.item_data_detail_sensor, parent, false))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind reads the entry afresh. A null list or entry sets both texts to null, which
        // leaves them empty.
        holder.itemView.findViewById<TextView>(R.id.tv_sensor_name).text = list?.get(position)?.description
        holder.itemView.findViewById<TextView>(R.id.tv_sensor_value).text = list?.get(position)?.curValue
    }
}
