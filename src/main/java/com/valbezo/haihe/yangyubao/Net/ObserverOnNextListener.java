package com.valbezo.haihe.yangyubao.Net;

/**
 * What a ProgressObserver hands its reply or failure to.
 */
public interface ObserverOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
