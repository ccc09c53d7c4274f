/*
 * Lets subclasses handle RxJava events by implementing onNextEvent and, if they need it,
 * overriding onCompleteEvent, which onNext and onComplete call directly. The Disposable handed to
 * onSubscribe is not stored.
 */
package com.pelvonor.chat.http

import com.pelvonor.chat.refactor.troll.exception.ApiException
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

abstract class NetSubscriber<T> : Observer<T> {
    abstract fun onNextEvent(t: T)
    open fun onCompleteEvent() {}

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {
        onCompleteEvent()
    }

    override fun onNext(t: T) {
        onNextEvent(t)
    }

    override fun onError(e: Throwable) {
        val isApiException = e is ApiException
    }
}
