/*
 * Collects the server endpoint URLs and thin wrappers around xUtils x.http() requests. Every
 * wrapper first passes its RequestParams through addHeader, which appends the saved token and user
 * id as query parameters, then sends the request with the chosen HTTP method and callback. The
 * *Json variants first call clearParams and set a fastjson-serialised body before that step.
 */
package com.valbezo.haihe.yangyubao.Utils;

import com.alibaba.fastjson.JSON;
import com.valbezo.haihe.yangyubao.Net.ApiStrategy;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {
    /**
     * Each URL constant is built once at class initialisation by appending a path to
     * ApiStrategy.baseUrl.
     */
    public static final String BASE_URL = ApiStrategy.baseUrl;

    public static final String ORDER_LIST = BASE_URL + "order/page";
    public static final String CREATE_ORDER = BASE_URL + "pay/createPayOrder";
    public static final String DEVICE_EXPIRED = BASE_URL + "device/check/deviceOverArrears";

    public static final String DEVICE_CHARGE_LIST = BASE_URL + "pay/list/deviceVideo";
    public static final String ORDER_DETAIL = BASE_URL + "orderdetails/list";


    public static final String ALI_NOTIFY_ORDER = BASE_URL + "pay/ali/notify/updateOrder";
    public static final String WX_NOTIFY_ORDER = BASE_URL + "pay/wx/notify/updateOrder";

    public static final String DEVICE_RESTART = BASE_URL + "newdevice/restart";
    public static final String DEVICE_UPDATE_HARDWARE = BASE_URL + "newdevice/updateHardware";
    public static final String DEVICE_RESET = BASE_URL + "newdevice/reset";


    //意见反馈
    public static final String FEED_BACK = BASE_URL + "feedback/save";
    //Token的Key常量
    public static final String TOKEN_KEY = "token";

    /**
     * 私有化构造器
     */
    private HttpUtils() {
    }

    /**
     * Despite its name, this adds query-string parameters rather than HTTP headers: token from the
     * saved "token" value and userId from the saved "thePhoneNumber" value, both read through
     * x.app().
     */
    private static void addHeader(RequestParams params) {
        //全局添加Token
        params.addQueryStringParameter(TOKEN_KEY, SharedPreferenceUtil.getInstance().getString(TOKEN_KEY, x.app()));
        params.addQueryStringParameter("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x.app()));
    }

    /**
     * get
     */
    public static void getJson(RequestParams params, SimpleCallback callback) {
        addHeader(params);
        x.http().get(params, callback);
    }

    /**
     * post with json body
     */
    public static void postJson(RequestParams params, Object object, SimpleCallback callback) {
        try {
            // addHeader runs after clearParams, so the token and userId are added after the
            // clearing and are not wiped by it.
            params.clearParams();
            params.setBodyContent(JSON.toJSONString(object));  //设置json对象
            // The whole JSON body is written to the log at error level.
            LogUtil.e(params.getBodyContent());
        } catch (Exception e) {
            // If serialisation throws, only the message is logged and the request is still sent.
            LogUtil.e(e.getMessage());
        }

        addHeader(params);
        x.http().post(params, callback);
    }

    public static void putJson(RequestParams params, Object object, SimpleCallback callback) {
        try {
            params.clearParams();
            params.setBodyContent(JSON.toJSONString(object));  //设置json对象
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        addHeader(params);
        x.http().request(HttpMethod.PUT, params, callback);
    }

    public static void deleteJson(RequestParams params, Object object, SimpleCallback callback) {
        try {
            params.clearParams();
            params.setBodyContent(JSON.toJSONString(object));  //设置json对象
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        addHeader(params);
        x.http().request(HttpMethod.DELETE, params, callback);
    }


    /**
     * get
     */
    public static void get(RequestParams params, SimpleCallback callback) {
        addHeader(params);
        x.http().get(params, callback);
    }

    /**
     * post
     */
    public static void post(RequestParams params, SimpleCallback callback) {
        addHeader(params);
        x.http().post(params, callback);
    }

    public static void put(RequestParams params, SimpleCallback callback) {
        addHeader(params);
        x.http().request(HttpMethod.PUT, params, callback);
    }

    public static void delete(RequestParams params, SimpleCallback callback) {
        addHeader(params);
        x.http().request(HttpMethod.DELETE, params, callback);
    }

    /**
     * Overload for callers holding a plain xUtils CommonCallback<String> rather than a
     * SimpleCallback.
     */
    public static void post(RequestParams params, Callback.CommonCallback<String> callback) {
        addHeader(params);
        x.http().post(params, callback);
    }


}
