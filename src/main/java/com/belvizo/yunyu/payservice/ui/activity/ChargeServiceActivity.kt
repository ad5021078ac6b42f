/*
 * Builds a payment screen that shows an arrears summary, a title and a list of devices in one
 * multi-type RecyclerView. The user can select devices one at a time or all at once, then pick a
 * payment way that opens the checkout stand. The shared state is mListItems: setData fills it, the
 * adapter renders it, and the selection helpers filter its DeviceModel entries and flip their
 * isChoose flags in place. Each change to those flags is followed by notifyDataSetChanged so that
 * the list redraws.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.leaf.library.StatusBarUtil
import com.belvizo.yunyu.payservice.PayServiceUIHelper
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.enums.EditMode
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.item.ArrearsInfoViewBinder
import com.belvizo.yunyu.payservice.item.DeviceViewBinder
import com.belvizo.yunyu.payservice.item.TitleViewBinder
import com.belvizo.yunyu.payservice.model.ArrearsInfoModel
import com.belvizo.yunyu.payservice.model.DeviceModel
import com.belvizo.yunyu.payservice.model.TitleModel
import com.belvizo.yunyu.payservice.widget.TopBar

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 缴费服务 主页
 */

class ChargeServiceActivity : BasePayServiceActivity() {
    /**
     * The adapter wraps this same Items instance, so adds and flag changes show up after the
     * adapter is notified.
     */
    private val mListItems: Items by lazy { Items() }
    /**
     * Each model class is registered with its binder, so every type added to mListItems needs a
     * registration here.
     */
    private val mListAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mListItems).apply {
            register(ArrearsInfoModel::class.java, ArrearsInfoViewBinder())
            register(TitleModel::class.java, TitleViewBinder())
            register(DeviceModel::class.java,
                    DeviceViewBinder { isChoose, _, itemModel ->
                        itemModel.isChoose = isChoose
                        // Here this is the adapter from apply, and the whole list redraws after
                        // one device's flag changes.
                        notifyDataSetChanged()
                    })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //透明状态栏
        StatusBarUtil.setTransparentForWindow(this)
        // The window is transparent under the status bar, so the top bar is told the bar's height
        // to keep its content below it; vTopBar must already be assigned by this point.
        vTopBar.setStatusBarHeight(getStatusBarHeight(this))
    }

    override fun onLayoutId(): Int = R.layout.pay_service_charge_activity

    private lateinit var vTopBar: TopBar
    private lateinit var vRefreshList: RecyclerView
    private lateinit var vChooseAll: View
    private lateinit var vChooseAllSymbol: ImageView
    private lateinit var vTotalPrice: TextView
    private lateinit var vSubmitOrder: View

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vRefreshList = view.findViewById(R.id.refresh_list)
        vChooseAll = view.findViewById(R.id.choose_all)
        vChooseAllSymbol = view.findViewById(R.id.choose_all_symbol)
        vTotalPrice = view.findViewById(R.id.total_price)
        vSubmitOrder = view.findViewById(R.id.submit_order)
    }

    override fun onBindView() {
        vTopBar.apply {
            setLeftViewBack { finish() }
            setTitleText(R.string.pay_service_charge_money)
            setRightViewImage(R.drawable.pay_service_top_bar_order_history) {
                PayServiceUIHelper.goOrderHistory(getActivity())
            }
        }

        vRefreshList.run {
            // The qualified this is needed because inside run the receiver is the RecyclerView,
            // not a Context.
            layoutManager = LinearLayoutManager(this@ChargeServiceActivity)
            adapter = mListAdapter
        }

        vChooseAll.setOnClickListener {
            // An empty selection means select all, and any selection clears all; for example, with
            // 1 of 3 devices chosen a click deselects all three and shows the unchoose icon.
            val isAllChoose = getChooseDeviceList().isEmpty()
            if (isAllChoose) {//当前是全不选
                vChooseAllSymbol.setImageResource(R.drawable.pay_service_choose)
                toggleChooseAllDevice(true)
            } else {//当前有已选设备
                vChooseAllSymbol.setImageResource(R.drawable.pay_service_unchoose)
                toggleChooseAllDevice(false)
            }

            // toggleChooseAllDevice changes the models only, so this redraw is what updates the
            // rows.
            mListAdapter.notifyDataSetChanged()
        }

        vSubmitOrder.setOnClickListener {
            if (getChooseDeviceList().isEmpty()) {
                toast("请选择要交费的设备")
            } else {//选择支付方式
                // Both callbacks open the checkout stand in the same way, whichever payment way is
                // picked.
                PayServiceUIHelper.showPayWayChoose(this@ChargeServiceActivity, {
                    PayWay.ALIPAY
                    //进入收银台
                    PayServiceUIHelper.goCheckStand(this@ChargeServiceActivity)
                }, {
                    PayWay.WXPAY
                    //进入收银台
                    PayServiceUIHelper.goCheckStand(this@ChargeServiceActivity)
                })
            }
        }

        vTotalPrice.text = "共计：392"
    }

    override fun setData() {
        super.setData()
        // The order of the adds sets the display order: the arrears summary, then the title, then
        // the devices.
        mListItems.add(ArrearsInfoModel("8", "523"))

        mListItems.add(TitleModel(resources.getString(R.string.pay_service_device_list)))
        mListItems.add(DeviceModel(EditMode.EDIT, false, "增氧控制器一", "98765678965456", 168.00, 0.0))
        mListItems.add(DeviceModel(EditMode.EDIT, false, "视频设备一", "C4585698756", 0.0, 24.0))
        mListItems.add(DeviceModel(EditMode.EDIT, false, "视频设备四", "C4585698756", 168.0, 0.0))

        // Items are appended without clearing, so a second call would add a second set.
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * 获取已经选择的设备清单
     */
    private fun getChooseDeviceList(): List<DeviceModel> {
        // filterIsInstance skips the arrears and title entries, and the result is a new list that
        // is empty when no device is chosen.
        return mListItems.filterIsInstance<DeviceModel>()
                .filter { it.isChoose }
    }

    /**
     * 全选或全不选所有设备
     */
    private fun toggleChooseAllDevice(isAllChoose: Boolean) {
        // This mutates the shared models in place; the caller has to notify the adapter
        // afterwards, as the choose-all click does.
        mListItems.filterIsInstance<DeviceModel>()
                .forEach { it.isChoose = isAllChoose }
    }
}
