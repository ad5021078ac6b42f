/*
 * A reusable RxJava transformer that fixes two schedulers for an Observable; subclasses choose the
 * pair, and callers apply it with compose().
 */
package com.belvizo.yunyu.payservice.util.rx.scheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * Subscribes on one scheduler and observes on another.
 */
public abstract class BaseRxScheduler<T> implements ObservableTransformer<T, T> {
    private final Scheduler mSubscribeOn;
    private final Scheduler mObserveOn;

    protected BaseRxScheduler(Scheduler subscribeOn, Scheduler observeOn) {
        mSubscribeOn = subscribeOn;
        mObserveOn = observeOn;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn sets where the upstream is subscribed and does its work; observeOn sets
        // where items, errors and completion reach downstream.
        return upstream.subscribeOn(mSubscribeOn).observeOn(mObserveOn);
    }
}
