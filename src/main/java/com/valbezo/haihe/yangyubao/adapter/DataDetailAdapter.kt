/*
 * Lists sensor groups; each row shows the group's defDesc title above a nested vertical list of
 * its rtnodevalue entries, drawn by DataDetailSensorAdapter.
 */
package com.valbezo.haihe.yangyubao.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean

class DataDetailAdapter(context: Context, sensorList: List<DataDetailBean.Data.X>?) : RecyclerView.Adapter<ViewHolder>() {
    var mContext: Context? = context
    private var mSensorList: List<DataDetailBean.Data.X>? = sensorList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sensor_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return mSensorList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_sensor_title).text = mSensorList?.get(position)?.defDesc
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // always shows the current group's values.
        holder.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_sensor).layoutManager = LinearLayoutManager(mContext)
        // mContext comes from the non-null constructor argument; the nested list is passed as null
        // when the group or its rtnodevalue is missing.
        holder.itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_sensor).adapter = DataDetailSensorAdapter(mContext!!, mSensorList?.get(position)?.rtnodevalue)
    }
}
