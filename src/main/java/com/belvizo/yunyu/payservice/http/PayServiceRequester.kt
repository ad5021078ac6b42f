/*
 * Builds the pay-service HTTP calls with OkGo and returns each one as an RxJava Observable of a
 * parsed HttpModel wrapper. Every companion function follows the same chain: capture the full
 * generic response type, open a GET or POST on an ApiUrl constant, attach the caller's tag, fill
 * HttpParams, install a ModelConvert for that type, and adapt with ObservableBody. The functions
 * keep no shared state, and none depends on another being called first. The private constructor
 * leaves the companion functions as the only entry points.
 */
package com.belvizo.yunyu.payservice.http

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okrx2.adapter.ObservableBody
import com.belvizo.yunyu.payservice.base.HttpModel
import com.belvizo.yunyu.payservice.base.ModelConvert
import com.belvizo.yunyu.payservice.constant.ApiUrl
import com.belvizo.yunyu.payservice.constant.CHECK_EXPIRE
import com.belvizo.yunyu.payservice.constant.COUNT_PRICE
import com.belvizo.yunyu.payservice.constant.CREATE_PAY_ORDER
import com.belvizo.yunyu.payservice.constant.LIST_PAY_ORDER
import com.belvizo.yunyu.payservice.constant.NOTIFY_PAY_SUCCESS
import com.belvizo.yunyu.payservice.enums.PayOrderStatus
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.model.CheckExpireModel
import com.belvizo.yunyu.payservice.model.CountPriceModel
import com.belvizo.yunyu.payservice.model.CreatePayOrderModel
import com.belvizo.yunyu.payservice.model.NotifyPaySuccessModel
import com.belvizo.yunyu.payservice.model.PayOrderModel
import io.reactivex.Observable

/**
 * The tag passed to every request lets the caller cancel all of its in-flight calls together
 * through OkGo's tag-based cancellation.
 */
class PayServiceRequester private constructor() {
    companion object {
        fun checkExpire(
            tag: String, userId: String
        ): Observable<HttpModel<CheckExpireModel>> {
            // The anonymous TypeToken subclass keeps the generic arguments that erasure would
            // drop, so ModelConvert parses into HttpModel<CheckExpireModel> rather than a raw
            // HttpModel.
            val type = object : TypeToken<HttpModel<CheckExpireModel>>() {}.type
            return OkGo.get<HttpModel<CheckExpireModel>>(ApiUrl.CHECK_EXPIRE)
                .tag(tag)
                .params(HttpParams().apply {
                    put("userId", userId)
                })
                .converter(ModelConvert<HttpModel<CheckExpireModel>>(type))
                .adapt(ObservableBody())
        }

        fun countPrice(
            tag: String, chargeTimeLimit: Int
        ): Observable<HttpModel<CountPriceModel>> {
            val type = object : TypeToken<HttpModel<CountPriceModel>>() {}.type
            return OkGo.get<HttpModel<CountPriceModel>>(ApiUrl.COUNT_PRICE)
                .tag(tag)
                .params(HttpParams().apply {
                    // The count of months is sent under the key "months", matching the key
                    // createPayOrder and notifyPaySuccess use for the same value.
                    put("months", chargeTimeLimit)
                })
                .converter(ModelConvert<HttpModel<CountPriceModel>>(type))
                .adapt(ObservableBody())
        }

        fun getPayOrderList(
            tag: String,
            userId: String,
            status: PayOrderStatus?,
            page: Int,
            pageSize: Int
        ): Observable<HttpModel<List<PayOrderModel>>> {
            val type = object : TypeToken<HttpModel<List<PayOrderModel>>>() {}.type
            return OkGo.get<HttpModel<List<PayOrderModel>>>(ApiUrl.LIST_PAY_ORDER)
                .tag(tag)
                .params(HttpParams().apply {
                    // A null status leaves the "type" key out of the query altogether instead of
                    // sending an empty value.
                    status?.let {
                        // The enum's code goes on the wire, not its name, so reordering or
                        // renaming constants does not change the request as long as the codes stay
                        // the same.
                        put("type", status.code)
                    }
                    put("userId", userId)
                    put("page", page)
                    put("pageSize", pageSize)
                })
                .converter(ModelConvert<HttpModel<List<PayOrderModel>>>(type))
                .adapt(ObservableBody())
        }

        fun createPayOrder(
            tag: String,
            userId: String,
            chargeTimeLimit: Int,
            payWay: PayWay
        ): Observable<HttpModel<CreatePayOrderModel>> {
            val type = object : TypeToken<HttpModel<CreatePayOrderModel>>() {}.type
            // On a POST, OkGo sends these HttpParams as a form body rather than as URL query
            // parameters.
            return OkGo.post<HttpModel<CreatePayOrderModel>>(ApiUrl.CREATE_PAY_ORDER)
                .tag(tag)
                .params(HttpParams().apply {
                    put("months", chargeTimeLimit)
                    // Every order is created with this same fixed order name; the caller cannot
                    // supply one.
                    put("orderName", "云渔续费")
                    // The key string is sent exactly as written, so changing its spelling changes
                    // what the server receives.
                    put("paymentChanel", payWay.code)
                    put("userId", userId)
                })
                .converter(ModelConvert<HttpModel<CreatePayOrderModel>>(type))
                .adapt(ObservableBody())
        }

        fun notifyPaySuccess(
            tag: String,
            userId: String,
            id: String,
            expireTime: String,
            chargeTimeLimit: Int
        ): Observable<HttpModel<NotifyPaySuccessModel>> {
            // Like createPayOrder this is a POST, so the id, expiry time and month count travel in
            // the form body.
            val type = object : TypeToken<HttpModel<NotifyPaySuccessModel>>() {}.type
            return OkGo.post<HttpModel<NotifyPaySuccessModel>>(ApiUrl.NOTIFY_PAY_SUCCESS)
                .tag(tag)
                .params(HttpParams().apply {
                    put("userId", userId)
                    put("id", id)
                    put("expireTime", expireTime)
                    put("months", chargeTimeLimit)
                })
                .converter(ModelConvert<HttpModel<NotifyPaySuccessModel>>(type))
                .adapt(ObservableBody())
        }
    }
}
