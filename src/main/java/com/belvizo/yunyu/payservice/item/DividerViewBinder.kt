/*
 * Renders a fixed divider row in a MultiType list, and a DividerModel carries no data the row
 * displays. The layout is inflated once per holder, and binding has nothing to update.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.DividerModel
import me.drakeet.multitype.ItemViewBinder

class DividerViewBinder : ItemViewBinder<DividerModel, DividerViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_divider_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Binding is intentionally empty because the divider layout has nothing item-specific to show.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: DividerModel) {
    }

    /**
     * The holder stores no view references, since binding never touches the view.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
