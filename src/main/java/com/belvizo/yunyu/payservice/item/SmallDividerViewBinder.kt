/*
 * Binds a divider row that has no data. The layout is inflated once per holder.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.SmallDividerModel

import me.drakeet.multitype.ItemViewBinder

class SmallDividerViewBinder : ItemViewBinder<SmallDividerModel, SmallDividerViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_small_divider_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The body is empty because the inflated layout is static and SmallDividerModel supplies
     * nothing to display.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: SmallDividerModel) {

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
