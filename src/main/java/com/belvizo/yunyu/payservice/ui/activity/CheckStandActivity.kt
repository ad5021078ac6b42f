/*
 * Shows a checkout screen with two lists: a vertical list with a summary row, divider rows and
 * device rows, and a two-column grid of charge-period options. Each list keeps its own `Items`
 * backing list and `MultiTypeAdapter`, which map each model class to the view binder that draws
 * it. Views are looked up in `onFindView`, wired and filled with fixed price text in `onBindView`,
 * and the lists are filled in `setData`. Taps on a device row or a period option change the
 * model's `isChoose` and redraw the whole list; the pay button only shows a toast.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.leaf.library.StatusBarUtil
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.item.CheckStandInfoViewBinder
import com.belvizo.yunyu.payservice.item.DeviceViewBinder
import com.belvizo.yunyu.payservice.item.DividerViewBinder
import com.belvizo.yunyu.payservice.item.SmallDividerViewBinder
import com.belvizo.yunyu.payservice.item.TimeChooseViewBinder
import com.belvizo.yunyu.payservice.model.CheckStandInfoModel
import com.belvizo.yunyu.payservice.model.DeviceModel
import com.belvizo.yunyu.payservice.model.DividerModel
import com.belvizo.yunyu.payservice.model.SmallDividerModel
import com.belvizo.yunyu.payservice.model.TimeChooseModel
import com.belvizo.yunyu.payservice.widget.TopBar

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class CheckStandActivity : BasePayServiceActivity() {
    private lateinit var vTopBar: TopBar
    private lateinit var vRefreshList: RecyclerView
    private lateinit var vPayServiceTimeChooseList: RecyclerView
    private lateinit var vPriceInfo: TextView
    private lateinit var vPayInfo: TextView
    private lateinit var vConfirmPay: TextView

    /**
     * Backing list shared with `mListAdapter`, which reads it by reference. Adding to it does not
     * redraw the screen until the adapter is notified.
     */
    private val mListItems: Items by lazy {
        Items()
    }
    /**
     * Every model class added to `mListItems` must be registered here. A row whose class has no
     * registered binder cannot be drawn.
     */
    private val mListAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mListItems).apply {
            register(DividerModel::class.java, DividerViewBinder())
            register(SmallDividerModel::class.java, SmallDividerViewBinder())
            register(CheckStandInfoModel::class.java, CheckStandInfoViewBinder())
            // Each device row toggles on its own, so any number of devices can be chosen at once.
            // The whole list is redrawn, not only the tapped row.
            register(DeviceModel::class.java, DeviceViewBinder { choose, _, itemModel ->
                itemModel.isChoose = choose
                this.notifyDataSetChanged()
            })
        }
    }

    private val mTimeChooseListItems: Items by lazy {
        Items()
    }
    private val mTimeChooseListAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mTimeChooseListItems).apply {
            // `items` is the adapter's list, which is the same `Items` as `mTimeChooseListItems`.
            register(TimeChooseModel::class.java, TimeChooseViewBinder { _, model ->
                // Only the tapped entry stays chosen
                items.forEach {
                    if(it is TimeChooseModel){
                        // Compares each entry with the tapped model using `==`. If two entries are
                        // equal, both stay chosen.
                        it.isChoose = it == model
                    }
                }
                this.notifyDataSetChanged()
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        // `vTopBar` is `lateinit` and is only read after `super.onCreate`, so the views must
        // already be found by then, or this line throws.
        vTopBar.setStatusBarHeight(getStatusBarHeight(this))
    }

    override fun onLayoutId(): Int {
        return R.layout.pay_service_check_stand_activity
    }

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vRefreshList = view.findViewById(R.id.refresh_list)
        vPayServiceTimeChooseList = view.findViewById(R.id.pay_service_time_choose_list)
        vPriceInfo = view.findViewById(R.id.price_info)
        vPayInfo = view.findViewById(R.id.pay_info)
        vConfirmPay = view.findViewById(R.id.confirm_pay)
    }

    override fun onBindView() {
        vTopBar.setLeftViewBack {
            this.finish()
        }
        vTopBar.setTitleText(R.string.pay_service_order)
        vRefreshList.layoutManager = LinearLayoutManager(this)
        vRefreshList.adapter = mListAdapter
        // Two columns, so the four period options from `getTimeChooseList` fill two rows.
        vPayServiceTimeChooseList.layoutManager = GridLayoutManager(this, 2)
        vPayServiceTimeChooseList.adapter = mTimeChooseListAdapter

        // The first amount matches the devices' total arrears in `setData`: 32 + 24 + 168 + 168 =
        // 392.
        vPriceInfo.text = "\u00a5392    \uffe5318"
        vPayInfo.text = "欠费金额+交费金额"
        // The total is the sum of the two amounts in `vPriceInfo`: 392 + 318 = 710. This matches
        // the arrears-plus-payment label set just above.
        vConfirmPay.text = "\uffe5710\n确定支付"
        vConfirmPay.setOnClickListener {
            this.toast("跳转到支付")
        }
    }

    /**
     * Adds the rows first, then calls `notifyDataSetChanged`, because the adapters do not see
     * changes to their `Items` lists on their own.
     */
    override fun setData() {
        super.setData()
        mListItems.add(CheckStandInfoModel("5", "392"))
        mListItems.add(SmallDividerModel())
        mListItems.add(DeviceModel(deviceName = "增氧控制器一", deviceNo = "98765678965456", balance = 0.0, arrears = 32.0))
        mListItems.add(DeviceModel(deviceName = "增氧控制器三", deviceNo = "98765678965456", balance = 0.0, arrears = 24.0))
        mListItems.add(DeviceModel(deviceName = "视频设备二", deviceNo = "C4585698756", balance = 0.0, arrears = 168.0))
        mListItems.add(DeviceModel(deviceName = "视频设备四", deviceNo = "C4585698756", balance = 0.0, arrears = 168.0))
        mListItems.add(DividerModel())
        mListAdapter.notifyDataSetChanged()

        mTimeChooseListItems.addAll(getTimeChooseList())
        mTimeChooseListAdapter.notifyDataSetChanged()
    }

    /**
     * Only the one-month option gets the extra `true` argument, so it starts out chosen. The
     * numbers 1, 3, 6 and 12 give each option's length in months.
     */
    private fun getTimeChooseList(): List<TimeChooseModel> {
        return listOf(
            TimeChooseModel(
                resources.getString(R.string.pay_service_charge_limit_one_month),
                1,true
            ),
            TimeChooseModel(
                resources.getString(R.string.pay_service_charge_limit_three_month),
                3
            ),
            TimeChooseModel(
                resources.getString(R.string.pay_service_charge_limit_six_month),
                6
            ),
            TimeChooseModel(
                resources.getString(R.string.pay_service_charge_limit_one_year),
                12
            )
        )
    }

}
