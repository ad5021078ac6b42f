package com.valbezo.haihe.yangyubao.Net;

import com.valbezo.haihe.yangyubao.Utils.CLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose steps only log; callers override the ones they need.
 */
public class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        CLog.e(getClass().getName(), String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
