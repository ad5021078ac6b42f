package com.valbezo.haihe.yangyubao.Utils;

import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

/**
 * xUtils callback for HttpUtils: a reply is parsed as JSON and handed to doSuccess; an error or a
 * cancel goes to doFailue.
 */
public abstract class SimpleCallback implements Callback.CommonCallback<String> {
    @Override
    public void onSuccess(String result) {
        doSuccess((JSON) JSON.parse(result));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CLog.e(getClass().getName(), String.valueOf(ex.getMessage()));
        doFailue();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        doFailue();
    }

    @Override
    public void onFinished() {
    }

    public void doSuccess(JSON json) {
    }

    public void doFailue() {
    }
}
