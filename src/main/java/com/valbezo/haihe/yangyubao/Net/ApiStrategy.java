/*
 * Holds the single Retrofit ApiService and the base URL it is built with. init picks the URL from
 * stored settings and drops any service already built. getApiService builds the service lazily on
 * first use with that URL, so init must run first or the build fails on a null URL.
 */
package com.valbezo.haihe.yangyubao.Net;

import android.content.Context;
import android.text.TextUtils;

import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.model.AdminActivityModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService. Its base URL is chosen at start from the server setting that
 * AdminActivity stores: base_url_type 0 (or unset) default, 1 ctcc, 2 test, 3 base_url_custom.
 */
public class ApiStrategy {
    /**
     * Also read by MyApplication for the pay module. Retrofit accepts it only if it ends in a
     * slash.
     */
    public static String baseUrl;
    private static ApiService apiService;

    /**
     * Reads the server setting; MyApplication calls it when the app starts.
     */
    public static void init(Context context) {
        AdminActivityModel<Object> addresses = new AdminActivityModel<>(context);
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
        String type = sp.getString("base_url_type", context);
        String custom = sp.getString("base_url_custom", context);
        if ("1".equals(type)) {
            baseUrl = addresses.getCtccAddress();
        } else if ("2".equals(type)) {
            baseUrl = addresses.getTestAddress();
        } else if ("3".equals(type) && !TextUtils.isEmpty(custom)) {
            baseUrl = custom;
        } else {
            baseUrl = addresses.getDefaultAddress();
        }
        // Clears the cached service so the next getApiService call rebuilds it with the newly
        // chosen URL.
        apiService = null;
    }

    /**
     * Synchronized so that two threads arriving first cannot each build a separate service.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
