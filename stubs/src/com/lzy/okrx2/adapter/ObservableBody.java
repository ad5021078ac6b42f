// Stand-in for OkRx2's ObservableBody: an Observable that runs the OkGo request and emits its converted body.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(Request<T, ?> request) {
        return Observable.fromCallable(() -> {
            try {
                return request.execute();
            } catch (Throwable t) {
                throw Exceptions.propagate(t);
            }
        });
    }
}
