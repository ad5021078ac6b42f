/*
 * Binds a title row in a MultiType list. Each bind copies TitleModel.title into the single text
 * view that the holder looks up when it is created.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.TitleModel

import me.drakeet.multitype.ItemViewBinder

class TitleViewBinder : ItemViewBinder<TitleModel, TitleViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_title_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TitleModel) {
        holder.vTitle.text = item.title
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the layout has no title id.
         */
        val vTitle = view.findViewById<TextView>(R.id.title)!!
    }

}
