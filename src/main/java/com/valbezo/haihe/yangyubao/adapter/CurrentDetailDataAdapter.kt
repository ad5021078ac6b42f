/*
 * Shows a list of strings, one per item_current_detail_data row, in its tv_value text view; a null
 * list yields no rows.
 */
package com.valbezo.haihe.yangyubao.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valbezo.haihe.yangyubao.R

class CurrentDetailDataAdapter(context: Context, list: MutableList<String>?):RecyclerView.Adapter<ViewHolder>() {
    private var mContext = context
    private var list = list


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_current_detail_data, parent, false))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind replaces the text, so a recycled row never keeps the previous item's value.
        holder.itemView.findViewById<TextView>(R.id.tv_value).text = list?.get(position)

    }
}
