/*
 * Static entry point to a payment module, built on a companion object so its methods can be called
 * from Java. The host sets the user id and base URL, then calls initModule once to set up the
 * shared OkGo HTTP client and the SmartRefreshLayout defaults. After that the navigation helpers
 * start the charge, checkout and order screens. checkIsExpired fetches an expiry status through
 * PayServiceRequester and shows one of two dialogs. Both dialogs share one flag, which
 * isShowingExpiredDialog reports.
 */
package com.belvizo.yunyu.payservice

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.belvizo.yunyu.payservice.base.HttpModel
import com.belvizo.yunyu.payservice.constant.ApiUrl
import com.belvizo.yunyu.payservice.ext.ioToMain
import com.belvizo.yunyu.payservice.ext.lifecycle
import com.belvizo.yunyu.payservice.ext.subscribeBy
import com.belvizo.yunyu.payservice.enums.ExpireStatus
import com.belvizo.yunyu.payservice.http.PayServiceRequester
import com.belvizo.yunyu.payservice.model.CheckExpireModel
import com.belvizo.yunyu.payservice.ui.activity.ChargeMoneyActivity
import com.belvizo.yunyu.payservice.ui.activity.ChargeServiceActivity
import com.belvizo.yunyu.payservice.ui.activity.CheckStandActivity
import com.belvizo.yunyu.payservice.ui.activity.OrderHistoryActivity
import com.belvizo.yunyu.payservice.ui.dialog.NoticeDialog
import com.belvizo.yunyu.payservice.ui.dialog.PayWayChooseDialog
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient

class PayServiceUIHelper private constructor(){

    companion object {
        private const val TAG = "PayServiceUIHelper"
        /**
         * Kept for the whole process and empty until setupUserId runs; getUserId returns it as
         * stored.
         */
        private var mUserId: String = ""
        /**
         * One flag shared by both expiry dialogs: each sets it on show and clears it on dismiss,
         * so if both were open, dismissing either would clear it.
         */
        private var isShowingExpiredDialog = false

        @JvmStatic
        fun setupUserId(userId: String) {
            mUserId = userId
        }

        @JvmStatic
        fun setupBaseUrl(baseUrl: String) {
            // Stored in ApiUrl, so only requests built after this call use the new base.
            ApiUrl.baseUrlSetting = baseUrl
        }

        @JvmStatic
        fun getUserId(): String {
            return mUserId
        }

        @JvmStatic
        fun isShowingExpiredDialog(): Boolean {
            return isShowingExpiredDialog
        }

        @JvmStatic
        fun initModule(application: Application) {
            // Both steps set process-wide defaults, so this belongs early, before any request or
            // refresh layout is created.
            initHttp(application)

            initRefreshLayout()
        }

        private fun initHttp(application: Application) {
            // created but never added to the client
            val loggingInterceptor = HttpLoggingInterceptor("[OkGo][devuser]")
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
            loggingInterceptor.setColorLevel(Level.INFO)
            val builder = OkHttpClient.Builder()
            // Read, write and connect timeouts are all 15000 ms, that is 15 seconds each.
            builder.readTimeout(15000, TimeUnit.MILLISECONDS)
            builder.writeTimeout(15000, TimeUnit.MILLISECONDS)
            builder.connectTimeout(15000, TimeUnit.MILLISECONDS)
            // Cookies go to OkGo's database-backed store, so they outlive this client instance.
            builder.cookieJar(CookieJarImpl(DBCookieStore(application)))

            // With caching off and zero retries, each call goes to the network once and a failure
            // reaches the subscriber at once.
            OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE) //全局统一缓存模式
                .setCacheTime(-1)     //全局统一缓存时间
                .setRetryCount(0)      //不重试
        }

        private fun initRefreshLayout() {
            //全局设置
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                MaterialHeader(context)
            }

            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                //指定为经典Footer
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }

        @JvmStatic
        fun goChargeMoney(activity: Activity) {
            activity.startActivity(Intent(activity, ChargeMoneyActivity::class.java))
        }

        @JvmStatic
        fun goChargeService(activity: Activity) {
            activity.startActivity(Intent(activity, com.valbezo.haihe.yangyubao.activity.ChargeServiceActivity::class.java))
        }

        @JvmStatic
        fun goCheckStand(activity: Activity) {
            activity.startActivity(Intent(activity, CheckStandActivity::class.java))
        }

        @JvmStatic
        fun goOrderHistory(activity: Activity) {
            activity.startActivity(Intent(activity, OrderHistoryActivity::class.java))
        }

        @JvmStatic
        fun getExpiredInfo(userId: String): Observable<HttpModel<CheckExpireModel>> {
            // The first argument is this class's simple name; the user id passes through
            // unchanged.
            return PayServiceRequester.checkExpire(PayServiceUIHelper::class.java.simpleName, userId)
        }

        @JvmStatic
        fun showNotice(activity: Activity) {
            NoticeDialog(activity)
                .bindCallback {
                    goChargeService(activity)
                }
                .show()
        }

        @JvmStatic
        @JvmOverloads
        fun showPayWayChoose(
            activity: Activity,
            onChooseAlipay: () -> Unit,
            onChooseWxpay: () -> Unit,
            onCancel: (() -> Unit)? = null
        ) {
            PayWayChooseDialog(activity)
                .bindCallback(onChooseAlipay,onChooseWxpay,onCancel)
                .show()
        }

        @JvmStatic
        fun checkIsExpired(owner:LifecycleOwner,activity: Activity,userId:String){
            // ioToMain and lifecycle(owner) are applied before subscribing; the first lambda
            // handles the response, the second any error.
            getExpiredInfo(userId).ioToMain().lifecycle(owner).subscribeBy({
                if(it.success()) {
                    val model:CheckExpireModel? = it.data
                    if(model != null) {
                        // The status is matched against enum codes, so any other value (or a
                        // failed or empty response) shows no dialog.
                        when(model.expireStatus) {
                            ExpireStatus.WILL_EXPIRE.code -> showUpcomingExpiredRemindDialog(activity)
                            ExpireStatus.EXPIRED.code -> showExpiredNoticeDialog(activity)
                        }
                    }
                }
            },{
                // Errors are only printed: no dialog appears and the flag stays as it was.
                it.printStackTrace()
            })
        }

        @JvmStatic
        fun showUpcomingExpiredRemindDialog(activity: Activity) {
            // The reminder can be closed with its cancel button, unlike the expired notice below.
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.pay_service_upcoming_expired_remind_title)
                .setMessage(R.string.pay_service_upcoming_expired_remind_content)
                .setNegativeButton(R.string.pay_service_cancel) { dialog, which -> dialog.dismiss() }
                .setPositiveButton(R.string.pay_service_charge_money) { dialog, which ->
                    dialog.dismiss()
                    goChargeService(activity)
                }
                .create()

            dialog.setOnShowListener {
                isShowingExpiredDialog = true
            }
            dialog.setOnDismissListener {
                isShowingExpiredDialog = false
            }
            dialog.show()
        }

        @JvmStatic
        fun showExpiredNoticeDialog(activity: Activity) {
            // The expired notice has only a recharge button, so the user can recharge or leave.
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.pay_service_expired_notice_title)
                .setMessage(R.string.pay_service_expired_notice_content)
                .setPositiveButton(R.string.pay_service_charge_money) { dialog, which ->
                    dialog.dismiss()
                    goChargeService(activity)
                }
                .create()

            dialog.setOnShowListener {
                isShowingExpiredDialog = true
            }
            dialog.setOnDismissListener {
                isShowingExpiredDialog = false
            }
            // Touching outside does not close it; instead a back key release finishes the
            // activity, and returning true consumes that event.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    activity.finish()
                    true
                } else {
                    false
                }
            }

            dialog.show()
        }
    }
}
