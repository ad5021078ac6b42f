/*
 * Chains RxJava observables onto the IO-to-main scheduler pair and an AutoDispose lifecycle
 * binding, then subscribes with optional Kotlin lambdas. The stubs act as sentinels: an omitted
 * callback is recognized by identity and swapped for RxJava's built-in empty consumer,
 * missing-error handler or empty action.
 */
package com.belvizo.yunyu.payservice.ext

import android.app.Activity

import androidx.lifecycle.LifecycleOwner

import com.belvizo.yunyu.payservice.util.rx.RxLifecycleUtil
import com.belvizo.yunyu.payservice.util.rx.RxSchedulerUtil
import com.uber.autodispose.ObservableSubscribeProxy

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/**
 * These are shared instances because asConsumer and its siblings compare by reference; an
 * equivalent new lambda would not match.
 */
private val onNextStub: (Any) -> Unit = {}

private val onErrorStub: (Throwable) -> Unit = {}

private val onCompleteStub: () -> Unit = {}

private fun <T : Any> ((T) -> Unit).asConsumer(): Consumer<T> {
    return if (this === onNextStub) Functions.emptyConsumer() else Consumer { invoke(it) }
}

private fun ((Throwable) -> Unit).asOnErrorConsumer(): Consumer<Throwable> {
    // Omitting onError selects Functions.ON_ERROR_MISSING, which in RxJava routes the error to
    // RxJavaPlugins as OnErrorNotImplementedException instead of silently dropping it.
    return if (this === onErrorStub) Functions.ON_ERROR_MISSING else Consumer { invoke(it) }
}

private fun (() -> Unit).asOnCompleteAction(): Action {
    return if (this === onCompleteStub) Functions.EMPTY_ACTION else Action { invoke() }
}

fun <T : Any> Observable<T>.doOnSubscribeUi(activity: Activity, block: () -> Unit): Observable<T> {
    return doOnSubscribe { activity.runOnUiThread(block) }
}

fun <T> Observable<T>.ioToMain(): Observable<T> {
    return compose(RxSchedulerUtil.ioToMain())
}

fun <T> Observable<T>.lifecycle(owner: LifecycleOwner): ObservableSubscribeProxy<T> {
    return `as`(RxLifecycleUtil.bindLifecycle(owner))
}

fun <T : Any> ObservableSubscribeProxy<T>.subscribeBy(
    onNext: (T) -> Unit = onNextStub,
    onError: (Throwable) -> Unit = onErrorStub,
    onComplete: () -> Unit = onCompleteStub
): Disposable {
    return subscribe(
        onNext.asConsumer(),
        onError.asOnErrorConsumer(),
        onComplete.asOnCompleteAction()
    )
}
