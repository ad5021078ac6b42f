/*
 * Shows one summary row in a MultiType list: the number of devices in arrears and the amount owed.
 * The layout is inflated once per holder, and each bind only writes the two text fields.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.ArrearsInfoModel
import me.drakeet.multitype.ItemViewBinder

class ArrearsInfoViewBinder : ItemViewBinder<ArrearsInfoModel, ArrearsInfoViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView, which
        // requires it.
        val view = inflater.inflate(R.layout.pay_service_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ArrearsInfoModel) {
        // Values are printed as-is with a unit suffix, so 3 devices and 45.5 owed read "3台" and
        // "45.5元".
        holder.vArrearsDeviceNum.text = "${item.arrearsDeviceNum}台"
        holder.vArrearsPrice.text = "${item.arrearsPrice}元"
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        val vArrearsDeviceNum = view.findViewById<TextView>(R.id.arrears_device_num)
        val vArrearsPrice = view.findViewById<TextView>(R.id.arrears_price)
    }
}
