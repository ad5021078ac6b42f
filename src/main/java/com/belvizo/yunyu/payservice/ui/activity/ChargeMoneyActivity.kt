/*
 * Shows a recharge screen. It loads the user's name, account and remaining days, offers four
 * durations (1, 3, 6 and 12) and the payment ways, and asks the server for the price of the chosen
 * duration. When the charge button is pressed, chargeMoneyNow creates a server order, opens the
 * payment SDK through RxPay and, on success, tells the server so it can extend the expiry.
 * Selection state lives in the isChoose flags of the list items. mExpireTime and mPayOrderIdKey
 * carry values from earlier steps into the final success notification.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.belvizo.yunyu.payservice.PayServiceUIHelper
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.enums.ExpireStatus
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.ext.doOnSubscribeUi
import com.belvizo.yunyu.payservice.ext.ioToMain
import com.belvizo.yunyu.payservice.ext.lifecycle
import com.belvizo.yunyu.payservice.ext.subscribeBy
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.ext.toastLong
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.setDeleteLine
import com.belvizo.yunyu.payservice.http.PayServiceRequester
import com.belvizo.yunyu.payservice.item.PayWayChooseViewBinder
import com.belvizo.yunyu.payservice.item.TimeChooseViewBinder
import com.belvizo.yunyu.payservice.model.NotifyPaySuccessModel
import com.belvizo.yunyu.payservice.model.PayWayChooseModel
import com.belvizo.yunyu.payservice.model.TimeChooseModel
import com.belvizo.yunyu.payservice.ui.dialog.ChargeFailDialog
import com.belvizo.yunyu.payservice.ui.dialog.ChargeSuccessDialog
import com.belvizo.yunyu.payservice.util.WaitLoadingController
import com.belvizo.yunyu.payservice.util.pay.RxPay
import com.belvizo.yunyu.payservice.util.pay.RxPayResult
import com.belvizo.yunyu.payservice.widget.TopBar
import com.zh.android.onepay.PayParams
import io.reactivex.Observable
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ChargeMoneyActivity : BasePayServiceActivity() {

    companion object {
        private const val TAG = "ChargeMoneyActivity"
    }

    /**
     * Lazy, and used only to turn the order's resultData into the JSON string that PayParams
     * takes.
     */
    private val mGson: Gson by lazy { Gson() }

    private lateinit var vTopBar: TopBar
    private lateinit var vUsername: TextView
    private lateinit var vUserAccount: TextView
    private lateinit var vRemainingDayNumber: TextView
    private lateinit var vPayServiceTimeChooseList: RecyclerView
    private lateinit var vPayWayChooseList: RecyclerView
    private lateinit var vShouldPayMoney: TextView
    private lateinit var vOriginalPrice: TextView
    private lateinit var vChargeMoneyNow: TextView

    /**
     * 订单-过期时间
     */
    private var mExpireTime: String? = null

    /**
     * 订单表-订单id,数据库主键
     */
    private var mPayOrderIdKey = ""

    /**
     * Shared by the price request and the order flow, so both show and hide the same wait dialog.
     */
    private val mWaitLoadingController: WaitLoadingController by lazy { WaitLoadingController(this, this) }

    /**
     * Built when the field initialises, bound to this activity, which the SDK flows later use as
     * their host.
     */
    private val mRxPay: RxPay = RxPay(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        // vTopBar is lateinit, so onFindView must already have assigned it by this point, or this
        // access throws.
        vTopBar.setStatusBarHeight(getStatusBarHeight(this))
    }

    override fun onLayoutId(): Int {
        return R.layout.pay_service_charge_money_activity
    }

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vUsername = view.findViewById(R.id.username)
        vUserAccount = view.findViewById(R.id.user_account)
        vRemainingDayNumber = view.findViewById(R.id.remaining_day_number)
        vPayServiceTimeChooseList = view.findViewById(R.id.pay_service_time_choose_list)
        vPayWayChooseList = view.findViewById(R.id.pay_way_choose_list)
        vShouldPayMoney = view.findViewById(R.id.should_pay_money)
        vOriginalPrice = view.findViewById(R.id.original_price)
        vChargeMoneyNow = view.findViewById(R.id.charge_money_now)
    }

    override fun onBindView() {
        vTopBar.setLeftViewBack {
            finish()
        }
        vTopBar.setTitleText(R.string.pay_service_charge_money)
        vTopBar.setRightViewImage(R.drawable.pay_service_top_bar_order_history) {
            PayServiceUIHelper.goOrderHistory(activity)
        }

        vChargeMoneyNow.setOnClickListener {
            chargeMoneyNow()
        }

        // A two-column grid, so the four duration items sit in two rows.
        vPayServiceTimeChooseList.layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        vPayServiceTimeChooseList.adapter = mTimeChooseListAdapter

        vPayWayChooseList.layoutManager = LinearLayoutManager(activity)
        vPayWayChooseList.adapter = mPayWayChooseListAdapter
    }

    override fun setData() {
        super.setData()
        refreshExpiredInfo()
        mTimeChooseListItems.addAll(getTimeChooseList())
        mTimeChooseListAdapter.notifyDataSetChanged()
        // Index 0 is the one-month item, which getTimeChooseList marks as chosen, so the first
        // price request matches the preselected item; this relies on that list never being empty.
        updatePriceDisplay((mTimeChooseListItems[0] as TimeChooseModel).chargeTimeLimit)

        mPayWayChooseListItems.addAll(getPayWayChooseList())
        mPayWayChooseListAdapter.notifyDataSetChanged()
    }

    private fun refreshExpiredInfo() {
        val userId = PayServiceUIHelper.getUserId()
        // Errors are only printed. The labels keep their previous text and mExpireTime keeps its
        // old value, possibly null, which later blocks chargeMoneyNow.
        PayServiceUIHelper.getExpiredInfo(userId).ioToMain().lifecycle(this).subscribe({ httpModel ->
            httpModel.data?.apply {
                mExpireTime = expireTime

                vUsername.text = userName
                vUserAccount.text = this.userId

                // An expired account shows the expired string in place of a day count.
                if (ExpireStatus.EXPIRED.code == expireStatus) {
                    vRemainingDayNumber.text = resources.getString(R.string.pay_service_expire)
                } else {
                    vRemainingDayNumber.text = "${expiredDays}天"
                }
            }
        }, { error ->
            error.printStackTrace()
        })
    }

    /**
     * 显示获取价格失败信息
     */
    private fun showPriceError(activity: ChargeMoneyActivity) {
        activity.toast("获取价格失败，请重试")
        // Resets both labels to ¥0 so a stale price from an earlier selection is not left on
        // screen.
        activity.vShouldPayMoney.text = "¥${0}"
        activity.vOriginalPrice.text = "¥${0}"
        activity.vOriginalPrice.setDeleteLine(true)
    }

    /**
     * 服务端获取价格后更新价格显示
     */
    private fun updatePriceDisplay(chargeTimeLimit: Int) {
        // hideWait is attached to both doOnNext and doOnError, so the wait dialog closes whether
        // the request returns a value or fails.
        val observable = PayServiceRequester.countPrice(TAG, chargeTimeLimit).doOnSubscribeUi(this) {
            mWaitLoadingController.showWait()
        }.doOnNext {
            mWaitLoadingController.hideWait()
        }.doOnError {
            mWaitLoadingController.hideWait()
        }
        observable.ioToMain().lifecycle(this).subscribeBy(onNext = { httpModel ->
            if (httpModel.notSuccess() || httpModel.data == null) {
                showPriceError(this)
            } else {
                val payPrice = httpModel.data?.payPrice
                val totalPrice = httpModel.data?.totalPrice
                vShouldPayMoney.text = "¥$payPrice"
                vOriginalPrice.text = "¥$totalPrice"
                // The total price is shown struck through next to the price actually charged.
                vOriginalPrice.setDeleteLine(true)
            }
        }, onError = {
            it.printStackTrace()
            showPriceError(this)
        })
    }

    private val mTimeChooseListItems: Items by lazy { Items() }
    private val mTimeChooseListAdapter: MultiTypeAdapter by lazy {
        val adapter = MultiTypeAdapter(mTimeChooseListItems)
        // Tapping an item sets isChoose on that item only and clears it on all the others, so at
        // most one duration is chosen. For example, tapping the six-month item repaints the list
        // and calls countPrice with 6.
        adapter.register(TimeChooseModel::class.java, TimeChooseViewBinder { _, chooseItem ->
            mTimeChooseListItems.forEach { item ->
                if (item is TimeChooseModel) {
                    item.isChoose = (item == chooseItem)
                }
            }
            adapter.notifyDataSetChanged()
            updatePriceDisplay(chooseItem.chargeTimeLimit)
        })
        adapter
    }

    private fun getTimeChooseList(): List<TimeChooseModel> {
        val oneMonthStr = resources.getString(R.string.pay_service_charge_limit_one_month)
        val threeMonthStr = resources.getString(R.string.pay_service_charge_limit_three_month)
        val sixMonthStr = resources.getString(R.string.pay_service_charge_limit_six_month)
        val oneYearStr = resources.getString(R.string.pay_service_charge_limit_one_year)

        // The second argument is the number of months sent to the server as chargeTimeLimit. Only
        // the first entry starts out chosen.
        return listOf(
            TimeChooseModel(oneMonthStr, 1, true),
            TimeChooseModel(threeMonthStr, 3),
            TimeChooseModel(sixMonthStr, 6),
            TimeChooseModel(oneYearStr, 12)
        )
    }

    private val mPayWayChooseListItems: Items by lazy { Items() }
    private val mPayWayChooseListAdapter: MultiTypeAdapter by lazy {
        val adapter = MultiTypeAdapter(mPayWayChooseListItems)
        // Keeps the same single-choice rule as the duration list, but a payment way change needs
        // no new price request.
        adapter.register(PayWayChooseModel::class.java, PayWayChooseViewBinder { chooseItem ->
            mPayWayChooseListItems.forEach { item ->
                if (item is PayWayChooseModel) {
                    item.isChoose = (item == chooseItem)
                }
            }
            adapter.notifyDataSetChanged()
        })
        adapter
    }

    private fun getPayWayChooseList(): List<PayWayChooseModel> {
        val aliapyIcon = R.drawable.pay_service_pay_alipay
        val aliapyText = resources.getString(R.string.pay_service_pay_way_alipay)

        // Only one way is listed, and it is preselected, so getPayWayChoose returns it from the
        // start.
        return listOf(
            PayWayChooseModel(aliapyIcon, aliapyText, PayWay.ALIPAY, true)
        )
    }

    private fun getTimeChoose(): TimeChooseModel? {
        // Returns the first item flagged as chosen, or null when none is flagged.
        return mTimeChooseListItems.filterIsInstance(TimeChooseModel::class.java).filter { it.isChoose }.firstOrNull()
    }

    private fun getPayWayChoose(): PayWayChooseModel? {
        return mPayWayChooseListItems.filterIsInstance(PayWayChooseModel::class.java).filter { it.isChoose }.firstOrNull()
    }

    /**
     * Also called from the fail dialog's retry, so each retry creates a new server order. The
     * chain runs: create order, open the SDK, notify the server on success, then show one dialog
     * or toast.
     */
    fun chargeMoneyNow() {
        val userId = PayServiceUIHelper.getUserId()
        val timeChooseModel = getTimeChoose()
        // The guard returns before any request is made; the toast asks the user to pick a
        // duration.
        if (timeChooseModel == null) {
            toast("请选择交费时长")
            return
        }
        val payWayModel = getPayWayChoose()
        if (payWayModel == null) {
            toast("请选择支付方式")
            return
        }

        val observable = PayServiceRequester.createPayOrder(
            tag = TAG,
            userId = userId,
            chargeTimeLimit = timeChooseModel.chargeTimeLimit,
            payWay = payWayModel.payWay
        ).doOnSubscribeUi(this) {
            mWaitLoadingController.showWait(R.string.pay_service_open_pay_page_please_wait)
        }.doOnNext {
            mWaitLoadingController.hideWait()
        }.doOnError {
            mWaitLoadingController.hideWait()
        }.flatMap { httpModel ->
            if (httpModel.notSuccess() || httpModel.data?.resultData == null || httpModel.data?.id == null || mExpireTime == null) {
                // The message names the first missing value, checked in the order resultData, id,
                // expireTime. For example, a success response with resultData present but id null
                // gives the orderId message.
                val reason = when {
                    httpModel.data?.resultData == null -> "支付参数有误，resultData为空"
                    httpModel.data?.id == null -> "支付参数有误，orderId为空"
                    mExpireTime == null -> "支付参数有误，expireTime为空"
                    else -> "支付参数有误"
                }
                // Returning an error here skips the SDK and the notify step; the subscriber's
                // error branch then shows the message.
                Observable.error<RxPayResult>(NullPointerException(reason))
            } else {
                // Stored in a field because the next flatMap needs the order key for the success
                // notification.
                mPayOrderIdKey = httpModel.data?.id ?: ""
                val payParams = PayParams(mGson.toJson(httpModel.data?.resultData))
                if (payWayModel.payWay == PayWay.ALIPAY) {
                    mRxPay.alipay(this, payParams)
                } else if (payWayModel.payWay == PayWay.WXPAY) {
                    mRxPay.wxpay(this, payParams)
                } else {
                    Observable.error<RxPayResult>(NullPointerException("请选择支付方式！"))
                }
            }
        }.flatMap { payResult ->
            if (payResult.isSuccess) {
                val expireTime = mExpireTime ?: ""
                val chargeTimeLimit = timeChooseModel.chargeTimeLimit
                Log.d(TAG, "支付成功！提醒后端更新状态，调起参数：userId:$userId，订单表订单主键：$mPayOrderIdKey，过期时间：$expireTime，交费时长：$chargeTimeLimit")
                // Sends the expiry time as it was before this payment, together with the chosen
                // months.
                PayServiceRequester.notifyPaySuccess(TAG, userId, mPayOrderIdKey, expireTime, chargeTimeLimit).flatMap { notifyResp ->
                    if (notifyResp.notSuccess()) {
                        // Even after the SDK reports success, a non-success notification reply
                        // becomes an error, which shows the fail dialog.
                        Observable.error<CombinePayResult<NotifyPaySuccessModel?>>(IllegalStateException("请求失败，状态码不为0"))
                    } else {
                        Observable.just(CombinePayResult<NotifyPaySuccessModel?>(payResult, notifyResp.data))
                    }
                }
            } else {
                Log.d(TAG, "支付取消或失败！")
                Observable.just(CombinePayResult<NotifyPaySuccessModel?>(payResult, null))
            }
        }
        // The pair is unpacked through the data class's component functions: the SDK result first,
        // then the notification data.
        observable.ioToMain().lifecycle(this).subscribe({ (payResult, paySuccessResp) ->
            if (payResult.isSuccess) {
                Log.d(TAG, "支付成功")
                // Takes the new expiry from the server's reply, then refreshExpiredInfo reloads it
                // together with the displayed day count.
                mExpireTime = paySuccessResp?.expireTime ?: ""
                refreshExpiredInfo()// 刷新充值过期信息
                // The dialog shows the returned day count, or "0" when the reply or its field is
                // null.
                ChargeSuccessDialog(this).bindData(paySuccessResp?.expiredDays?.toString() ?: "0").show()
            } else if (payResult.isFailture) {
                // A failure reported by the SDK is shown with the same toast and dialog as a
                // stream error.
                showFailure(this, payResult.error)
            } else if (payResult.isCancel) {
                Log.d(TAG, "用户取消支付")
                toast("您已取消支付")
            }
        }, { error ->
            error.printStackTrace()
            // Errors from any stage, such as order creation, missing parameters or notification,
            // end here.
            showFailure(this, error)
        })
    }

    private fun showFailure(activity: ChargeMoneyActivity, error: Throwable) {
        // A blank or missing message gives no toast; the fail dialog opens in either case.
        val prompt = error.message ?: ""
        if (prompt.isNotBlank()) {
            activity.toastLong(prompt)
            Log.d(TAG, "支付异常：$prompt")
        }
        // Retry reruns the whole of chargeMoneyNow with the selections current at that moment.
        ChargeFailDialog(activity).setCallback(object : ChargeFailDialog.OnRetryCallback {
            override fun onRetry() {
                activity.chargeMoneyNow()
            }
        }).show()
    }

    /**
     * Carries the SDK result together with the server's notification data through the stream.
     * Being a data class makes the destructuring in the subscriber work.
     */
    private data class CombinePayResult<T>(
        val payResult: RxPayResult,
        val businessModel: T
    )
}
