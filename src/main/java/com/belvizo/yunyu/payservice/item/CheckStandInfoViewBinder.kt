/*
 * Shows one checkout summary row in a MultiType list: how many devices are chosen and the amount
 * owed. The structure matches the arrears row, but it uses a different layout and shows the chosen
 * count instead of the arrears count.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.CheckStandInfoModel
import me.drakeet.multitype.ItemViewBinder

class CheckStandInfoViewBinder :
    ItemViewBinder<CheckStandInfoModel,CheckStandInfoViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot lets the RecyclerView do the attaching.
        val view = inflater.inflate(R.layout.pay_service_check_stand_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CheckStandInfoModel) {
        // The count and the amount get unit suffixes, so 2 chosen devices and 30.0 owed show "2台"
        // and "30.0元".
        holder.vChooseDeviceNum.text = "${item.chooseDeviceNum}台"
        holder.vArrearsPrice.text = "${item.arrearsPrice}元"
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vChooseDeviceNum = view.findViewById<TextView>(R.id.choose_device_num)
        /**
         * This id is also used in the arrears row layout; each lookup runs only inside its own
         * inflated view.
         */
        val vArrearsPrice = view.findViewById<TextView>(R.id.arrears_price)
    }
}
